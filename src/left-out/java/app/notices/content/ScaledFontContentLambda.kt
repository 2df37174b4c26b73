/*
 * Applies a text style built around color before emitting a w0.c_2 content function, with kind
 * choosing the style; kind 3 also applies a capped font scale. Kind 0 and the last kind pass
 * content on through PreviewContentLambda kinds 1 and 7. Kind 3 re-enters this class as kind 2
 * after providing a new density and context, so calls can nest several levels deep. Every kind may
 * call composer.U() instead of emitting when the low flag bits equal 2 and composer.B() is true.
 */
package app.notices.content

import android.content.Context
import app.typography.SeslTypography
import app.typography.TypographyLocals

class ScaledFontContentLambda(
    val color: Long,
    val content: w0.c_2,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?): Unit {
        when (kind) {
            0 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // titleStyle of the SeslTypography read through composer.j goes with color to
                    // m1.M_2.a. The content then passes through PreviewContentLambda kind 1, so it
                    // ends up in the padded box with AlertDialogScope.
                    val typography = composer.j(TypographyLocals.LocalSeslTypography) as SeslTypography
                    k0.B0_2.a(
                        m1.M_2.a(typography.titleStyle, color, 0L, null, null, 0L, 0L, null, null, 16777214),
                        w0.h_2.d(
                            1886561264,
                            PreviewContentLambda(
                                content = content,
                                kind = 1
                            ),
                            composer
                        ),
                        composer,
                        48
                    )
                }
            }

            1 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // No base style is read here: the m1.M_2 constructor is called with color and
                    // default values.
                    k0.B0_2.a(
                        m1.M_2(color, 0L, null, null, 0L, 0, 0L, null, null, 16777214),
                        content,
                        composer,
                        0
                    )
                }
            }

            2 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    composer.a0(2119160798)
                    k0.B0_2.a(
                        m1.M_2.a(ContentTextStyles.body, color, 0L, null, null, 0L, 0L, null, null, 16777214),
                        content,
                        composer,
                        0
                    )
                    composer.q(false)
                }
            }

            3 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    composer.a0(177993033)
                    val localDensity = c1.k0_2.h
                    val density = composer.j(localDensity) as y1.c_2
                    // Font scale is capped at 1.3
                    val fontScale = density.W().let { if (it > 1.3f) 1.3f else it }
                    // Two a0 calls are open at this point; the composer.q(false) after the context
                    // write ends the inner one, and the one at the end of the branch ends the
                    // outer.
                    composer.a0(-747375979)
                    val localContext = c1.P_2.b
                    val context = composer.j(localContext) as Context
                    // The context's configuration fontScale is overwritten only when the boolean
                    // read from c1.t0_2.a is true. For example, W() = 1.5 writes 1.3. The capped
                    // scale is provided below either way.
                    if (composer.j(c1.t0_2.a) as Boolean) {
                        context.resources.configuration.fontScale = fontScale
                    }
                    composer.q(false)
                    // Two entries are built by a on localDensity and localContext. The first is a
                    // y1.d_2 from density.a() and the capped fontScale; the second is the same
                    // context. o0.q_2.b then runs kind 2 of this class with them.
                    val provided = arrayOfNulls<o0.r0_2>(2)
                    val densityValue = density.a()
                    provided[0] = localDensity.a(y1.d_2(densityValue, fontScale))
                    provided[1] = localContext.a(context)
                    o0.q_2.b(
                        provided,
                        w0.h_2.d(
                            -1027159543,
                            ScaledFontContentLambda(
                                color,
                                content,
                                2
                            ),
                            composer
                        ),
                        composer,
                        56
                    )
                    composer.q(false)
                }
            }

            else -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // Uses HeaderTextStyles.title as the base and nests PreviewContentLambda kind
                    // 7, which hands content ScaffoldScopeDefaults.
                    composer.a0(743165067)
                    k0.B0_2.a(
                        m1.M_2.a(HeaderTextStyles.title, color, 0L, null, null, 0L, 0L, null, null, 16777214),
                        w0.h_2.d(
                            -2017899354,
                            PreviewContentLambda(
                                content = content,
                                kind = 7
                            ),
                            composer
                        ),
                        composer,
                        48
                    )
                    composer.q(false)
                }
            }
        }
    }
}
