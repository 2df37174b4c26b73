/*
 * Builds four static w0.c_2 objects at class load. Each pairs a ComposableSlot or SlotContent
 * instance with a fixed number and false, so every reader of a field gets the same shared
 * instance. The static block builds six more in the same way.
 */
package app.notices.content;

public abstract class ComposableCache {
    /**
     * surfaceCache is the only stored field that wraps a SlotContent rather than a ComposableSlot.
     */
    public static final w0.c_2 surfaceCache = new w0.c_2(
            SlotContent.SLOT1,
            2014580522,
            false);
    public static final w0.c_2 primaryCache = new w0.c_2(
            ComposableSlot.SLOT2,
            -1272747595,
            false);
    public static final w0.c_2 secondaryCache = new w0.c_2(
            ComposableSlot.SLOT4,
            -1951307883,
            false);
    public static final w0.c_2 tertiaryCache = new w0.c_2(
            ComposableSlot.SLOT8,
            190187124,
            false);

    static {
        // These lambdas are created but not kept.
        new w0.c_2(ComposableSlot.SLOT1, -1188375387, false);
        new w0.c_2(ComposableSlot.SLOT5, -394787442, false);
        new w0.c_2(ComposableSlot.SLOT7, -944595298, false);
        new w0.c_2(ComposableSlot.SLOT3, -1273798883, false);
        new w0.c_2(ComposableSlot.SLOT6, -60386178, false);
        new w0.c_2(SlotContent.SLOT0, 185081171, false);
    }
}
