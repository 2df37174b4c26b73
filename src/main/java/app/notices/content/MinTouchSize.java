package app.notices.content;

import app.shape.SeslShapes;

/**
 * The value read in the static block is discarded. Only the loading of SeslShapes matters.
 */
public abstract class MinTouchSize {
    public static final float size = 48f;

    static {
        // Reading the field makes sure SeslShapes is initialized.
        int defaultCorner = SeslShapes.defaultCorner;
    }
}
