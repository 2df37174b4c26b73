/*
 * Immutable holder of four corner values, plus a shared fixed corner of size zero.
 */
package material.button;

import shape.FixedCorner;
import shape.StatusRequest;

public final class ShapeCorners {
    public static final FixedCorner ZERO_CORNER = new FixedCorner(0.0f);
    public final StatusRequest bottomLeftCorner;
    public final StatusRequest bottomRightCorner;
    public final StatusRequest topLeftCorner;
    public final StatusRequest topRightCorner;

    /**
     * Parameter order is top-left, bottom-right, top-right, bottom-left, unlike the field order,
     * so callers must pass arguments in exactly this sequence.
     */
    public ShapeCorners(StatusRequest topLeftCorner, StatusRequest bottomRightCorner, StatusRequest topRightCorner, StatusRequest bottomLeftCorner) {
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.bottomRightCorner = bottomRightCorner;
    }
}
