/*
 * Defines light and dark CommonTokens from converted constants. Both themes share one primary
 * color. The ripple comes from Color2.withAlpha: black at 0.1 in light and white at 0.2 in dark.
 */
package app.tokens;

import color.Color2;
import color.ColorConverter;

public abstract class CommonColors {

    public static final CommonTokens light;

    public static final CommonTokens dark;

    static {
        light = new CommonTokens(ColorConverter.convert(4281891583L), ColorConverter.convert(4294769919L), Color2.withAlpha(0.1f, Color2.black), ColorConverter.convert(4294046195L), ColorConverter.convert(4278255874L), ColorConverter.convert(4286874759L), ColorConverter.convert(4281823198L));
        dark = new CommonTokens(ColorConverter.convert(4281891583L), ColorConverter.convert(4279703322L), Color2.withAlpha(0.2f, Color2.white), ColorConverter.convert(4278255874L), ColorConverter.convert(4294638330L), ColorConverter.convert(4288256414L), ColorConverter.convert(4284059647L));
    }
}
