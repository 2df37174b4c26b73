/*
 * Two lazily built lists, computed on first getValue, that RecoilColorAnimation with kind 0 pairs
 * element by element.
 */
package app.recoil;

import app.room.invalidation.LazyValueSupplier;

import base.LazyValue;

import lazyinit.LazyFactory;

public abstract class PrimaryLazyColors {
    public static final LazyValue PrimaryPalette$delegate = LazyFactory.lazy(new LazyValueSupplier(3));
    public static final LazyValue SecondaryPalette$delegate = LazyFactory.lazy(new LazyValueSupplier(4));
}
