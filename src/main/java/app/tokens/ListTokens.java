/*
 * Value type for the active and inactive scrollbar thumb colors, with field-wise equality, a
 * combined hash and a readable toString.
 */
package app.tokens;

import color.Color2;
import app.scope.GeneralUtils;

public final class ListTokens {
    public final long scrollbarThumbActivateColor;
    public final long scrollbarThumbInactiveColor;

    /**
     * Both parameters are long, so passing them in swapped order still compiles; the first one is
     * the active color.
     */
    public ListTokens(long scrollbarThumbActivateColor, long scrollbarThumbInactiveColor) {
        this.scrollbarThumbActivateColor = scrollbarThumbActivateColor;
        this.scrollbarThumbInactiveColor = scrollbarThumbInactiveColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListTokens)) {
            return false;
        }
        ListTokens listTokens = (ListTokens) obj;
        // Equal only when Color2.areEqual holds for both colors, checked with the active color
        // first.
        return Color2.areEqual(this.scrollbarThumbActivateColor, listTokens.scrollbarThumbActivateColor) && Color2.areEqual(this.scrollbarThumbInactiveColor, listTokens.scrollbarThumbInactiveColor);
    }

    @Override
    public final int hashCode() {
        int i = Color2.stable;
        // The hash is hash(inactive) + 31 × hash(active), taken over the raw long values.
        return Long.hashCode(this.scrollbarThumbInactiveColor) + (Long.hashCode(this.scrollbarThumbActivateColor) * 31);
    }

    @Override
    public final String toString() {
        // Each color goes through Color2.describe before being joined into the SeslListTokens(...)
        // text.
        return GeneralUtils.concat5("SeslListTokens(scrollbarThumbActivateColor=", Color2.describe(this.scrollbarThumbActivateColor), ", scrollbarThumbInactiveColor=", Color2.describe(this.scrollbarThumbInactiveColor), ")");
    }
}
