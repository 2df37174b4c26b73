/*
 * Holds the single easing that RecoilAnimationBuilder attaches to its last keyframe.
 */
package app.recoil;

public abstract class RecoilAnimationDefaults {
    public static final compose.Callback animationSpec = animation.EasingCurves.seslCurveEasing;
}
