/*
 * Declares three static composition locals, bounceSpec, springSpec and fadeSpec, whose defaults
 * come from MultiLambda built with codes 14, 15 and 16 respectively.
 */
package app.recoil;

import app.input3.MultiLambda;

import app.selection.ProviderFactory;

import lazyinit.LazyFactory;

public abstract class RecoilSpecs {

    public static final runtime.StaticCompositionLocal bounceSpec;
    public static final runtime.StaticCompositionLocal fadeSpec;
    public static final runtime.StaticCompositionLocal springSpec;

    static {
        bounceSpec = new runtime.StaticCompositionLocal(new MultiLambda(14));
        springSpec = new runtime.StaticCompositionLocal(new MultiLambda(15));
        LazyFactory.lazy(new ProviderFactory(21));
        fadeSpec = new runtime.StaticCompositionLocal(new MultiLambda(16));
    }
}
