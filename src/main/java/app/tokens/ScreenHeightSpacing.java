/*
 * Gives a spacing value read from the Configuration in a ConfigHolder, chosen by the type index
 * fixed at construction. COMPACT and EXPANDED run the same orientation and height test, while NONE
 * and any other type return Float.NaN, which callers must test with isNaN.
 */
package app.tokens;

import android.content.res.Configuration;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenHeightSpacing implements DimensionProvider {
    public static final ScreenHeightSpacing COMPACT = new ScreenHeightSpacing(0);
    public static final ScreenHeightSpacing EXPANDED = new ScreenHeightSpacing(1);
    public static final ScreenHeightSpacing NONE = new ScreenHeightSpacing(2);
    public final int type;

    public ScreenHeightSpacing(int type) {
        this.type = type;
    }

    @Override
    public final float getDimension(ConfigHolder configHolder) {
        // Portrait gives 8, landscape gives 0 up to 579dp screen height and 16 above.
        switch (type) {
            case 0:
                {
                    Configuration configuration = configHolder.configuration;
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. For example, a
                    // landscape screen 600dp high compares above 579 and gets 16, while one
                    // exactly 579dp high gets 0.
                    return configuration.orientation == 1 ? 8 : Intrinsics.compare(configuration.screenHeightDp, 579) <= 0 ? 0 : 16;
                }
            case 1:
                {
                    Configuration configuration = configHolder.configuration;
                    return configuration.orientation == 1 ? 8 : Intrinsics.compare(configuration.screenHeightDp, 579) <= 0 ? 0 : 16;
                }
            default:
                return Float.NaN;
        }
    }
}
