/*
 * With kind 0, builds a new VariableStore, taking the Context from the source of the
 * DelegatingProvider held as source. Any other kind returns source unchanged.
 */
package datatransport.init;

import android.content.Context;

import app.smp.util.SmpUtils;

import app.typeface.MonotonicClock;

public final class DelegatingProvider implements inject.Provider {
    public final int kind;
    public final Object source;

    public DelegatingProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Requires source to be another DelegatingProvider whose own source is a Context.
                Context context = (Context) ((DelegatingProvider) this.source).source;
                return new store.VariableStore(context, new SmpUtils(), new MonotonicClock(), 16);
            default:
                return this.source;
        }
    }
}
