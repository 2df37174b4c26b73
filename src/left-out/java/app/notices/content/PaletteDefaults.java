/*
 * Fixes four color longs at class load, each made by J0.w_2.d from a constant. The static block
 * also fills two J0.q_2 arrays, one of 4 entries and one of 7, from these and further colors, and
 * passes each array to J9.o.V0.
 */
package app.notices.content;

public abstract class PaletteDefaults {
    public static final long surfaceColor;
    public static final long primaryColor;
    public static final long secondaryColor;
    public static final long accentColor;

    static {
        J0.w_2.c(437720858);
        J0.q_2[] shortPalette = new J0.q_2[4];
        long opaqueStart = J0.w_2.d(4281891583L);
        long opaqueEnd = J0.w_2.d(4282240135L);
        long translucentStart = J0.w_2.d(2570615551L);
        long translucentEnd = J0.w_2.d(2570964103L);
        shortPalette[0] = new J0.q_2(opaqueStart);
        shortPalette[1] = new J0.q_2(translucentStart);
        shortPalette[2] = new J0.q_2(translucentEnd);
        shortPalette[3] = new J0.q_2(opaqueEnd);
        J9.o.V0(shortPalette);

        // Order matters here. Java requires a blank static final to be assigned before it is read
        // by simple name, so secondaryColor and accentColor are set before longPalette reads them.
        primaryColor = J0.w_2.d(4280534162L);
        J0.q_2[] longPalette = new J0.q_2[7];
        secondaryColor = J0.w_2.d(3862461183L);
        // Uses the same constant as translucentStart, so both arrays contain this color.
        surfaceColor = J0.w_2.d(2570615551L);
        long mutedColor = J0.w_2.d(3862739362L);
        long translucentMiddle = J0.w_2.d(2570822595L);
        accentColor = J0.w_2.d(3862809735L);
        long translucentLast = J0.w_2.d(2570964103L);
        longPalette[0] = new J0.q_2(accentColor);
        longPalette[1] = new J0.q_2(secondaryColor);
        longPalette[2] = new J0.q_2(translucentMiddle);
        longPalette[3] = new J0.q_2(translucentLast);
        J0.q_2 surface = new J0.q_2(surfaceColor);
        J0.q_2 muted = new J0.q_2(mutedColor);
        J0.q_2 accent = new J0.q_2(accentColor);
        longPalette[4] = surface;
        longPalette[5] = muted;
        longPalette[6] = accent;
        J9.o.V0(longPalette);
    }

    public static final float itemPadding = 24.f;
    public static final float listHeight = 60.f;
}
