/*
 * Wraps one converted color per theme in a new ColorDrawable, passing it through
 * ColorConverter.toArgb to get the int that the ColorDrawable constructor takes.
 */
package app.tokens;

import android.graphics.drawable.ColorDrawable;
import color.ColorConverter;

public abstract class SurfaceColors {

    public static final SurfaceTokens light = new SurfaceTokens(new ColorDrawable(ColorConverter.toArgb(ColorConverter.convert(4294769919L))));

    public static final SurfaceTokens dark = new SurfaceTokens(new ColorDrawable(ColorConverter.toArgb(ColorConverter.convert(4282006077L))));
}
