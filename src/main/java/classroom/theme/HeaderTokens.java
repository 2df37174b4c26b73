package classroom.theme;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Header tokens. The weights and text values are FontWeight and getSp results, while icon size and
 * padding are plain floats.
 */
public abstract class HeaderTokens {

    public static final FontWeight titleWeight = new FontWeight(700);
    public static final FontWeight subtitleWeight = new FontWeight(300);
    public static final float iconSize = 40;
    public static final float paddingSmall = 24;
    public static final float paddingLarge = 32;
    public static final long fontSize = TextUnitKt.getSp(18);
    public static final long lineHeight = TextUnitKt.getSp(13);
    public static final long height1 = TextUnitKt.getSp(30);
    public static final long height2 = TextUnitKt.getSp(30);
}
