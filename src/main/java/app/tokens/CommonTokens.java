/*
 * Holds seven theme colors in immutable long fields and gives them value semantics. The
 * constructor, equals, hashCode and toString all walk the fields in declaration order, from
 * primaryColor to pointTextColor. A new field must be added to all four to keep equality and
 * hashing in step.
 */
package app.tokens;

import text.StringBuilderHelper;
import app.scope.GeneralUtils;
import app.ui.visibility.ViewVisibilityUtils;
import color.Color2;

public final class CommonTokens {
    public final long primaryColor;
    public final long windowBackgroundColor;
    public final long rippleColor;
    public final long roundedCornerColor;
    public final long mainTextColor;
    public final long subTextColor;
    public final long pointTextColor;

    public CommonTokens(long primaryColor, long windowBackgroundColor, long rippleColor, long roundedCornerColor, long mainTextColor, long subTextColor, long pointTextColor) {
        this.primaryColor = primaryColor;
        this.windowBackgroundColor = windowBackgroundColor;
        this.rippleColor = rippleColor;
        this.roundedCornerColor = roundedCornerColor;
        this.mainTextColor = mainTextColor;
        this.subTextColor = subTextColor;
        this.pointTextColor = pointTextColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null or other-typed argument fails this instanceof check and returns false before any
        // color is read.
        if (!(obj instanceof CommonTokens)) {
            return false;
        }
        CommonTokens commonTokens = (CommonTokens) obj;
        // Each color is compared through Color2.colorEquals rather than ==, and the method returns
        // at the first mismatch, so later fields are skipped.
        if (!Color2.colorEquals(this.primaryColor, commonTokens.primaryColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.windowBackgroundColor, commonTokens.windowBackgroundColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.rippleColor, commonTokens.rippleColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.roundedCornerColor, commonTokens.roundedCornerColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.mainTextColor, commonTokens.mainTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTextColor, commonTokens.subTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.pointTextColor, commonTokens.pointTextColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // The seed is Long.hashCode(primaryColor) * 31; for a primary color of 1 that is 31. The
        // running value is threaded through GeneralUtils.hashLong with multiplier 31 for the
        // window, ripple, corner, main and sub colors in turn. Long.hashCode(pointTextColor) is
        // then added unmultiplied.
        return Long.hashCode(this.pointTextColor) + GeneralUtils.hashLong(this.subTextColor, GeneralUtils.hashLong(this.mainTextColor, GeneralUtils.hashLong(this.roundedCornerColor, GeneralUtils.hashLong(this.rippleColor, GeneralUtils.hashLong(this.windowBackgroundColor, Long.hashCode(this.primaryColor) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String primaryColorStr = Color2.colorToString(this.primaryColor);
        String windowBackgroundColorStr = Color2.colorToString(this.windowBackgroundColor);
        String rippleColorStr = Color2.colorToString(this.rippleColor);
        String roundedCornerColorStr = Color2.colorToString(this.roundedCornerColor);
        String mainTextColorStr = Color2.colorToString(this.mainTextColor);
        String subTextColorStr = Color2.colorToString(this.subTextColor);
        String pointTextColorStr = Color2.colorToString(this.pointTextColor);
        // Builds on one StringBuilder in four steps. buildFromParts writes the label and the first
        // two colors. Two appendAll calls add ripple, corner, main and sub. appendAndBuild adds
        // the point color and the closing parenthesis and returns the string.
        StringBuilder builder = ViewVisibilityUtils.buildFromParts("SeslCommonTokens(primaryColor=", primaryColorStr, ", windowBackgroundColor=", windowBackgroundColorStr,
                ", rippleColor=");
        StringBuilderHelper.appendAll(builder, rippleColorStr, ", roundedCornerColor=", roundedCornerColorStr, ", mainTextColor=");
        StringBuilderHelper.appendAll(builder, mainTextColorStr, ", subTextColor=", subTextColorStr, ", pointTextColor=");
        return StringBuilderHelper.appendAndBuild(builder, pointTextColorStr, ")");
    }
}
