/*
 * Gathers fixed tooltip sizes, a rounded corner shape from SeslShapes, a default m1.M_2 text
 * style, a ContainerFactory and a color derived with J0.q_2.b. rememberTooltipColors chooses the
 * container and content colors from ColorPalette according to I.q_2.l(composer), using the dark
 * values when it is true. That choice is made between composer.a0 and composer.q(false).
 */
package app.notices.content;

import app.shape.SeslRoundedCornerShape;
import app.shape.SeslShapes;
import app.tokens.ColorPalette;

public abstract class TooltipDefaults {
    public static final SeslRoundedCornerShape defaultAnimationSpec = SeslShapes.roundedCornerShape();
    public static final float tooltipWidth = 8.f;
    public static final float tooltipHeight = 10.f;
    public static final float tooltipRadius = 18.f;
    public static final float tooltipOffset = 0.f;
    /**
     * tooltipPaddingX copies tooltipHeight, and tooltipPaddingY copies tooltipPaddingX, so all
     * three equal 10. Changing tooltipHeight changes both paddings.
     */
    public static final float tooltipPaddingX = tooltipHeight;
    public static final float tooltipPaddingY = tooltipPaddingX;
    public static final float tooltipMaxWidth = 50.f;
    public static final float tooltipArrowSize = 6.f;
    public static final m1.M_2 defaultTextStyle = new m1.M_2(
            0,
            h1.f_2.r(16),
            new q1.t_2(400),
            null,
            0,
            3,
            0,
            null,
            null,
            16744441);
    public static final ContainerFactory defaultContentSlot = new ContainerFactory(0);

    public static TooltipColors rememberTooltipColors(o0.p_2 composer) {
        composer.a0(-883493920);
        TooltipColors colors = new TooltipColors(
                I.q_2.l(composer) ? ColorPalette.darkContainer : ColorPalette.lightTooltipContainer,
                I.q_2.l(composer) ? ColorPalette.darkTooltipContent : ColorPalette.lightTooltipContent);
        composer.q(false);

        return colors;
    }

    public static final long disabledAlpha = J0.q_2.b(0.15f, J0.q_2.b);
}
