/*
 * Calls a three-argument content function with one of two receiver objects, chosen by kind. Kind 0
 * first builds a padded node with the O.s_2.d measure object and passes ButtonScopeDefaults. Any
 * other kind passes InteractionScopeDefaults directly. Both cast the first argument to o0.p_2 and
 * may call composer.U() instead when the low flag bits equal 2 and composer.B() is true.
 */
package app.notices.content

import app.ui.ButtonScopeDefaults
import app.ui.InteractionScopeDefaults

class SurfaceContentLambda(
    val content: Function3<Any?, Any?, Any?, Any?>,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?): Unit {
        when (kind) {
            0 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val iconSize = ComposeDimens.horizontalPadding
                    val spacing = ComposeDimens.bottomPadding
                    // ComposeDimens.horizontalPadding fills the second and fourth positions of
                    // O.e_2.C, with 0 between and ComposeDimens.bottomPadding last. The result
                    // becomes the node's modifier through C0.a_2.c.
                    val containerModifier = O.e_2.C(
                        C0.n_2.b,
                        iconSize,
                        0,
                        iconSize,
                        spacing
                    )
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val currentHash = java.lang.Long.hashCode(composer.T)
                    val currentCompositionLocalMap = composer.l()
                    val effectiveModifier = C0.a_2.c(containerModifier, composer)
                    val nodeFactory = b1.g_2.b
                    // Same node sequence as in PreviewContentLambda: composer.d0() pairs with the
                    // composer.q(true) after content. c1.w_2.q runs only when composer.S is true
                    // or composer.M() differs from currentHash.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, currentCompositionLocalMap, composer)
                    val setCompositeKeyHash = b1.g_2.g
                    if (composer.S || composer.M() != currentHash) {
                        c1.w_2.q(currentHash, composer, currentHash, setCompositeKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, effectiveModifier, composer)
                    content.invoke(
                        ButtonScopeDefaults,
                        composer,
                        0,
                    )
                    composer.q(true)
                }
            }

            else -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    content.invoke(
                        InteractionScopeDefaults,
                        composer,
                        0
                    )
                }
            }
        }
    }
}
