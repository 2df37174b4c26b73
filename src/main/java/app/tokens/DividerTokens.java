/*
 * Value type holding the horizontal and vertical divider colors, with equality and hashing over
 * both fields and a readable toString.
 */
package app.tokens;

import color.Color2;
import app.scope.GeneralUtils;

public final class DividerTokens {
    public final long horizontalDividerColor;
    public final long verticalDividerColor;

    public DividerTokens(long horizontalDividerColor, long verticalDividerColor) {
        this.horizontalDividerColor = horizontalDividerColor;
        this.verticalDividerColor = verticalDividerColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DividerTokens)) {
            return false;
        }
        DividerTokens dividerTokens = (DividerTokens) obj;
        // Compares each color with Color2.areEqual, horizontal first, and stops at the first
        // mismatch.
        return Color2.areEqual(this.horizontalDividerColor, dividerTokens.horizontalDividerColor) && Color2.areEqual(this.verticalDividerColor, dividerTokens.verticalDividerColor);
    }

    @Override
    public final int hashCode() {
        int i = Color2.stable;
        // Combines the raw longs as hash(vertical) + 31 × hash(horizontal), so swapping the two
        // colors normally changes the hash.
        return Long.hashCode(this.verticalDividerColor) + (Long.hashCode(this.horizontalDividerColor) * 31);
    }

    @Override
    public final String toString() {
        // Formats both colors through Color2.describe, e.g.
        // SeslDividerTokens(horizontalDividerColor=…, verticalDividerColor=…).
        return GeneralUtils.concat5("SeslDividerTokens(horizontalDividerColor=", Color2.describe(this.horizontalDividerColor), ", verticalDividerColor=", Color2.describe(this.verticalDividerColor), ")");
    }
}
