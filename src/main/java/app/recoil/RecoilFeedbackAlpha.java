/*
 * An immutable value holding one alpha per interaction state, with value equality over all four.
 * ZERO serves as the unset marker that RecoilStateProvider replaces with defaults.
 */
package app.recoil;

import app.scope.GeneralUtils;

public final class RecoilFeedbackAlpha {
    /**
     * All four alphas are 0.0f. Because Float.compare treats -0.0f as different from 0.0f, an
     * instance built with -0.0f is not equal to ZERO.
     */
    public static final RecoilFeedbackAlpha ZERO = new RecoilFeedbackAlpha(0.0f, 0.0f, 0.0f, 0.0f);
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public RecoilFeedbackAlpha(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecoilFeedbackAlpha)) {
            return false;
        }
        RecoilFeedbackAlpha recoilFeedbackAlpha = (RecoilFeedbackAlpha) obj;
        // Float.compare is used rather than ==, so NaN equals NaN and equality agrees with the
        // Float.hashCode values used in hashCode.
        if (Float.compare(this.draggedAlpha, recoilFeedbackAlpha.draggedAlpha) != 0) {
            return false;
        }
        if (Float.compare(this.focusedAlpha, recoilFeedbackAlpha.focusedAlpha) != 0) {
            return false;
        }
        if (Float.compare(this.hoveredAlpha, recoilFeedbackAlpha.hoveredAlpha) != 0) {
            return false;
        }
        return Float.compare(this.pressedAlpha, recoilFeedbackAlpha.pressedAlpha) == 0;
    }

    public final int hashCode() {
        // Folds draggedAlpha, focusedAlpha and hoveredAlpha through hashFloat with multiplier 31,
        // then adds pressedAlpha's hash last.
        return Float.hashCode(this.pressedAlpha) + GeneralUtils.hashFloat(GeneralUtils.hashFloat(Float.hashCode(this.draggedAlpha) * 31, this.focusedAlpha, 31), this.hoveredAlpha, 31);
    }

    @Override
    public final String toString() {
        return "SeslFeedbackAlpha(draggedAlpha=" + draggedAlpha + ", focusedAlpha=" + focusedAlpha + ", hoveredAlpha=" + hoveredAlpha + ", pressedAlpha=" + pressedAlpha + ")";
    }
}
