/*
 * Value type for the eleven colors a slider uses: thumb fill and stroke, track colors for active,
 * inactive and disabled states, overlap colors, the level track and ticks. equals, hashCode and
 * toString all walk the fields in constructor order, so adding a color means updating the
 * constructor and all three methods together.
 */
package app.tokens;

import color.Color2;
import app.scope.GeneralUtils;
import text.StringBuilderHelper;
import app.ui.visibility.ViewVisibilityUtils;

public final class SliderTokens {
    public final long activateTrackColor;
    public final long disabledActiveTrackColor;
    public final long disabledInactiveTrackColor;
    public final long disabledThumbStrokeColor;
    public final long inactivateTrackColor;
    public final long levelTrackColor;
    public final long overlapActivateColor;
    public final long overlapInactiveColor;
    public final long thumbFillColor;
    public final long thumbStrokeColor;
    public final long tickColor;

    /**
     * All eleven parameters are long and are stored unchanged in the same order, so a swapped
     * argument compiles silently; the parameter order is the only thing that decides which color
     * lands where.
     */
    public SliderTokens(long thumbFillColor, long thumbStrokeColor, long disabledThumbStrokeColor, long activateTrackColor, long inactivateTrackColor, long disabledActiveTrackColor, long disabledInactiveTrackColor, long overlapActivateColor, long overlapInactiveColor, long levelTrackColor, long tickColor) {
        this.thumbFillColor = thumbFillColor;
        this.thumbStrokeColor = thumbStrokeColor;
        this.disabledThumbStrokeColor = disabledThumbStrokeColor;
        this.activateTrackColor = activateTrackColor;
        this.inactivateTrackColor = inactivateTrackColor;
        this.disabledActiveTrackColor = disabledActiveTrackColor;
        this.disabledInactiveTrackColor = disabledInactiveTrackColor;
        this.overlapActivateColor = overlapActivateColor;
        this.overlapInactiveColor = overlapInactiveColor;
        this.levelTrackColor = levelTrackColor;
        this.tickColor = tickColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SliderTokens)) {
            return false;
        }
        SliderTokens sliderTokens = (SliderTokens) obj;
        // Checks the eleven colors with Color2.areEqual, from thumbFillColor to tickColor; the &&
        // chain stops at the first mismatch, so later colors are not examined.
        return Color2.areEqual(this.thumbFillColor, sliderTokens.thumbFillColor) && Color2.areEqual(this.thumbStrokeColor, sliderTokens.thumbStrokeColor) && Color2.areEqual(this.disabledThumbStrokeColor, sliderTokens.disabledThumbStrokeColor) && Color2.areEqual(this.activateTrackColor, sliderTokens.activateTrackColor) && Color2.areEqual(this.inactivateTrackColor, sliderTokens.inactivateTrackColor) && Color2.areEqual(this.disabledActiveTrackColor, sliderTokens.disabledActiveTrackColor) && Color2.areEqual(this.disabledInactiveTrackColor, sliderTokens.disabledInactiveTrackColor) && Color2.areEqual(this.overlapActivateColor, sliderTokens.overlapActivateColor) && Color2.areEqual(this.overlapInactiveColor, sliderTokens.overlapInactiveColor) && Color2.areEqual(this.levelTrackColor, sliderTokens.levelTrackColor) && Color2.areEqual(this.tickColor, sliderTokens.tickColor);
    }

    @Override
    public final int hashCode() {
        int i = Color2.stable;
        // Read it from the inside out: the innermost term is hash(thumbFillColor) × 31. Each
        // GeneralUtils.hashLong call folds in the next color, from thumbStrokeColor to
        // levelTrackColor, with 31 as its third argument. hash(tickColor) is added last, outside
        // the fold.
        return Long.hashCode(this.tickColor) + GeneralUtils.hashLong(this.levelTrackColor, GeneralUtils.hashLong(this.overlapInactiveColor, GeneralUtils.hashLong(this.overlapActivateColor, GeneralUtils.hashLong(this.disabledInactiveTrackColor, GeneralUtils.hashLong(this.disabledActiveTrackColor, GeneralUtils.hashLong(this.inactivateTrackColor, GeneralUtils.hashLong(this.activateTrackColor, GeneralUtils.hashLong(this.disabledThumbStrokeColor, GeneralUtils.hashLong(this.thumbStrokeColor, Long.hashCode(this.thumbFillColor) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // All eleven descriptions are computed first and then appended in one pass, so the output
        // lists the colors in constructor order.
        String thumbFillColor = Color2.describe(this.thumbFillColor);
        String thumbStrokeColor = Color2.describe(this.thumbStrokeColor);
        String disabledThumbStrokeColor = Color2.describe(this.disabledThumbStrokeColor);
        String activateTrackColor = Color2.describe(this.activateTrackColor);
        String inactivateTrackColor = Color2.describe(this.inactivateTrackColor);
        String disabledActiveTrackColor = Color2.describe(this.disabledActiveTrackColor);
        String disabledInactiveTrackColor = Color2.describe(this.disabledInactiveTrackColor);
        String overlapActivateColor = Color2.describe(this.overlapActivateColor);
        String overlapInactiveColor = Color2.describe(this.overlapInactiveColor);
        String levelTrackColor = Color2.describe(this.levelTrackColor);
        String tickColor = Color2.describe(this.tickColor);
        // Each builder call ends with the label of the next field, so the following call begins
        // with that field's value; e.g. this call ends at ", disabledThumbStrokeColor=" and the
        // next one starts with its description.
        StringBuilder sb = ViewVisibilityUtils.buildFromParts("SeslSliderTokens(thumbFillColor=", thumbFillColor, ", thumbStrokeColor=", thumbStrokeColor, ", disabledThumbStrokeColor=");
        StringBuilderHelper.appendAll(sb, disabledThumbStrokeColor, ", activateTrackColor=", activateTrackColor, ", inactivateTrackColor=");
        StringBuilderHelper.appendAll(sb, inactivateTrackColor, ", disabledActiveTrackColor=", disabledActiveTrackColor, ", disabledInactiveTrackColor=");
        StringBuilderHelper.appendAll(sb, disabledInactiveTrackColor, ", overlapActivateColor=", overlapActivateColor, ", overlapInactiveColor=");
        StringBuilderHelper.appendAll(sb, overlapInactiveColor, ", levelTrackColor=", levelTrackColor, ", tickColor=");
        // Appends the tick color and the closing parenthesis, then returns the finished string.
        return StringBuilderHelper.appendAndBuild(sb, tickColor, ")");
    }
}
