/*
 * Holds text style tokens in numbered fontSize, lineHeight, letterSpacing and weight groups. Every
 * getSp call and FontWeight construction runs once, top to bottom, during class initialization,
 * and each new FontWeight creates its own object. Only baseSize is a float constant, so only it is
 * inlined into readers at compile time.
 */
package classroom.theme;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Text style tokens. Sizes are the long results of getSp; weights are FontWeight values. Some tokens
 * alias others, so editing a source value changes every alias that reads it.
 */
public abstract class TypographyTokens {

    public static final long fontSize1 = TextUnitKt.getSp(13);
    public static final long lineHeight1 = TextUnitKt.getSp(20);
    /**
     * weight1, weight8 and weight9 are three separate objects built from 400; unlike the aliases
     * below, changing one leaves the others as they are.
     */
    public static final FontWeight weight1 = new FontWeight(400);

    public static final long fontSize2 = TextUnitKt.getSp(21);
    public static final long lineHeight2 = TextUnitKt.getSp(21);
    public static final FontWeight weight2 = new FontWeight(600);

    public static final long fontSize3 = TextUnitKt.getSp(18);
    public static final long lineHeight3 = TextUnitKt.getSp(22);
    /**
     * FontWeight accepts values from 1 to 1000, so 666 is valid even though it is not one of the
     * named weights; a value outside that range would throw during class initialization.
     */
    public static final FontWeight weight3 = new FontWeight(666);

    public static final long fontSize4 = TextUnitKt.getSp(21);
    public static final long lineHeight4 = TextUnitKt.getSp(52);
    public static final FontWeight weight4 = new FontWeight(600);

    public static final long fontSize5 = TextUnitKt.getSp(17);
    public static final long lineHeight5 = TextUnitKt.getSp(23);
    public static final FontWeight weight5 = FontWeight.Companion.getSemiBold();

    public static final long fontSize6 = TextUnitKt.getSp(11);
    public static final long fontSize7 = TextUnitKt.getSp(15);
    /**
     * weight6 is the same object as weight5, which is FontWeight.SemiBold. weight10 below aliases weight6, so
     * all three follow FontWeight.SemiBold.
     */
    public static final FontWeight weight6 = weight5;

    public static final long fontSize8 = TextUnitKt.getSp(26);
    public static final long letterSpacing1 = TextUnitKt.getSp(5);
    /**
     * This passes a double, so the half point survives; the int overload used by the other calls
     * could not hold 0.5.
     */
    public static final long letterSpacing2 = TextUnitKt.getSp(0.5);

    public static final long fontSize9 = TextUnitKt.getSp(15);

    public static final long fontSize10 = TextUnitKt.getSp(18);

    public static final long fontSize11 = TextUnitKt.getSp(17);
    public static final long fontSize12 = TextUnitKt.getSp(23);
    /**
     * weight7 is a new FontWeight(600), a different object from weight2 and weight4 and from the
     * SemiBold object that weight5, weight6 and weight10 share.
     */
    public static final FontWeight weight7 = new FontWeight(600);

    public static final long fontSize13 = TextUnitKt.getSp(24);
    public static final long lineHeight7 = TextUnitKt.getSp(22);
    public static final FontWeight weight8 = new FontWeight(400);

    public static final long fontSize14 = TextUnitKt.getSp(12);
    public static final long fontSize15 = TextUnitKt.getSp(16);
    public static final FontWeight weight9 = new FontWeight(400);

    public static final long fontSize16 = TextUnitKt.getSp(19);
    public static final long fontSize17 = TextUnitKt.getSp(13);
    public static final long fontSize18 = TextUnitKt.getSp(17);
    public static final FontWeight weight10 = weight6;

    public static final long fontSize19 = TextUnitKt.getSp(13);
    public static final long fontSize20 = TextUnitKt.getSp(15);
    public static final FontWeight weight11 = FontWeight.Companion.getNormal();

    public static final long fontSize21 = TextUnitKt.getSp(13);
    public static final long fontSize22 = TextUnitKt.getSp(17);
    /**
     * weight12 aliases weight11, which is FontWeight.Normal, so changing weight11 changes both.
     */
    public static final FontWeight weight12 = weight11;

    public static final long fontSize23 = TextUnitKt.getSp(13);
    public static final long fontSize24 = TextUnitKt.getSp(12);
    /**
     * baseSize is a float literal, not an sp value, and is the only constant expression here, so
     * readers compile its 6f in directly.
     */
    public static final float baseSize = 6;

    public static final long lineHeight8 = TextUnitKt.getSp(20);
}
