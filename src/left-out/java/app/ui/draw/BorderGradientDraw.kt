/*
 * Draws a bordered arc in two passes from one ArcGeometry spec. The first pass sends the tint
 * color over the full sweep to d_2.m. The second sends a two-color gradient brush, chosen by
 * useDarkTheme, to drawScope.y0 over a sweep scaled by heightScale.
 */
package app.ui.draw

import J0.G_2
import J0.q_2

import L0.d_2
import L0.h_2

import theme.ThemeColors

import tint.BorderTint

class BorderGradientDraw(
    private val tint: BorderTint,
    private val useDarkTheme: Boolean,
    private val heightScale: Float,
) : (d_2) -> Unit {
    override operator fun invoke(drawScope: d_2) {
        // drawScope.c() packs the width in its high 32 bits and the height in its low 32 bits as
        // float bit patterns.
        val spec = ArcGeometry.computeArc(
            canvasW = java.lang.Float.intBitsToFloat((drawScope.c() shr 32).toInt()),
            canvasH = java.lang.Float.intBitsToFloat((drawScope.c() and 0xFFFFFFFFL).toInt()),
            density = drawScope,
        )
        val tinted = tint.color
        d_2.m(
            drawScope,
            tinted,
            spec.startAngle,
            spec.sweepAngle,
            spec.arcTopLeft,
            spec.arcSize,
            0.0f,
            h_2(spec.strokeWidth, 0.0f, 1, 0, 26),
            832,
        )

        val brush = if (useDarkTheme) {
            G_2(
                listOf(
                    q_2(ThemeColors.darkGradientStart),
                    q_2(ThemeColors.darkGradientEnd),
                ),
            )
        } else {
            G_2(
                listOf(
                    q_2(ThemeColors.lightGradientStart),
                    q_2(ThemeColors.lightGradientEnd),
                ),
            )
        }
        // Both passes share the start angle, so the gradient grows from the same end. With the
        // spec's sweep of about 208.96 degrees, a heightScale of 0.5 covers about 104.48 degrees.
        drawScope.y0(
            brush,
            spec.startAngle,
            spec.sweepAngle * heightScale,
            spec.arcTopLeft,
            spec.arcSize,
            h_2(spec.strokeWidth, 0.0f, 1, 0, 26),
        )
    }
}
