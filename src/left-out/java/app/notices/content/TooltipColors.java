package app.notices.content;

import app.scope.GeneralUtils;

public final class TooltipColors {
    public final long containerColor;
    public final long contentColor;

    public TooltipColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TooltipColors)) return false;

        TooltipColors that = (TooltipColors) other;

        if (!J0.q_2.c(containerColor, that.containerColor)) return false;
        if (!J0.q_2.c(contentColor, that.contentColor)) return false;

        return true;
    }

    /**
     * Uses the raw longs, with containerColor weighted by 31. equals compares through J0.q_2.c, so
     * keep the two aligned if either changes.
     */
    @Override
    public final int hashCode() {
        int i = J0.q_2.h;
        return Long.hashCode(contentColor) + 31 * Long.hashCode(containerColor);
    }

    @Override
    public final String toString() {
        return GeneralUtils.concat("SeslTooltipColor(containerColor=", J0.q_2.i(containerColor), ", contentColor=", J0.q_2.i(contentColor), ")");
    }
}
