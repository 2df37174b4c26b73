/*
 * Two lazily built lists, computed on first getValue, that RecoilColorAnimation with any kind
 * other than 0 pairs element by element.
 */
package app.recoil;

import app.room.invalidation.LazyValueSupplier;

import base.LazyValue;

import lazyinit.LazyFactory;

public abstract class SecondaryLazyColors {

    public static final LazyValue AccentPalette$delegate = LazyFactory.lazy(new LazyValueSupplier(5));

    public static final LazyValue SurfacePalette$delegate = LazyFactory.lazy(new LazyValueSupplier(6));

}
