/*
 * Defines light and dark ListTokens whose first color is the same converted constant at 0.6 alpha;
 * only the second color differs between themes.
 */
package app.tokens;

import color.Color2;
import color.ColorConverter;

public abstract class FabColors {

    public static final ListTokens light;

    public static final ListTokens dark;

    static {
        light = new ListTokens(Color2.withAlpha(0.6f, ColorConverter.convert(4281891583L)), ColorConverter.convert(4292796129L));
        dark = new ListTokens(Color2.withAlpha(0.6f, ColorConverter.convert(4281891583L)), ColorConverter.convert(4284111453L));
    }
}
