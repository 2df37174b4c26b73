/*
 * Two cubic Bézier easings; hoverColor's control points lie on the diagonal, so it runs linearly.
 */
package app.recoil;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class FeedbackColors {
    public static final CubicBezierEasing hoverColor = new CubicBezierEasing(0.0f, 0.0f, 1.0f, 1.0f);

    public static final CubicBezierEasing pressColor = new CubicBezierEasing(0.22f, 0.22f, 0.0f, 1.0f);

}
