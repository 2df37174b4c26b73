/*
 * Holds layout sizes as public static final fields, almost all floats set to a literal or to
 * another field. Because each float initializer is a constant expression, Java inlines these
 * values into the code that reads them, so after an edit every reader must be recompiled to see
 * the new value. Only the two getSp fields are computed, once, when the class is first
 * initialized.
 */
package classroom.theme;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Each sizeXAliasN copies the alias before it, so the whole chain equals sizeX. For example,
 * size8Alias13 resolves through Alias12 … Alias1 to size8, which is 8f. Editing a base value moves
 * every alias in its chain. To change a single use, give that alias a literal instead. Java
 * rejects forward references in these initializers, so an alias must stay below the field it
 * reads. Most values are floats; textSize17 and textSize16 are longs from getSp.
 */
public abstract class DimensionTokens {

    public static final float size26 = 26f;

    public static final float size22 = 22f;

    /**
     * size999 is a plain literal like the other bases; nothing in this class aliases or bounds it.
     */
    public static final float size999 = 999f;

    public static final float size8 = 8f;

    public static final float size16 = 16f;

    public static final float size20 = 20f;

    public static final float size24 = 24f;

    public static final float size12 = 12f;

    /**
     * First alias; it may read size24 only because size24 is declared above it. The size24 chain
     * runs to Alias10, the longest after size8's thirteen links.
     */
    public static final float size24Alias1 = size24;

    public static final float size32 = 32f;

    public static final float size8Alias1 = size8;

    public static final float size72 = 72f;

    /**
     * Aliases read the previous alias, not the base, so giving size8Alias1 a literal such as 9f
     * would carry 9f into size8Alias2 and every later size8 alias, while size8 stays 8f.
     */
    public static final float size8Alias2 = size8Alias1;

    public static final float size4 = 4f;

    public static final float size32Alias1 = size32;

    public static final float size64 = 64f;

    public static final float size28 = 28f;

    public static final float size14 = 14f;

    public static final float size8Alias3 = size8Alias2;

    public static final float size5 = 5f;

    public static final float size2 = 2f;

    public static final float size24Alias2 = size24Alias1;

    public static final float size178 = 178f;

    public static final float size24Alias3 = size24Alias2;

    public static final float size130 = 130f;

    public static final float size208 = 208f;

    public static final float size10 = 10f;

    public static final float size20Alias1 = size20;

    public static final float size133 = 133f;

    public static final float size200 = 200f;

    public static final float size486 = 486f;

    public static final float size8Alias4 = size8Alias3;

    public static final float size10Alias1 = size10;

    public static final float size12Alias1 = size12;

    /**
     * The size16 chain runs to Alias7; contentHorizontalPadding at the end is a separate 16f
     * literal, so editing size16 leaves it unchanged.
     */
    public static final float size16Alias1 = size16;

    public static final float size24Alias4 = size24Alias3;

    public static final float size6 = 6f;

    public static final float size30 = 30f;

    public static final float size10Alias2 = size10Alias1;

    public static final float size56 = 56f;

    /**
     * size178, size200, size520, size56, size72, size30 and size6 each have a single alias, so
     * each alias reads its base directly.
     */
    public static final float size178Alias1 = size178;

    public static final float size474 = 474f;

    public static final float size520 = 520f;

    public static final float size40 = 40f;

    public static final float size17 = 17f;

    public static final float size18 = 18f;

    public static final float size8Alias5 = size8Alias4;

    public static final float size12Alias2 = size12Alias1;

    /**
     * Not a constant expression, so it is not inlined; getSp(17) runs during the class's static
     * initialization and its long result is stored here.
     */
    public static final long textSize17 = TextUnitKt.getSp(17);

    public static final float size134 = 134f;

    public static final float size24Alias5 = size24Alias4;

    public static final float size24Alias6 = size24Alias5;

    public static final float size16Alias2 = size16Alias1;

    public static final float size86 = 86f;

    public static final float size56Alias1 = size56;

    /**
     * Other chain lengths: size10 runs to Alias6, size12 to Alias5, size20, size32, size18 and
     * size2 to Alias3, and size4, size14 and size40 to Alias2.
     */
    public static final float size10Alias3 = size10Alias2;

    public static final float size32Alias2 = size32Alias1;

    public static final float size16Alias3 = size16Alias2;

    public static final float size10Alias4 = size10Alias3;

    public static final float size4Alias1 = size4;

    public static final float size20Alias2 = size20Alias1;

    public static final float size12Alias3 = size12Alias2;

    public static final float size520Alias1 = size520;

    public static final float size24Alias7 = size24Alias6;

    public static final float size18Alias1 = size18;

    public static final float size8Alias6 = size8Alias5;

    public static final float size48 = 48f;

    public static final float size35 = 35f;

    public static final float size2Alias1 = size2;

    public static final float size14Alias1 = size14;

    public static final float size8Alias7 = size8Alias6;

    public static final float size2Alias2 = size2Alias1;

    public static final float size12Alias4 = size12Alias3;

    public static final float size40Alias1 = size40;

    public static final float size30Alias1 = size30;

    public static final float size18Alias2 = size18Alias1;

    public static final float size8Alias8 = size8Alias7;

    /**
     * The only fractional base value; nothing aliases it, so editing it touches this field alone.
     */
    public static final float size12Point5 = 12.5F;

    public static final float size20Alias3 = size20Alias2;

    public static final float size14Alias2 = size14Alias1;

    public static final float size32Alias3 = size32Alias2;

    public static final float size160 = 160f;

    public static final float size12Alias5 = size12Alias4;

    public static final float size18Alias3 = size18Alias2;

    public static final float size8Alias9 = size8Alias8;

    public static final float size1 = 1f;

    public static final float size6Alias1 = size6;

    public static final float size200Alias1 = size200;

    public static final float size16Alias4 = size16Alias3;

    public static final float size16Alias5 = size16Alias4;

    public static final float size10Alias5 = size10Alias4;

    public static final float size10Alias6 = size10Alias5;

    public static final float size60 = 60f;

    public static final float size2Alias3 = size2Alias2;

    public static final float size24Alias8 = size24Alias7;

    public static final float size24Alias9 = size24Alias8;

    public static final float size4Alias2 = size4Alias1;

    public static final float size8Alias10 = size8Alias9;

    public static final float size100 = 100f;

    public static final float size72Alias1 = size72;

    public static final float size8Alias11 = size8Alias10;

    /**
     * Same kind as textSize17: computed at class initialization from getSp(16) and stored as a
     * long.
     */
    public static final long textSize16 = TextUnitKt.getSp(16);

    public static final float size40Alias2 = size40Alias1;

    public static final float size8Alias12 = size8Alias11;

    public static final float size24Alias10 = size24Alias9;

    public static final float size70 = 70f;

    public static final float size16Alias6 = size16Alias5;

    public static final float size16Alias7 = size16Alias6;

    public static final float size8Alias13 = size8Alias12;

    /** The class screen's margin on each side. */
    public static final float contentHorizontalPadding = 16f;
}
