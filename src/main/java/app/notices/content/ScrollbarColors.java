/*
 * Value holder for two color longs, one active and one inactive. Equality uses Color2.colorEquals,
 * and the string form shows both colors through Color2.colorToString.
 */
package app.notices.content;

import app.scope.GeneralUtils;
import color.Color2;

public final class ScrollbarColors {
    public final long activateColor;
    public final long inactiveColor;

    public ScrollbarColors(long activateColor, long inactiveColor) {
        this.activateColor = activateColor;
        this.inactiveColor = inactiveColor;
    }

    /**
     * Colors are compared through Color2.colorEquals, while hashCode hashes the raw longs. Keep the two
     * aligned if either changes.
     */
    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once. Any object that is not a ScrollbarColors, null
        // included, is unequal before any color is compared.
        if (this == other) return true;
        if (!(other instanceof ScrollbarColors)) return false;

        ScrollbarColors that = (ScrollbarColors) other;

        if (!Color2.colorEquals(activateColor, that.activateColor)) return false;
        if (!Color2.colorEquals(inactiveColor, that.inactiveColor)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // Example: activateColor 3 and inactiveColor 5 give 5 + 31 * 3 = 98. For large values the
        // int sum wraps around.
        return Long.hashCode(inactiveColor) + 31 * Long.hashCode(activateColor);
    }

    @Override
    public final String toString() {
        return GeneralUtils.concat("SeslScrollbarColors(activateColor=", Color2.colorToString(activateColor), ", inactiveColor=", Color2.colorToString(inactiveColor), ")");
    }
}
