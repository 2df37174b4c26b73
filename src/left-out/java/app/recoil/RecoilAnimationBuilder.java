/*
 * Fills a KeyframeBuilder with one of two timelines chosen by expanded, then returns Unit.
 */
package app.recoil;

import animation.KeyframeBuilder;

import base.Unit;

public final class RecoilAnimationBuilder implements functions.SuspendFunction1 {
    public final boolean expanded;

    public RecoilAnimationBuilder(boolean z) {
        this.expanded = z;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyframeBuilder seslKeyframeBuilder = (KeyframeBuilder) obj;
        // Expanded: holds 0 from 0 to 66, then rises to 1 at 132, the full duration, with the
        // shared easing on that last keyframe.
        if (this.expanded) {
            seslKeyframeBuilder.duration = 132;
            seslKeyframeBuilder.keyframe(Float.valueOf(0.0f), 0);
            seslKeyframeBuilder.keyframe(Float.valueOf(0.0f), 66);
            seslKeyframeBuilder.keyframe(Float.valueOf(1.0f), seslKeyframeBuilder.duration).easing = RecoilAnimationDefaults.animationSpec;
        } else {
            // Collapsed: holds 0 until 166, jumps to 1 at 167, then returns to 0 at 232, with the
            // shared easing on the last keyframe.
            seslKeyframeBuilder.duration = 232;
            seslKeyframeBuilder.keyframe(Float.valueOf(0.0f), 0);
            seslKeyframeBuilder.keyframe(Float.valueOf(0.0f), 166);
            seslKeyframeBuilder.keyframe(Float.valueOf(1.0f), 167);
            seslKeyframeBuilder.keyframe(Float.valueOf(0.0f), seslKeyframeBuilder.duration).easing = RecoilAnimationDefaults.animationSpec;
        }
        return Unit.INSTANCE;
    }
}
