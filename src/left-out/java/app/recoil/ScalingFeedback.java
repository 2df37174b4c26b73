/*
 * A stateless singleton draw strategy that, unlike NonScalingFeedback, does not run the callback
 * itself. Its bindViewState wraps the draw scope and callback in a CapturingLambda and passes that
 * to the dispatcher. Any two instances are equal and share one fixed hash code.
 */
package app.recoil;

import app.input3.CapturingLambda;

import node.DrawScope;

import app.dispatch.DispatchingLambda;
import app.shared.ui.CommonHelper;

public final class ScalingFeedback extends CommonHelper {
    public static final ScalingFeedback INSTANCE = new ScalingFeedback();

    @Override
    public final void bindViewState(DrawScope drawScope, DispatchingLambda dispatchingLambda, RecoilCallback recoilCallback) {
        dispatchingLambda.invoke(drawScope, new CapturingLambda(5, drawScope, recoilCallback));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScalingFeedback)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -404343532;
    }

    public final String toString() {
        return "FeedbackScaling";
    }
}
