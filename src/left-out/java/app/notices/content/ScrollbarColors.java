package app.notices.content;

import app.scope.GeneralUtils;

public final class ScrollbarColors {
    public final long activateColor;
    public final long inactiveColor;

    public ScrollbarColors(long activateColor, long inactiveColor) {
        this.activateColor = activateColor;
        this.inactiveColor = inactiveColor;
    }

    /**
     * Colors are compared through J0.q_2.c, while hashCode hashes the raw longs. Keep the two
     * aligned if either changes.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScrollbarColors)) return false;

        ScrollbarColors that = (ScrollbarColors) other;

        if (!J0.q_2.c(activateColor, that.activateColor)) return false;
        if (!J0.q_2.c(inactiveColor, that.inactiveColor)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int i = J0.q_2.h;
        // activateColor is weighted by 31 and inactiveColor is added, so swapping the two colors
        // usually changes the hash.
        return Long.hashCode(inactiveColor) + 31 * Long.hashCode(activateColor);
    }

    @Override
    public final String toString() {
        return GeneralUtils.concat("SeslScrollbarColors(activateColor=", J0.q_2.i(activateColor), ", inactiveColor=", J0.q_2.i(inactiveColor), ")");
    }
}
