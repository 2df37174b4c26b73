/*
 * Value type for a switch's track and thumb colors in their on and off states, with field-wise
 * equality, hashing and a readable toString.
 */
package app.tokens;

import color.Color2;
import app.scope.GeneralUtils;
import text.StringBuilderHelper;
import app.ui.visibility.ViewVisibilityUtils;

public final class SwitchTokens {
    public final long thumbOffColor;
    public final long thumbOnColor;
    public final long trackOffColor;
    public final long trackOnColor;

    /**
     * Arguments run track on, track off, thumb on, thumb off, unlike the field declaration order;
     * all are long, so a misordered call compiles.
     */
    public SwitchTokens(long trackOnColor, long trackOffColor, long thumbOnColor, long thumbOffColor) {
        this.trackOnColor = trackOnColor;
        this.trackOffColor = trackOffColor;
        this.thumbOnColor = thumbOnColor;
        this.thumbOffColor = thumbOffColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchTokens)) {
            return false;
        }
        SwitchTokens switchTokens = (SwitchTokens) obj;
        // Equal when Color2.areEqual holds for all four colors, checked in constructor order.
        return Color2.areEqual(this.trackOnColor, switchTokens.trackOnColor) && Color2.areEqual(this.trackOffColor, switchTokens.trackOffColor) && Color2.areEqual(this.thumbOnColor, switchTokens.thumbOnColor) && Color2.areEqual(this.thumbOffColor, switchTokens.thumbOffColor);
    }

    @Override
    public final int hashCode() {
        int i = Color2.stable;
        // Starts from hash(trackOnColor) × 31, folds in trackOffColor and then thumbOnColor
        // through GeneralUtils.hashLong with 31, and adds hash(thumbOffColor) last.
        return Long.hashCode(this.thumbOffColor) + GeneralUtils.hashLong(this.thumbOnColor, GeneralUtils.hashLong(this.trackOffColor, Long.hashCode(this.trackOnColor) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String trackOnColor = Color2.describe(this.trackOnColor);
        String trackOffColor = Color2.describe(this.trackOffColor);
        String thumbOnColor = Color2.describe(this.thumbOnColor);
        String thumbOffColor = Color2.describe(this.thumbOffColor);
        // Builds SeslSwitchTokens(trackOnColor=…, trackOffColor=…, thumbOnColor=…,
        // thumbOffColor=…) from the four Color2.describe results.
        return StringBuilderHelper.appendAllToString(ViewVisibilityUtils.buildFromParts("SeslSwitchTokens(trackOnColor=", trackOnColor, ", trackOffColor=", trackOffColor, ", thumbOnColor="), thumbOnColor, ", thumbOffColor=", thumbOffColor, ")");
    }
}
