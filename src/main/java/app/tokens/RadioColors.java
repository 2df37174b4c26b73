/*
 * Defines light and dark RadioTokens. Both fill all four slots with the shared
 * TokenDefaults.transparentDrawable, so the two themes hold the same values.
 */
package app.tokens;

import android.graphics.drawable.ColorDrawable;

public abstract class RadioColors {

    public static final RadioTokens light;

    public static final RadioTokens dark;

    static {
        ColorDrawable colorDrawable = TokenDefaults.transparentDrawable;
        light = new RadioTokens(colorDrawable, colorDrawable, colorDrawable, colorDrawable);
        dark = new RadioTokens(colorDrawable, colorDrawable, colorDrawable, colorDrawable);
    }
}
