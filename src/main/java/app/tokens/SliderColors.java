/*
 * Defines light and dark SliderTokens, each from eleven colors that are either converted constants
 * or converted constants with alpha applied through Color2.withAlpha.
 */
package app.tokens;

import color.Color2;
import color.ColorConverter;

public abstract class SliderColors {

    public static final SliderTokens light;

    public static final SliderTokens dark;

    static {
        SliderTokens sliderTokens;
        // Light applies alpha 0.45 to the fifth and ninth colors, 0.1 to the seventh and 0.4 to
        // the tenth; every alpha base except the seventh's is the same constant.
        sliderTokens = new SliderTokens(ColorConverter.convert(4294769919L), ColorConverter.convert(4281891583L), ColorConverter.convert(4291611854L), ColorConverter.convert(4281891583L),
                Color2.withAlpha(0.45f, ColorConverter.convert(4291414476L)), ColorConverter.convert(4291611854L), Color2.withAlpha(0.1f, ColorConverter.convert(4279703322L)),
                ColorConverter.convert(4293286679L), Color2.withAlpha(0.45f, ColorConverter.convert(4291414476L)), Color2.withAlpha(0.4f, ColorConverter.convert(4291414476L)),
                ColorConverter.convert(4286019450L));
        light = sliderTokens;
        // Dark keeps light's first, second, fourth, eighth and eleventh colors. It uses 0.4 alpha
        // for the fifth, ninth and tenth, and 0.15 on another base for the seventh.
        dark = new SliderTokens(ColorConverter.convert(4294769919L), ColorConverter.convert(4281891583L), ColorConverter.convert(4283256146L), ColorConverter.convert(4281891583L), Color2.withAlpha(0.4f, ColorConverter.convert(4291414476L)), ColorConverter.convert(4283256146L), Color2.withAlpha(0.15f, ColorConverter.convert(4294769919L)), ColorConverter.convert(4293286679L), Color2.withAlpha(0.4f, ColorConverter.convert(4291414476L)), Color2.withAlpha(0.4f, ColorConverter.convert(4291414476L)), ColorConverter.convert(4286019450L));
    }
}
