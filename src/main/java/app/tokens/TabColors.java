/*
 * Defines light and dark TabTokens from nine colors each. In light one unselected text color is
 * computed once and reused in the first, third, fifth and seventh slots. Dark repeats a single
 * converted constant in those same four slots.
 */
package app.tokens;

import color.ColorConverter;

public abstract class TabColors {

    public static final TabTokens light;

    public static final TabTokens dark;

    static {
        long unselectedTextColor = ColorConverter.convert(4286874759L);
        light = new TabTokens(unselectedTextColor, ColorConverter.convert(4278255874L), unselectedTextColor, ColorConverter.convert(4278255874L), unselectedTextColor, ColorConverter.convert(4280624424L), unselectedTextColor, ColorConverter.convert(4281823198L), ColorConverter.convert(4280624424L));
        dark = new TabTokens(ColorConverter.convert(4288256414L), ColorConverter.convert(4294638335L), ColorConverter.convert(4288256414L), ColorConverter.convert(4293585643L), ColorConverter.convert(4288256414L), ColorConverter.convert(4293585643L), ColorConverter.convert(4288256414L), ColorConverter.convert(4284059647L), ColorConverter.convert(4294638335L));
    }
}
