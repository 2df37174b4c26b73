/*
 * Builds two shared w0.c_2 values once, when the class loads. lambdaStart wraps
 * PlaceholderContent.TWO and lambdaEnd wraps PlaceholderContent.THREE, and SurfaceRow passes them
 * as the contents of its two buttons.
 */
package app.classroom.ui;

public abstract class BorderLambdas {
    public static final w0.c_2 lambdaEnd;
    public static final w0.c_2 lambdaStart;

    static {
        PlaceholderContent two = PlaceholderContent.TWO;

        w0.c_2 startLambda = new w0.c_2(two, -1675045028, false);

        PlaceholderContent three = PlaceholderContent.THREE;

        w0.c_2 composableLambda = new w0.c_2(three, 455000531, false);

        lambdaStart = startLambda;

        lambdaEnd = composableLambda;
    }
}
