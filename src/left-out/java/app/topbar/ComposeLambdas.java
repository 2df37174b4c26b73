/*
 * Keeps one shared c_2 instance, built once from TopAppBarContent.content when the class is
 * loaded.
 */
package app.topbar;

import w0.c_2;

public abstract class ComposeLambdas {
    public static final c_2 cachedLambda = new c_2(TopAppBarContent.content, -1619876927, false);
}
