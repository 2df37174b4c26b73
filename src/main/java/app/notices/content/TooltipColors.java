/*
 * Value holder for a container color and a content color. Instances are compared with
 * Color2.colorEquals and printed through Color2.colorToString.
 */
package app.notices.content;

import app.scope.GeneralUtils;
import color.Color2;

public final class TooltipColors {
    public final long containerColor;
    public final long contentColor;

    public TooltipColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once. Any object that is not a TooltipColors, null
        // included, is unequal before any field is compared.
        if (this == other) return true;
        if (!(other instanceof TooltipColors)) return false;

        TooltipColors that = (TooltipColors) other;

        if (!Color2.colorEquals(containerColor, that.containerColor)) return false;
        if (!Color2.colorEquals(contentColor, that.contentColor)) return false;

        return true;
    }

    /**
     * Uses the raw longs, with containerColor weighted by 31. equals compares through Color2.colorEquals, so
     * keep the two aligned if either changes.
     */
    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // Example: containerColor 1 and contentColor 2 give Long.hashCode(2) + 31 *
        // Long.hashCode(1), which is 2 + 31 = 33.
        return Long.hashCode(contentColor) + 31 * Long.hashCode(containerColor);
    }

    @Override
    public final String toString() {
        // Produces SeslTooltipColor(containerColor=..., contentColor=...) by joining the five
        // parts with GeneralUtils.concat.
        return GeneralUtils.concat("SeslTooltipColor(containerColor=", Color2.colorToString(containerColor), ", contentColor=", Color2.colorToString(contentColor), ")");
    }
}
