/*
 * Defines light and dark SearchBarTokens, each built from five converted colors, a
 * ScreenHeightSpacing and the shared TokenDefaults.transparentDrawable. Light passes
 * ScreenHeightSpacing.EXPANDED and dark passes COMPACT.
 */
package app.tokens;

import android.graphics.drawable.ColorDrawable;
import color.ColorConverter;

public abstract class SearchBarColors {

    public static final SearchBarTokens light;

    public static final SearchBarTokens dark;

    static {
        ColorDrawable colorDrawable = TokenDefaults.transparentDrawable;
        light = new SearchBarTokens(ColorConverter.convert(4283256146L), ColorConverter.convert(4278255874L), ColorConverter.convert(4284703592L), ColorConverter.convert(4278255874L), ColorConverter.convert(4288914343L), ScreenHeightSpacing.EXPANDED, colorDrawable);
        // Dark's first color is the same constant that light uses for its second and fourth, and
        // dark's fifth matches light's third.
        dark = new SearchBarTokens(ColorConverter.convert(4278255874L), ColorConverter.convert(4294638335L), ColorConverter.convert(4282006077L), ColorConverter.convert(4294638335L), ColorConverter.convert(4284703592L), ScreenHeightSpacing.COMPACT, colorDrawable);
    }
}
