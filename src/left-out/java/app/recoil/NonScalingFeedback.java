/*
 * A stateless singleton draw strategy whose bindViewState first hands the dispatcher a
 * DispatchEvent built with code 28 and the draw scope, then runs the callback itself on that same
 * scope. Any two instances compare equal and share one fixed hash code.
 */
package app.recoil;

import node.DrawScope;

import app.dispatch.DispatchEvent;
import app.dispatch.DispatchingLambda;
import app.shared.ui.CommonHelper;

public final class NonScalingFeedback extends CommonHelper {
    public static final NonScalingFeedback INSTANCE = new NonScalingFeedback();

    @Override
    public final void bindViewState(DrawScope drawScope, DispatchingLambda dispatchingLambda, RecoilCallback recoilCallback) {
        dispatchingLambda.invoke(drawScope, new DispatchEvent(28, drawScope));
        recoilCallback.invoke(drawScope);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NonScalingFeedback)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1656498355;
    }

    @Override
    public final String toString() {
        return "FeedbackNonScaling";
    }
}
