/*
 * Value type pairing the normal item text color with the default icon color, compared, hashed and
 * printed field by field.
 */
package app.tokens;

import color.Color2;
import app.scope.GeneralUtils;

public final class SpinnerTokens {
    public final long iconColorDefault;
    public final long itemTextColorNormal;

    /**
     * The parameters run text color then icon color, the reverse of the field declarations; both
     * are long, so a swap compiles.
     */
    public SpinnerTokens(long itemTextColorNormal, long iconColorDefault) {
        this.itemTextColorNormal = itemTextColorNormal;
        this.iconColorDefault = iconColorDefault;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpinnerTokens)) {
            return false;
        }
        SpinnerTokens spinnerTokens = (SpinnerTokens) obj;
        // Uses Color2.areEqual for each color, with the text color checked first.
        return Color2.areEqual(this.itemTextColorNormal, spinnerTokens.itemTextColorNormal) && Color2.areEqual(this.iconColorDefault, spinnerTokens.iconColorDefault);
    }

    @Override
    public final int hashCode() {
        int i = Color2.stable;
        // hash(icon) + 31 × hash(itemText), taken over the raw long values.
        return Long.hashCode(this.iconColorDefault) + (Long.hashCode(this.itemTextColorNormal) * 31);
    }

    @Override
    public final String toString() {
        return GeneralUtils.concat5("SeslSpinnerTokens(itemTextColorNormal=", Color2.describe(this.itemTextColorNormal), ", iconColorDefault=", Color2.describe(this.iconColorDefault), ")");
    }
}
