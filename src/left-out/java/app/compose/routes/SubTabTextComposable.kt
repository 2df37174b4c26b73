/*
 * Renders sub-tab text in one of two modes picked by colorType. Mode 0 just calls content with the
 * composer. Any other value reads the tab position and whether it is selected, and picks the
 * selected or normal sub-tab text color. That color goes through J0_2.a, and the text is rendered
 * with B0_2.a: the style comes from the composer's tab typography plus the color that results, and
 * the body is TabTextContent for content and position.
 */
package app.compose.routes

import F.J0_2
import colors.ColorToken
import k0.B0_2
import m1.M_2
import o0.p_2
import tabtext.TabTextContent
import app.smp.util2.SmpUtils
import app.typography.SeslTypography
import typography.SeslTypographyKey
import w0.c_2
import w0.h_2

class SubTabTextComposable(
    val content: c_2,
    val colorType: Int
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ) {
        when (this.colorType) {
            TYPE_NORMAL_COLOR_TEXT -> {
                val composer = p3 as p_2
                // Mode 0 ignores the first, second and fourth arguments.
                content.invoke(
                    composer,
                    0
                )
            }

            else -> {
                // In this mode the first argument is the tab position and the second is the
                // selection flag.
                val position = (p1 as Number).toInt()
                val isSelected = p2 as Boolean
                val composer = p3 as p_2
                val flagInt = (p4 as Number).toInt()
                // Compose change flags: skip when neither argument changed
                var changed = if ((flagInt and 6) == 0) {
                    (if (composer.d(position)) 4 else 2) or flagInt
                } else {
                    flagInt
                }
                // Merges the flags the same way as RouteArgumentComposable's tab branch, except
                // that the selection flag goes through composer.g instead of d.
                if ((flagInt and 0x30) == 0) {
                    changed = changed or (if (composer.g(isSelected)) 32 else 16)
                }
                // Takes the U() branch only when the masked flags equal 0x92 (bits 128, 16 and 2
                // set, bit 1 clear) and composer.B() is true. In every other case the text is
                // drawn.
                if ((changed and 0x93) == 146 && composer.B()) {
                    composer.U()
                } else {
                    val colorSubTabTextColor = SmpUtils.resolveColor(ColorToken.SubTabTextColor, composer)
                    val colorSubTabSelectedTextColor = SmpUtils.resolveColor(ColorToken.SubTabSelectedTextColor, composer)

                    // Only the color passed in depends on isSelected. The returned state is read
                    // below as J0.q_2, and its a field becomes the text color in the style.
                    val borderState = J0_2.a(
                        if (isSelected) colorSubTabSelectedTextColor else colorSubTabTextColor,
                        null,
                        EMPTY_STRING,
                        composer,
                        STATIC_FLAG_INT2,
                        10
                    )
                    // The style starts from tabText, taken from the composer's
                    // SeslTypographyKey.local value, and uses the color read from borderState.
                    // Content is wrapped together with its position in TabTextContent.
                    B0_2.a(
                        M_2.a(
                            (composer.j(SeslTypographyKey.local) as SeslTypography).tabText,
                            (borderState.getValue() as J0.q_2).a,
                            0L,
                            null,
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        h_2.d(
                            1576262004,
                            TabTextContent(
                                content,
                                position
                            ),
                            composer
                        ),
                        composer,
                        STATIC_FLAG_INT,
                    )
                }
            }
        }
    }

    private companion object {
        private const val TYPE_NORMAL_COLOR_TEXT = 0

        private const val STATIC_FLAG_INT = 48
        private const val STATIC_FLAG_INT2 = 384

        private const val EMPTY_STRING = ""
    }
}
