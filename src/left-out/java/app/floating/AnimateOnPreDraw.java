/*
 * Runs one anchor update just before the owner's next draw, then removes itself from the owner's
 * ViewTreeObserver so it fires only once. It must have been added to that same observer, or the
 * removal finds nothing to remove.
 */
package app.floating;

import android.view.ViewTreeObserver;

public final class AnimateOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ComponentRole target;
    public final boolean animate;
    public final FloatingBehavior owner;

    public AnimateOnPreDraw(ComponentRole componentRole, boolean animate, FloatingBehavior floatingBehavior) {
        this.target = componentRole;
        this.animate = animate;
        this.owner = floatingBehavior;
    }

    @Override
    public final boolean onPreDraw() {
        ComponentRole componentRole = this.target;
        // A pending skipAnimation on the target overrides animate for this one pass and is then
        // cleared, so a later pass animates again if asked; all three anchors get the same flag.
        boolean z = this.animate && !componentRole.skipAnimation;
        componentRole.skipAnimation = false;
        componentRole.updateAnchor(AnchorPoint.START_FIRST, z);
        componentRole.updateAnchor(AnchorPoint.START_SECOND, z);
        componentRole.updateAnchor(AnchorPoint.END_FIRST, z);
        this.owner.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
