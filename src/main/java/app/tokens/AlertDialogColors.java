/*
 * Defines light and dark AlertDialogTokens. In each theme the title, button and list text share
 * one converted color, and only the message text gets its own.
 */
package app.tokens;

import color.ColorConverter;

public abstract class AlertDialogColors {

    public static final AlertDialogTokens light;

    public static final AlertDialogTokens dark;

    static {
        long textColor = ColorConverter.convert(4278255874L);
        light = new AlertDialogTokens(textColor, ColorConverter.convert(4280624424L), textColor, textColor);
        long darkTextColor = ColorConverter.convert(4294638335L);
        dark = new AlertDialogTokens(darkTextColor, ColorConverter.convert(4293585643L), darkTextColor, darkTextColor);
    }
}
