/*
 * Two cubic Bézier easings that share their second control point at (0, 1) and differ only in the
 * first.
 */
package app.recoil;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class RecoilColors {
    public static final CubicBezierEasing lightColor = new CubicBezierEasing(0.5f, 0.82f, 0.0f, 1.0f);
    public static final CubicBezierEasing darkColor = new CubicBezierEasing(0.10f, 0.12f, 0.0f, 1.0f);
}
