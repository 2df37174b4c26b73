/*
 * Emits a w0.c_2 content function from a two-argument call, with kind choosing how. The content
 * may be called directly, with or without a receiver value, or placed inside AppHelpers.paddedBox.
 * It may also be handed to UiHelpersKt.panel, or emitted as the child of a new node built from a
 * chosen measure object. Kind 1 builds another instance of this class with kind 0, so one content
 * function can pass through two levels. The first argument is always cast to o0.p_2 as the
 * composer and the second is an integer flag word. Kinds 10 and above decide skipping with
 * composer.R; all others test the low two bits with composer.B().
 */
package app.notices.content

import app.about.UiHelpersKt
import app.ui.AlertDialogScope
import app.ui.ScaffoldScopeDefaults
import app.util.AppHelpers

/**
 * content gets a receiver first in kinds 0, 3, 7 and 10, and the composer first in kinds 2, 4, 5,
 * 6, 8 and above 10. Kinds 1 and 9 hand it on instead.
 */
class PreviewContentLambda(
    val content: w0.c_2,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?): Unit {
        when (kind) {
            0 -> {
                val composer = p1 as o0.p_2
                // Example: flags 2 allow composer.U() when composer.B() is true; flags 0, 1 and 3
                // always reach the content.
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    content.invoke(
                        AlertDialogScope,
                        composer,
                        0,
                    )
                }
            }

            1 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val horizontalPadding = ComposeDimens.horizontalPadding
                    val verticalPadding = ComposeDimens.topPadding
                    // The padded modifier and a kind 0 instance of this class go to
                    // AppHelpers.paddedBox, so inside the box the content receives
                    // AlertDialogScope.
                    AppHelpers.paddedBox(
                        384,
                        O.e_2.D(
                            C0.n_2.b,
                            horizontalPadding,
                            verticalPadding,
                            horizontalPadding,
                            0.0f,
                            8
                        ),
                        null,
                        composer,
                        w0.h_2.d(
                            -451825571,
                            PreviewContentLambda(
                                content = content,
                                kind = 0
                            ),
                            composer
                        )
                    )
                }
            }

            2 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    content.invoke(
                        composer,
                        0
                    )
                }
            }

            3 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // Kinds 3, 5, 10 and 11 and above build a node the same way and differ only in
                    // the measure object and in how content is called. This kind uses O.D0_2.a and
                    // passes O.H0_2.a with flags 6.
                    val measurePolicy = O.D0_2.a(O.k_2.a, C0.c_2.t, composer, 0)
                    // java.lang.Long.hashCode folds composer.T into an int as high half xor low
                    // half: T = 0x1_00000002 gives 1 xor 2 = 3.
                    val currentHash = java.lang.Long.hashCode(composer.T)
                    val currentCompositionLocalMap = composer.l()
                    val effectiveModifier = C0.a_2.c(C0.n_2.b, composer)
                    val nodeFactory = b1.g_2.b
                    // composer.d0() pairs with the composer.q(true) after content. composer.S
                    // selects composer.k(nodeFactory) over composer.n0(), and the o0.q_2 calls
                    // follow this branch.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, currentCompositionLocalMap, composer)
                    val setCompositeKeyHash = b1.g_2.g
                    // c1.w_2.q is called only when composer.S is true or composer.M() differs from
                    // the hash just computed; an unchanged hash makes no call.
                    if (composer.S || composer.M() != currentHash) {
                        c1.w_2.q(currentHash, composer, currentHash, setCompositeKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, effectiveModifier, composer)
                    content.invoke(
                        O.H0_2.a,
                        composer,
                        6,
                    )
                    composer.q(true)
                }
            }

            4 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // Differs from kinds 2, 6 and 8 only in passing flags 6 instead of 0.
                    content.invoke(
                        composer,
                        6,
                    )
                }
            }

            5 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // O.s_2.d(C0.c_2.k, false) is the measure object here, and content gets the
                    // composer first with flags 0.
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val currentHash = java.lang.Long.hashCode(composer.T)
                    val currentCompositionLocalMap = composer.l()
                    val effectiveModifier = C0.a_2.c(C0.n_2.b, composer)
                    val nodeFactory = b1.g_2.b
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
                        composer,
                        0,
                    )
                    composer.q(true)
                }
            }

            6 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    content.invoke(
                        composer,
                        0,
                    )
                }
            }

            7 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // ScaffoldScopeDefaults is the receiver; the last kind of
                    // ScaledFontContentLambda reaches this branch through its nested call.
                    content.invoke(
                        ScaffoldScopeDefaults,
                        composer,
                        0,
                    )
                }
            }

            8 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    content.invoke(
                        composer,
                        0,
                    )
                }
            }

            9 -> {
                val composer = p1 as o0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // content is not called here; UiHelpersKt.panel receives it with false as the
                    // first argument.
                    UiHelpersKt.panel(
                        false,
                        content,
                        composer,
                        0,
                    )
                }
            }

            10 -> {
                val composer = p1 as o0.p_2
                val changedParam = (p2 as Number).toInt()
                // composer.R gets the low bit and whether the low two bits differ from 2:
                // changedParam = 2 gives R(0, false) and 3 gives R(1, true). A false result leads
                // to composer.U().
                if (composer.R(changedParam and 1, (changedParam and 3) != 2)) {
                    // Same measure call as kind 2 of DialogScaffoldSlots; content receives O.D_2.a
                    // with flags 6.
                    val measurePolicy = O.A_2.a(O.k_2.c, C0.c_2.w, composer, 0)
                    val currentHash = java.lang.Long.hashCode(composer.T)
                    val currentCompositionLocalMap = composer.l()
                    val effectiveModifier = C0.a_2.c(C0.n_2.b, composer)
                    val nodeFactory = b1.g_2.b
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
                        O.D_2.a,
                        composer,
                        6,
                    )
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            else -> {
                val composer = p1 as o0.p_2
                val changedParam = (p2 as Number).toInt()
                if (composer.R(changedParam and 1, (changedParam and 3) != 2)) {
                    // Same as kind 10, but with the measure object of kind 5 and content called
                    // with the composer first.
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val currentHash = java.lang.Long.hashCode(composer.T)
                    val currentCompositionLocalMap = composer.l()
                    val effectiveModifier = C0.a_2.c(C0.n_2.b, composer)
                    val nodeFactory = b1.g_2.b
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
                        composer,
                        0,
                    )
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
        }
    }
}
