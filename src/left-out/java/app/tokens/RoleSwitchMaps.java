/*
 * Builds int tables indexed by enum ordinal whose entries are 1-based case labels, read by switch
 * statements over ColorTokenKey and TokenVariant. Both tables are filled once in the static
 * initialiser and published through the two public arrays.
 */
package app.tokens;

/** Ordinal lookup tables used when switching over the token enums. */
public abstract class RoleSwitchMaps {
    public static final int[] $SwitchMap$app$tokens$ColorTokenKey;
    public static final int[] $SwitchMap$app$tokens$TokenVariant;

    static {
        // Sized from values().length so every ordinal has a slot; slots not written stay 0, which
        // matches no case label.
        int[] colorTokenOrdinals = new int[ColorTokenKey.values().length];
        // Each write has its own try block so that a NoSuchFieldError for an absent enum constant
        // skips only that entry instead of failing class initialisation.
        try {
            colorTokenOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ColorTokenKey token = ColorTokenKey.TopAppBarBackgroundColor;
            colorTokenOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ColorTokenKey token = ColorTokenKey.TopAppBarBackgroundColor;
            colorTokenOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ColorTokenKey token = ColorTokenKey.TopAppBarBackgroundColor;
            colorTokenOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ColorTokenKey token = ColorTokenKey.TopAppBarBackgroundColor;
            colorTokenOrdinals[4] = 5;
        } catch (NoSuchFieldError e) {}
        int[] categoryOrdinals = new int[TokenCategory.values().length];
        try {
            categoryOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$tokens$ColorTokenKey = colorTokenOrdinals;
        int[] variantOrdinals = new int[TokenVariant.values().length];
        try {
            variantOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$tokens$TokenVariant = variantOrdinals;
    }
}
