/*
 * Two shared defaults: a composition local built with ProviderFactory id 0, which yields the
 * shared background scheduler, and a container factory built with 1.
 */
package app.selection;

import app.notices.content.ContainerFactory;

import app.composition.CompositionLocal;

public abstract class Defaults {

    public static final CompositionLocal defaultLoader = new CompositionLocal(new ProviderFactory(0));

    public static final ContainerFactory defaultCache = new ContainerFactory(1);
}
