package app.recoil;

import animation.CubicBezier;

public abstract class FeedbackColors {
    /**
     * hoverColor uses the same values as FeedbackDefaults.defaultColor.
     */
    public static final CubicBezier hoverColor = new CubicBezier(0.0f, 0.0f, 1.0f, 1.0f);

    public static final CubicBezier pressColor = new CubicBezier(0.22f, 0.22f, 0.0f, 1.0f);

}
