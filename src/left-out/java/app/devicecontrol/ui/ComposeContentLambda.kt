/*
 * Emits one of several composable UI variants built around a label string, with the constructor's
 * kind choosing the branch run by invoke. Every branch tests the low two bits of changed against 2
 * together with composer.B(), and when both hold only composer.U() runs. Kinds 3 and 6 draw vector
 * icons that are built once, kept in static fields and reused while those fields are non-null.
 * Each branch that opens a group with a0() closes it with q() calls inside the same branch, so the
 * pairing balances whichever arm executes.
 */
package app.devicecontrol.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.NinePatchDrawable
import app.common.themedDrawable
import app.notice.CustomContentParser
import app.icons.BackIconCache
import app.util.ColorDrawables
import app.screenshare.coroutines.IconTokens
import classroom.theme.SpacingDimens
import classroom.theme.ToolbarTokens

/**
 * kind picks the branch in invoke, and any value outside 0 to 6 falls to the else branch. label
 * serves as the text, the content description or a format argument, depending on the branch.
 */
class ComposeContentLambda(
    val label: String,
    val kind: Int,
) : (o0.p_2, Int) -> Unit {
    override fun invoke(composer: o0.p_2, changed: Int) {
        // onClick is the same string as label, and the branches use the two names interchangeably.
        val onClick = label
        when (kind) {
            0 -> {
                // Worked case: changed = 6 gives 6 and 3 = 2, so composer.B() decides between
                // skipping and emitting. changed = 5 gives 1, and the content is emitted without
                // consulting B().
                if ((changed and 3) != 2 || !composer.B()) {
                    composer.a0(1849434622)
                    // A new no-op lambda is created and handed to k0() only when M() returns the
                    // o0.l_2.a object itself. Otherwise whatever M() returned is cast and used, so
                    // a value of another function type there would throw ClassCastException.
                    var first = composer.M()
                    val empty = o0.l_2.a
                    if (first === empty) {
                        first = {}
                        composer.k0(first)
                    }
                    val onFirst = first as () -> Unit
                    // close the first remember group and open the second one
                    composer.q(false)
                    composer.a0(1849434622)
                    var second = composer.M()
                    if (second === empty) {
                        // The second slot holds a one-argument lambda, so its cast below targets
                        // (Any?) -> Unit, not the zero-argument type used for the first slot.
                        second = { _: Any? -> }
                        composer.k0(second)
                    }
                    val onSecond = second as (Any?) -> Unit
                    composer.q(false)
                    CustomContentParser.render(onClick, null, onFirst, onSecond, composer, 3456)
                } else {
                    composer.U()
                }
            }
            1 -> {
                if ((changed and 3) != 2 || !composer.B()) {
                    k0.B0_2.b(onClick, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }
            2 -> {
                if ((changed and 3) != 2 || !composer.B()) {
                    k0.B0_2.b(onClick, C0.n_2.b, 0L, 0L, 0L, 0L, 0, false, 1, 0, null, composer, 48, 3072, 122876)
                } else {
                    composer.U()
                }
            }
            3 -> {
                if ((changed and 3) != 2 || !composer.B()) {
                    val drawable = themedDrawable(IconTokens.BackIcon, composer)
                    val placeholder = ColorDrawables.placeholder
                    // Only BitmapDrawable and NinePatchDrawable results go through c9.a_2.c and
                    // I.q_2.b. Any other subclass, or a null result, takes the vector back icon
                    // path instead.
                    if (drawable !is BitmapDrawable && drawable !is NinePatchDrawable) {
                        composer.a0(-1119293864)
                        var backIcon = BackIconCache.vector
                        // The vector is built only while BackIconCache.vector is null and is
                        // stored straight after, so later invocations reuse the same object.
                        if (backIcon == null) {
                            val builder = O0.e_2("Filled.Back", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = O0.I_2.a
                            val fill = J0.N_2(J0.q_2.b)
                            val path = O0.g_2(0)
                            path.g(15.5641f, 4.1522f)
                            path.d(15.8591f, 3.8612f, 15.8631f, 3.3862f, 15.5721f, 3.0912f)
                            path.d(15.2811f, 2.7972f, 14.8061f, 2.7942f, 14.5111f, 3.0852f)
                            path.f(6.7331f, 10.7552f)
                            path.d(6.3971f, 11.0862f, 6.2121f, 11.5292f, 6.2121f, 12.0012f)
                            path.d(6.2121f, 12.4722f, 6.3971f, 12.9162f, 6.7331f, 13.2472f)
                            path.f(14.5111f, 20.9162f)
                            path.d(14.6571f, 21.0592f, 14.8471f, 21.1312f, 15.0381f, 21.1312f)
                            path.d(15.2311f, 21.1312f, 15.4251f, 21.0562f, 15.5721f, 20.9082f)
                            path.d(15.8631f, 20.6132f, 15.8591f, 20.1382f, 15.5641f, 19.8472f)
                            path.f(7.7871f, 12.1782f)
                            path.d(7.7211f, 12.1152f, 7.7121f, 12.0402f, 7.7121f, 12.0012f)
                            path.d(7.7121f, 11.9622f, 7.7211f, 11.8862f, 7.7871f, 11.8232f)
                            path.f(15.5641f, 4.1522f)
                            path.c()
                            O0.e_2.a(builder, path.b, fill, 14336)
                            backIcon = builder.b()
                            BackIconCache.vector = backIcon
                        }
                        k0.A_2.c(backIcon, label, null, 0L, composer, 0, 12)
                        // Each arm's a0() is matched by its own q(false), with a different key per
                        // arm, so the group count balances for either drawable type.
                        composer.q(false)
                    } else {
                        composer.a0(-1119442075)
                        I.q_2.b(c9.a_2.c(drawable), label, null, null, null, 0.0f, composer, 0, 124)
                        composer.q(false)
                    }
                } else {
                    composer.U()
                }
            }
            // Kinds 4 and 5 share this branch and make an identical call.
            4, 5 -> {
                if ((changed and 3) != 2 || !composer.B()) {
                    k0.B0_2.b(onClick, null, 0L, 0L, 0L, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830)
                } else {
                    composer.U()
                }
            }
            6 -> {
                // center is read before the skip test and used by both the text arm and the icon
                // arm for their O.s_2.d call.
                val center = C0.c_2.o
                if ((changed and 3) == 2 && composer.B()) {
                    composer.U()
                } else if (onClick.length > 0) {
                    composer.a0(6236201)
                    val modifier = O.J0_2.c
                    val measurePolicy = O.s_2.d(center, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = C0.a_2.c(modifier, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    // composer.S decides between k(factory) and n0(). The five calls that follow
                    // run in the same order in both arms of this branch.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    o0.q_2.t(composer, keyHash, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, materialized, composer)
                    val fontSize = ToolbarTokens.titleFontSize
                    val fontWeight = ToolbarTokens.titleFontWeight
                    val color = J0.q_2.c
                    val style = m1.M_2(color, fontSize, fontWeight, null, 0L, 3, 0L, null, null, 16744440)
                    k0.B0_2.c(
                        label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0,
                        131070,
                    )
                    // The two closing q calls here match the empty-label arm exactly, so both arms
                    // leave the same number of groups open and closed.
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.a0(6822659)
                    val modifier = O.J0_2.c
                    val measurePolicy = O.s_2.d(center, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = C0.a_2.c(modifier, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    o0.q_2.t(composer, keyHash, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, materialized, composer)
                    var person = i0.b_2.a
                    // As with the back icon, the person vector is built only while i0.b_2.a is
                    // null and is then stored there for reuse.
                    if (person == null) {
                        val builder = O0.e_2("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = O0.I_2.a
                        val fill = J0.N_2(J0.q_2.b)
                        val path = O0.g_2(0)
                        val nodes = path.b
                        path.g(12.0f, 12.0f)
                        path.e(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                        path.h(-1.79f, -4.0f, -4.0f, -4.0f)
                        path.h(-4.0f, 1.79f, -4.0f, 4.0f)
                        path.h(1.79f, 4.0f, 4.0f, 4.0f)
                        path.c()
                        path.g(12.0f, 14.0f)
                        path.e(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                        path.i(2.0f)
                        // nodes is path.b itself, so this node lands in the path's own list
                        // between the two i() calls, and that list is what O0.e_2.a receives
                        // below.
                        nodes.add(O0.u_2(16.0f))
                        path.i(-2.0f)
                        path.e(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                        path.c()
                        O0.e_2.a(builder, nodes, fill, 14336)
                        person = builder.b()
                        i0.b_2.a = person
                    }
                    val description = h1.f_2.C(2131952024, composer)
                    val iconSize = SpacingDimens.iconSize
                    k0.A_2.c(
                        person, description, O.J0_2.k(C0.n_2.b, iconSize), J0.q_2.b(0.7f, J0.q_2.c), composer,
                        3072, 0,
                    )
                    composer.q(true)
                    composer.q(false)
                }
            }
            else -> {
                if ((changed and 3) != 2 || !composer.B()) {
                    // label is passed as the single element of the argument array given to
                    // h1.f_2.D.
                    val text = h1.f_2.D(2131951742, arrayOf<Any>(onClick), composer)
                    k0.B0_2.c(
                        text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142,
                    )
                } else {
                    composer.U()
                }
            }
        }
    }
}
