package classroom.theme;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.font.FontWeight;

/**
 * The height token here is a long from getSp, like the text sizes, not a float dimension.
 */
public abstract class ToolbarTokens {

    public static final long fontSize = TextUnitKt.getSp(19);
    public static final FontWeight weight1 = new FontWeight(600);

    public static final long lineHeight = TextUnitKt.getSp(36);
    public static final FontWeight weight2 = new FontWeight(600);

    public static final long height = TextUnitKt.getSp(14);
    public static final FontWeight weight3 = FontWeight.Companion.getThin();

    static {
        // Results are discarded.
        TextUnitKt.getSp(14);
        TextUnitKt.getSp(21);
    }
}
