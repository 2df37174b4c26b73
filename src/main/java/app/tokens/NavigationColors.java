/*
 * Defines light and dark SwitchTokens. They share the first, third and fourth converted colors and
 * differ only in the second, and the third and fourth colors also equal each other.
 */
package app.tokens;

import color.ColorConverter;

public abstract class NavigationColors {

    public static final SwitchTokens light = new SwitchTokens(ColorConverter.convert(4281891583L), ColorConverter.convert(4288914343L), ColorConverter.convert(4294769919L), ColorConverter.convert(4294769919L));

    public static final SwitchTokens dark = new SwitchTokens(ColorConverter.convert(4281891583L), ColorConverter.convert(4284703592L), ColorConverter.convert(4294769919L), ColorConverter.convert(4294769919L));
}
