/*
 * Holds list-item text metrics as getSp longs and FontWeight objects, and layout sizes as float
 * constants. Each getSp call and FontWeight constructor runs once, in declaration order, when the
 * class is initialized, while the floats are inlined into readers.
 */
package classroom.theme;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.font.FontWeight;

public abstract class ListItemTokens {

    public static final long fontSize1 = TextUnitKt.getSp(28);
    public static final FontWeight weight1 = new FontWeight(600);
    public static final long lineHeight1 = TextUnitKt.getSp(16);
    public static final FontWeight weight2 = new FontWeight(400);
    public static final long lineHeight2 = TextUnitKt.getSp(16);
    public static final FontWeight weight3 = new FontWeight(400);
    /**
     * An int literal widened to 52f, like width and the other unsuffixed sizes here.
     */
    public static final float iconSize = 52;
    public static final long textSize = TextUnitKt.getSp(16);
    /**
     * weight4 reuses FontWeight.ExtraLight instead of constructing a new FontWeight.
     */
    public static final FontWeight weight4 = FontWeight.Companion.getExtraLight();

    public static final float width = 413;

    public static final float spacingSmall = 8f;
    public static final float spacingMedium = 12f;

    public static final float height = 60f;
    public static final float spacingLarge = 20f;

    public static final float minHeight = 96f;
    /**
     * padding reads spacingSmall, declared above it, so both are 8f and editing spacingSmall
     * changes padding too.
     */
    public static final float padding = spacingSmall;
}
