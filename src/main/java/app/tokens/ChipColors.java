/*
 * Defines light and dark SpinnerTokens. Light converts both of its colors, while dark uses
 * Color2.white for the first and converts only the second.
 */
package app.tokens;

import color.Color2;
import color.ColorConverter;

public abstract class ChipColors {

    public static final SpinnerTokens light;

    public static final SpinnerTokens dark;

    static {
        long lightColor = ColorConverter.convert(4278255874L);
        light = new SpinnerTokens(lightColor, ColorConverter.convert(4280624424L));
        dark = new SpinnerTokens(Color2.white, ColorConverter.convert(4293585643L));
    }
}
