/*
 * Shared fallbacks: a linear easing, a focused easing and the feedback alpha that
 * RecoilStateProvider uses when none is configured, ordered dragged 1.0, focused 0.8, hovered 0.6
 * and pressed 1.0.
 */
package app.recoil;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class FeedbackDefaults {
    public static final CubicBezierEasing defaultColor;
    public static final RecoilFeedbackAlpha feedbackAlpha;
    public static final CubicBezierEasing focusedColor;

    static {
        defaultColor = new CubicBezierEasing(0.0f, 0.0f, 1.0f, 1.0f);
        focusedColor = new CubicBezierEasing(0.17f, 0.17f, 0.67f, 1.0f);
        feedbackAlpha = new RecoilFeedbackAlpha(1.0f, 0.8f, 0.6f, 1.0f);
    }
}
