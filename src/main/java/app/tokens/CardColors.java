/*
 * Defines light and dark themes as DividerTokens, each built from two converted colors passed
 * straight to the constructor.
 */
package app.tokens;

import color.ColorConverter;

public abstract class CardColors {

    public static final DividerTokens light;

    public static final DividerTokens dark;

    static {
        light = new DividerTokens(ColorConverter.convert(4293190887L), ColorConverter.convert(4291611854L));
        dark = new DividerTokens(ColorConverter.convert(4282006077L), ColorConverter.convert(4284703592L));
    }
}
