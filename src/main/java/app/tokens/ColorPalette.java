/*
 * Builds a fixed set of color values once, at class initialization, by passing long literals to
 * ColorConverter.fromArgb and storing seven of the results in static final fields. The class is
 * abstract and has only static members, so it is used through its fields and never instantiated.
 */
package app.tokens;

import color.ColorConverter;

public abstract class ColorPalette {
    /**
     * Each field holds whatever long fromArgb returns for its literal; each is assigned exactly
     * once, in the order written below.
     */
    public static final long black;
    public static final long gray;
    public static final long white;
    public static final long lightGray;
    public static final long darkGray;
    public static final long offWhite;
    public static final long mediumGray;

    // Only some of the converted colors are kept; the other results are discarded.
    static {
        // The literals exceed the int range, so they are written as longs with the L suffix; if
        // any fromArgb call throws, class initialization fails and every later access to
        // ColorPalette fails with it.
        ColorConverter.fromArgb(4281891583L);
        ColorConverter.fromArgb(4281823198L);
        ColorConverter.fromArgb(4284059647L);
        ColorConverter.fromArgb(4294638330L);
        ColorConverter.fromArgb(4280624421L);
        ColorConverter.fromArgb(4292427318L);
        ColorConverter.fromArgb(4294732901L);
        ColorConverter.fromArgb(4292427318L);
        ColorConverter.fromArgb(4279347295L);
        ColorConverter.fromArgb(4284013468L);
        ColorConverter.fromArgb(4279347295L);
        ColorConverter.fromArgb(4293286679L);
        ColorConverter.fromArgb(4294739532L);
        ColorConverter.fromArgb(4293286679L);
        black = ColorConverter.fromArgb(4278255874L);
        ColorConverter.fromArgb(4279242771L);
        ColorConverter.fromArgb(4279703322L);
        ColorConverter.fromArgb(4281150768L);
        ColorConverter.fromArgb(4282006077L);
        gray = ColorConverter.fromArgb(4282861386L);
        ColorConverter.fromArgb(4284111453L);
        ColorConverter.fromArgb(4285098348L);
        ColorConverter.fromArgb(4286019450L);
        ColorConverter.fromArgb(4287466896L);
        white = ColorConverter.fromArgb(4294769919L);
        ColorConverter.fromArgb(4294375160L);
        ColorConverter.fromArgb(4294046195L);
        ColorConverter.fromArgb(4293848816L);
        lightGray = ColorConverter.fromArgb(4293519852L);
        ColorConverter.fromArgb(4293190887L);
        ColorConverter.fromArgb(4292796129L);
        ColorConverter.fromArgb(4291414476L);
        ColorConverter.fromArgb(4289111721L);
        ColorConverter.fromArgb(4287466896L);
        ColorConverter.fromArgb(4278255874L);
        darkGray = ColorConverter.fromArgb(4280624424L);
        ColorConverter.fromArgb(4283256146L);
        ColorConverter.fromArgb(4284703592L);
        ColorConverter.fromArgb(4286874759L);
        ColorConverter.fromArgb(4287795861L);
        offWhite = ColorConverter.fromArgb(4294638335L);
        ColorConverter.fromArgb(4293585643L);
        ColorConverter.fromArgb(4291611854L);
        ColorConverter.fromArgb(4290230203L);
        ColorConverter.fromArgb(4288914343L);
        mediumGray = ColorConverter.fromArgb(4288256414L);
    }
}
