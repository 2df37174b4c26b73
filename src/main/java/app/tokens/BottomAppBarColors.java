/*
 * Defines light and dark BottomAppBarTokens. Both fill all four slots with the shared
 * TokenDefaults.transparentDrawable, so the two themes hold identical values.
 */
package app.tokens;

import android.graphics.drawable.ColorDrawable;

public abstract class BottomAppBarColors {

    public static final BottomAppBarTokens light;

    public static final BottomAppBarTokens dark;

    static {
        ColorDrawable colorDrawable = TokenDefaults.transparentDrawable;
        light = new BottomAppBarTokens(colorDrawable, colorDrawable, colorDrawable, colorDrawable);
        dark = new BottomAppBarTokens(colorDrawable, colorDrawable, colorDrawable, colorDrawable);
    }
}
