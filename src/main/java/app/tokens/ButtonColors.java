/*
 * Defines light and dark ButtonTokens, each pairing a converted container color with a converted
 * content color.
 */
package app.tokens;

import color.ColorConverter;

public abstract class ButtonColors {

    public static final ButtonTokens light = new ButtonTokens(ColorConverter.convert(4293190887L), ColorConverter.convert(4278255874L));

    public static final ButtonTokens dark = new ButtonTokens(ColorConverter.convert(4281150768L), ColorConverter.convert(4294638335L));
}
