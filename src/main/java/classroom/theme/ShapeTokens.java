/*
 * Defines two size tokens, 13 and 20, each stored as the packed long TextUnit that getSp returns.
 */
package classroom.theme;

public abstract class ShapeTokens {
    public static final long largeCornerRadius;
    public static final long smallCornerRadius;

    static {
        smallCornerRadius = androidx.compose.ui.unit.TextUnitKt.getSp(13);
        largeCornerRadius = androidx.compose.ui.unit.TextUnitKt.getSp(20);
    }
}
