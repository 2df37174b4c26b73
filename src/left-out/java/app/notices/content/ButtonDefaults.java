/*
 * Shared button defaults: a fixed O.z0_2 padding, a text style sized with h1.f_2.r(15) and
 * AppFonts.buttonWeight, and two factories for ButtonColors, each run between composer.a0 with its
 * own key and composer.q(false).
 */
package app.notices.content;

import app.fonts.AppFonts;
import app.smp.util2.SmpUtils;
import app.tokens.ColorToken;

public abstract class ButtonDefaults {
    public static final O.z0_2 defaultPadding = new O.z0_2(16, 8, 16, 8);

    public static final m1.M_2 defaultTextStyle = new m1.M_2(0L, h1.f_2.r(15), AppFonts.buttonWeight, null, 0L, 3, 0L,
            null, null, 8355833);

    /**
     * Each set bit of defaults swaps in a derived value: 1 and 2 read ColorToken values, and 4 and
     * 8 apply J0.q_2.b(0.4f, …) to the container and content colors. The base colors are resolved
     * first, so with defaults = 5 the disabled container comes from the token container, while the
     * content and disabled content colors stay as passed.
     */
    public static ButtonColors buttonColors(long containerColor, long contentColor, long disabledContainerColor,
            long disabledContentColor, o0.p_2 composer, int defaults) {
        composer.a0(478695201);
        if ((defaults & 1) != 0) {
            containerColor = SmpUtils.resolveTokenValue(ColorToken.ContainerColor, composer);
        }
        if ((defaults & 2) != 0) {
            contentColor = SmpUtils.resolveTokenValue(ColorToken.ContentColor, composer);
        }
        if ((defaults & 4) != 0) {
            disabledContainerColor = J0.q_2.b(0.4f, containerColor);
        }
        if ((defaults & 8) != 0) {
            disabledContentColor = J0.q_2.b(0.4f, contentColor);
        }
        ButtonColors buttonColors = new ButtonColors(containerColor, contentColor, disabledContainerColor,
                disabledContentColor);
        composer.q(false);
        return buttonColors;
    }

    public static ButtonColors buttonColorsWith(long contentColor, o0.p_2 composer) {
        composer.a0(-990289170);
        long j = J0.q_2.f;
        // J0.q_2.f fills both container slots; only the disabled content color is derived, from
        // contentColor with 0.4f.
        ButtonColors buttonColors = new ButtonColors(j, contentColor, j, J0.q_2.b(0.4f, contentColor));
        composer.q(false);
        return buttonColors;
    }
}
