/*
 * Holds the four text colors of a dialog theme in immutable long fields and gives them value
 * semantics. equals compares each field through Color2.colorEquals, hashCode folds the same fields
 * in declaration order, and toString renders each field through Color2.colorToString.
 */
package app.tokens;

import text.StringBuilderHelper;
import app.scope.GeneralUtils;
import app.ui.visibility.ViewVisibilityUtils;
import color.Color2;

public final class AlertDialogTokens {
    public final long titleTextColor;
    public final long messageTextColor;
    public final long buttonTextColor;
    public final long listTextColor;

    public AlertDialogTokens(long titleTextColor, long messageTextColor, long buttonTextColor, long listTextColor) {
        this.titleTextColor = titleTextColor;
        this.messageTextColor = messageTextColor;
        this.buttonTextColor = buttonTextColor;
        this.listTextColor = listTextColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails this instanceof check, so equals returns false without reading any
        // field.
        if (!(obj instanceof AlertDialogTokens)) {
            return false;
        }
        AlertDialogTokens alertDialogTokens = (AlertDialogTokens) obj;
        // Fields are checked in declaration order, and the first mismatch returns false without
        // comparing the later colors.
        if (!Color2.colorEquals(this.titleTextColor, alertDialogTokens.titleTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.messageTextColor, alertDialogTokens.messageTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.buttonTextColor, alertDialogTokens.buttonTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.listTextColor, alertDialogTokens.listTextColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // The seed is Long.hashCode(title) * 31; for example, a title color of 5 gives 155. That
        // running value passes through GeneralUtils.hashLong with multiplier 31 for the message
        // and then the button color. Long.hashCode(list) is added last with no multiplier.
        return Long.hashCode(this.listTextColor) + GeneralUtils.hashLong(this.buttonTextColor, GeneralUtils.hashLong(this.messageTextColor, Long.hashCode(this.titleTextColor) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String titleTextColorStr = Color2.colorToString(this.titleTextColor);
        String messageTextColorStr = Color2.colorToString(this.messageTextColor);
        String buttonTextColorStr = Color2.colorToString(this.buttonTextColor);
        String listTextColorStr = Color2.colorToString(this.listTextColor);
        // buildFromParts returns a StringBuilder holding the label and the first two colors, and
        // appendAllToString appends the button and list parts and returns the finished string.
        return StringBuilderHelper.appendAllToString(ViewVisibilityUtils.buildFromParts("SeslAlertDialogTokens(titleTextColor=", titleTextColorStr, ", messageTextColor=", messageTextColorStr,
                ", buttonTextColor="), buttonTextColorStr, ", listTextColor=", listTextColorStr, ")");
    }
}
