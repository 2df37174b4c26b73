/*
 * Holds one w0.c_2 value that wraps ShapeRole.INSTANCE and is built once, when the class loads.
 */
package app.classroom.ui;

public abstract class ComposableCache {
    public static final w0.c_2 defaultLambda;

    static {
        w0.c_2 lambda = new w0.c_2(ShapeRole.INSTANCE, 1436796165, false);

        defaultLambda = lambda;
    }
}
