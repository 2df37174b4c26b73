/*
 * Holds nine tab text and indicator colors in immutable long fields and gives them value
 * semantics. The constructor, equals, hashCode and toString all walk the fields in declaration
 * order, from textColor to subTabIndicatorBackgroundColor. A field added to one of these must be
 * added to the other three to keep equality, hashing and output consistent.
 */
package app.tokens;

import text.StringBuilderHelper;
import app.scope.GeneralUtils;
import app.ui.visibility.ViewVisibilityUtils;
import color.Color2;

public final class TabTokens {
    public final long textColor;
    public final long selectedTextColor;
    public final long subTabTextColor;
    public final long subTabSelectedTextColor;
    public final long subTabTwoLineTextColor;
    public final long subTabTwoLineSelectedTextColor;
    public final long subTabTwoLineSubTextColor;
    public final long subTabTwoLineSubSelectedTextColor;
    public final long subTabIndicatorBackgroundColor;

    /**
     * Arguments map one-to-one onto the fields in order. Because all nine are longs, the compiler
     * cannot catch two arguments passed in swapped positions.
     */
    public TabTokens(long textColor, long selectedTextColor, long subTabTextColor, long subTabSelectedTextColor, long subTabTwoLineTextColor, long subTabTwoLineSelectedTextColor, long subTabTwoLineSubTextColor, long subTabTwoLineSubSelectedTextColor, long subTabIndicatorBackgroundColor) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.subTabTextColor = subTabTextColor;
        this.subTabSelectedTextColor = subTabSelectedTextColor;
        this.subTabTwoLineTextColor = subTabTwoLineTextColor;
        this.subTabTwoLineSelectedTextColor = subTabTwoLineSelectedTextColor;
        this.subTabTwoLineSubTextColor = subTabTwoLineSubTextColor;
        this.subTabTwoLineSubSelectedTextColor = subTabTwoLineSubSelectedTextColor;
        this.subTabIndicatorBackgroundColor = subTabIndicatorBackgroundColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null or other-typed argument fails this instanceof check and returns false before any
        // color is read.
        if (!(obj instanceof TabTokens)) {
            return false;
        }
        TabTokens tabTokens = (TabTokens) obj;
        // Colors are compared through Color2.colorEquals in declaration order, and the first
        // difference returns false, skipping the remaining fields.
        if (!Color2.colorEquals(this.textColor, tabTokens.textColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.selectedTextColor, tabTokens.selectedTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTabTextColor, tabTokens.subTabTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTabSelectedTextColor, tabTokens.subTabSelectedTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTabTwoLineTextColor, tabTokens.subTabTwoLineTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTabTwoLineSelectedTextColor, tabTokens.subTabTwoLineSelectedTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTabTwoLineSubTextColor, tabTokens.subTabTwoLineSubTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTabTwoLineSubSelectedTextColor, tabTokens.subTabTwoLineSubSelectedTextColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.subTabIndicatorBackgroundColor, tabTokens.subTabIndicatorBackgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // The seed is Long.hashCode(textColor) * 31; for textColor 4 that is 124. It passes, with
        // multiplier 31, through seven nested GeneralUtils.hashLong calls, innermost first, from
        // selectedTextColor to subTabTwoLineSubSelectedTextColor.
        // Long.hashCode(subTabIndicatorBackgroundColor) is then added unmultiplied.
        return Long.hashCode(this.subTabIndicatorBackgroundColor) + GeneralUtils.hashLong(this.subTabTwoLineSubSelectedTextColor, GeneralUtils.hashLong(this.subTabTwoLineSubTextColor, GeneralUtils.hashLong(this.subTabTwoLineSelectedTextColor, GeneralUtils.hashLong(this.subTabTwoLineTextColor, GeneralUtils.hashLong(this.subTabSelectedTextColor, GeneralUtils.hashLong(this.subTabTextColor, GeneralUtils.hashLong(this.selectedTextColor, Long.hashCode(this.textColor) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String textColorStr = Color2.colorToString(this.textColor);
        String selectedTextColorStr = Color2.colorToString(this.selectedTextColor);
        String subTabTextColorStr = Color2.colorToString(this.subTabTextColor);
        String subTabSelectedTextColorStr = Color2.colorToString(this.subTabSelectedTextColor);
        String subTabTwoLineTextColorStr = Color2.colorToString(this.subTabTwoLineTextColor);
        String subTabTwoLineSelectedTextColorStr = Color2.colorToString(this.subTabTwoLineSelectedTextColor);
        String subTabTwoLineSubTextColorStr = Color2.colorToString(this.subTabTwoLineSubTextColor);
        String subTabTwoLineSubSelectedTextColorStr = Color2.colorToString(this.subTabTwoLineSubSelectedTextColor);
        String subTabIndicatorBackgroundColorStr = Color2.colorToString(this.subTabIndicatorBackgroundColor);
        // One StringBuilder collects the output. buildFromParts starts it with the label and the
        // first two colors, and three appendAll calls each add the next two colors with their
        // labels. appendAndBuild appends the indicator color and the closing parenthesis and
        // returns the string.
        StringBuilder builder = ViewVisibilityUtils.buildFromParts("SeslTabTokens(textColor=", textColorStr, ", selectedTextColor=", selectedTextColorStr,
                ", subTabTextColor=");
        StringBuilderHelper.appendAll(builder, subTabTextColorStr, ", subTabSelectedTextColor=", subTabSelectedTextColorStr, ", subTabTwoLineTextColor=");
        StringBuilderHelper.appendAll(builder, subTabTwoLineTextColorStr, ", subTabTwoLineSelectedTextColor=", subTabTwoLineSelectedTextColorStr, ", subTabTwoLineSubTextColor=");
        StringBuilderHelper.appendAll(builder, subTabTwoLineSubTextColorStr, ", subTabTwoLineSubSelectedTextColor=", subTabTwoLineSubSelectedTextColorStr, ", subTabIndicatorBackgroundColor=");
        return StringBuilderHelper.appendAndBuild(builder, subTabIndicatorBackgroundColorStr, ")");
    }
}
