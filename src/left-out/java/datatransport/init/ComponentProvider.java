/*
 * Builds a new object on every get, chosen by kind. Kind 0 makes a BackendRegistry. Any other kind
 * makes a SchedulingRuntime with fresh SmpUtils and MonotonicClock and the default retry policy.
 */
package datatransport.init;

import android.content.Context;

import app.smp.util.SmpUtils;

import app.typeface.MonotonicClock;

public final class ComponentProvider implements inject.Provider {
    public final int kind;
    public final di.Lazy first;
    public final di.Lazy second;

    public ComponentProvider(di.Lazy lazy, di.Lazy lazy2, int kind) {
        this.kind = kind;
        this.first = lazy;
        this.second = lazy2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Both lazies must be DelegatingProvider here; the context is read straight from
                // the first one's source, not through get.
                return new BackendRegistry((Context) ((DelegatingProvider) this.first).source, (store.VariableStore) ((DelegatingProvider) this.second).get());
            default:
                SmpUtils smpUtils = new SmpUtils();
                MonotonicClock monotonicClock = new MonotonicClock();
                scheduling.ClockSource clockSource = (scheduling.ClockSource) this.first.get();
                // The clock source is resolved now, while the second lazy is handed over
                // unresolved.
                return new scheduling.SchedulingRuntime(smpUtils, monotonicClock, scheduling.RetryPolicy.defaultPolicy, clockSource, this.second);
        }
    }
}
