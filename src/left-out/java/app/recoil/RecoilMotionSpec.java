/*
 * Exposes one CompositionLocal whose default value comes from LazyValueSupplier(1).
 */
package app.recoil;

import runtime.CompositionLocal;

import app.room.invalidation.LazyValueSupplier;

public abstract class RecoilMotionSpec {

    public static final CompositionLocal recoilSpec;

    static {
        recoilSpec = new CompositionLocal(new LazyValueSupplier(1));
    }
}
