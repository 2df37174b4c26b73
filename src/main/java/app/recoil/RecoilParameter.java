/*
 * A value pairing a scale ratio with a draw strategy, such as ScalingFeedback or
 * NonScalingFeedback, that is compared and hashed by both.
 */
package app.recoil;

import app.shared.ui.CommonHelper;

public final class RecoilParameter {

    public final CommonHelper drawStrategy;
    public final float scaleRatio;

    public RecoilParameter(float f, CommonHelper commonHelper) {
        this.scaleRatio = f;
        this.drawStrategy = commonHelper;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecoilParameter)) {
            return false;
        }
        RecoilParameter seslRecoilParameter = (RecoilParameter) obj;
        // drawStrategy must be non-null, because equals and hashCode call it directly. For the
        // singleton strategies, equality comes down to being the same type.
        return Float.compare(this.scaleRatio, seslRecoilParameter.scaleRatio) == 0 && this.drawStrategy.equals(seslRecoilParameter.drawStrategy);
    }

    public final int hashCode() {
        // For example, with NonScalingFeedback the hash is -1656498355 plus 31 times
        // Float.hashCode(scaleRatio), wrapping on int overflow.
        return this.drawStrategy.hashCode() + Float.hashCode(this.scaleRatio) * 31;
    }

    @Override
    public final String toString() {
        float f = this.scaleRatio;
        CommonHelper commonHelper = this.drawStrategy;
        return "SeslRecoilParameter(scaleRatio=" + f + ", drawStrategy=" + commonHelper + ")";
    }
}
