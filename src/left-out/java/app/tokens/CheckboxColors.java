/*
 * Builds the light and dark CheckboxTokens once during static initialisation; the two differ only
 * in their first converted color and share the second color and the transparent drawable.
 */
package app.tokens;

import android.graphics.drawable.ColorDrawable;
import color.Color2;
import color.ColorConverter;

public abstract class CheckboxColors {

    public static final CheckboxTokens light;

    public static final CheckboxTokens dark;

    static {
        long sharedColor = Color2.defaultColor;
        ColorDrawable colorDrawable = TokenDefaults.transparentDrawable;
        light = new CheckboxTokens(ColorConverter.convert(4294769919L), sharedColor, colorDrawable);
        dark = new CheckboxTokens(ColorConverter.convert(4282006077L), sharedColor, colorDrawable);
    }
}
