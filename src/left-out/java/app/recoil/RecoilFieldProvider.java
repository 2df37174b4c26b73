/*
 * Reads one property of a TouchRippleNode on each call, chosen by kind. Kind 0 yields true only
 * when the node is enabled and has a non-null color, kind 1 yields the color, and any other kind
 * yields sizeState.
 */
package app.recoil;

public final class RecoilFieldProvider implements functions.ComposableSlot {
    public final int kind;
    public final TouchRippleNode owner;

    public RecoilFieldProvider(TouchRippleNode touchRippleNode, int i) {
        this.kind = i;
        this.owner = touchRippleNode;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TouchRippleNode touchRippleNode = this.owner;
                if (touchRippleNode.enabled && touchRippleNode.color != null) {
                    return true;
                }
                return false;
            case 1:
                return this.owner.color;
            default:
                return this.owner.sizeState;
        }
    }
}
