/*
 * Holds text-field text metrics: three sp longs from getSp, computed at class initialization, and
 * two separate FontWeight objects built from 600 and 700.
 */
package classroom.theme;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.font.FontWeight;

public abstract class TextFieldTokens {

    public static final long fontSize = TextUnitKt.getSp(19);
    public static final long lineHeight = TextUnitKt.getSp(13);
    public static final long letterSpacing = TextUnitKt.getSp(15);
    public static final FontWeight weight1 = new FontWeight(600);
    public static final FontWeight weight2 = new FontWeight(700);
}
