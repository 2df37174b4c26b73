package app.recoil;

import animation.CubicBezier;

public abstract class RecoilColors {
    /**
     * Two fixed easing curves that differ only in their first two values.
     */
    public static final CubicBezier lightColor = new CubicBezier(0.5f, 0.82f, 0.0f, 1.0f);
    public static final CubicBezier darkColor = new CubicBezier(0.10f, 0.12f, 0.0f, 1.0f);
}
