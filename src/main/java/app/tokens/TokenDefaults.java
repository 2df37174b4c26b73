/*
 * Shares one static ColorDrawable of color 0; any change to it affects every user.
 */
package app.tokens;

import android.graphics.drawable.ColorDrawable;

public abstract class TokenDefaults implements TokenSource {
    public static final ColorDrawable transparentDrawable = new ColorDrawable(0);
}
