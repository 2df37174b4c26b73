/*
 * Holds one static w0.c_2 that wraps ComposableSlot.SLOT0 and is created once, when the class
 * loads.
 */
package app.notices.content;

public abstract class CachedSlot {
    public static final w0.c_2 composable = new w0.c_2(
            ComposableSlot.SLOT0,
            370123374,
            false);
}
