/*
 * Builds six shared w0.c_2 values once, when the class loads, each wrapping one
 * ScreenContentLambda or PlaceholderContent instance with its own fixed integer and false.
 */
package app.classroom.ui;

public abstract class ComposableLambdas {
    public static final w0.c_2 lambdaA;
    public static final w0.c_2 lambdaB;
    public static final w0.c_2 lambdaC;
    public static final w0.c_2 lambdaD;
    public static final w0.c_2 lambdaE;
    public static final w0.c_2 lambdaF;

    static {
        ScreenContentLambda zero = ScreenContentLambda.ZERO;

        lambdaA = new w0.c_2(zero, -298169619, false);

        ScreenContentLambda three = ScreenContentLambda.THREE;

        lambdaB = new w0.c_2(three, 2054828803, false);

        // lambdaC wraps PlaceholderContent.ONE, so PlaceholderContent variant 0 draws variant 1
        // through it, along with lambdaE.
        lambdaC = new w0.c_2(PlaceholderContent.ONE, 951227014, false);

        lambdaD = new w0.c_2(ScreenContentLambda.ONE, -899289585, false);

        lambdaE = new w0.c_2(ScreenContentLambda.TWO, 1647311161, false);

        PlaceholderContent placeholderZero = PlaceholderContent.ZERO;

        lambdaF = new w0.c_2(placeholderZero, -2145172873, false);
    }
}
