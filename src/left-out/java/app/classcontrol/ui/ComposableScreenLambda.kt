/*
 * Draws one of nineteen screen fragments, chosen by eventType when the object is invoked with a
 * composer and a changed-flags value. Every body casts firstCapture and secondCapture to the types
 * it needs, so the values given at construction must match that branch or a ClassCastException
 * follows. Before emitting, each body runs a skip test on the low bits of changedArg and calls
 * composer.U() instead when the test says so. Bodies that draw layouts build a modifier chain from
 * one base modifier, cache click and semantics lambdas in composer slots, and open and close each
 * node with a fixed sequence of composer calls. The result is always Unit.
 */
package app.classcontrol.ui

import F2.h_2
import F2.s_2
import F2.v_2
import F2.w_2
import F2.x_2

import J0.N_2

import K.S_2

import O.D0_2
import O.J0_2
import O.Z_2
import O.l0_2
import O.p0_2

import U8.V_2
import U8.m0_2

import W.W_2

import android.content.Context
import android.os.Build

import androidx.compose.ui.platform.ComposeView

import c1.J_2
import c1.P_2

import com.samsung.android.talrivel.app.ClassControlActivity
import com.samsung.android.talrivel.core.model.ClassroomIconModel
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsModel

import java.util.Arrays

import k0.B0_2
import k0.G0_2
import k0.b0_2

import m1.M_2

import o0.X0
import o0.X_2

import app.classcontrol.ClassControlContent
import classroom.theme.DimensionTokens
import app.classroom.theme.SizeTokens
import classroom.theme.TypographyTokens
import app.classroom.ui.ComposableSlotContent
import app.classdetails.state.ClassDetailUiState
import app.compose.content.ComposeLambdaSwitch
import app.functions.LambdaDispatcher
import app.functions.NoticeReadAction
import app.functions.StringCallbackAction
import app.notices.ui.NoticesViewModel

/**
 * Composable content lambda shared by several screens; [eventType] selects which body runs.
 */
class ComposableScreenLambda(
    @JvmField val eventType: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes eventType at 2 and swaps the order of the arguments: scope becomes firstCapture and
     * entry becomes secondCapture. This matches how case 2 casts them, so passing them the other
     * way round would fail those casts.
     */
    constructor(entry: E2.d_2, scope: F.q_2) : this(2, scope, entry)

    /**
     * The suppression covers casts to generic types such as Function0<Unit> and List<R7.a_2>.
     * Their type arguments are not checked at runtime, so a wrong element type only fails later,
     * where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Each body that caches a value compares the result of composer.M() against this marker by
        // identity (===). A match means nothing is stored yet, so a new object is built and handed
        // to composer.k0.
        val emptyMarker = o0.l_2.a
        // Every modifier chain below starts from this value. Cases 5 and 12 pass it straight to
        // C0.a_2.c without decoration.
        val baseModifier = C0.n_2.b

        // Any eventType outside 0 to 18 does not throw here. It runs the else body, which then
        // casts the captures as Function0<Unit> and Context.
        when (eventType) {
            0 -> {
                val composer = composerArg as o0.p_2
                // Only the low two bits of changedArg matter for this skip test. For example,
                // changedArg 6 gives 6 and 3 = 2, so composer.B() is consulted and may lead to
                // composer.U(). With changedArg 7 the bits give 3, so the content always runs and
                // && never calls composer.B().
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    (firstCapture as s_2).q.invoke(secondCapture as E2.d_2, composer, 0)
                }
            }

            1 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // Passes both captures unchanged to ca.H_2.h, with 0 as its flags.
                    ca.H_2.h(firstCapture as z0.c_2, secondCapture as w0.c_2, composer, 0)
                }
            }

            2 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                val entry = secondCapture as E2.d_2
                if ((changed and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // The destination comes from entry.l and must be an h_2. If l holds any other
                    // type, the cast throws before anything is emitted.
                    val destination = entry.l
                    (destination as h_2).p.d(firstCapture as F.q_2, entry, composer, 0)
                }
            }

            // Draws a classroom entry: an icon call, then a clickable Column holding the model, a
            // spacer and an end-aligned element. The click lambda is cached per onClick.
            3 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                val onClick = secondCapture as Function0<Unit>
                val model = firstCapture as ClassroomsModel

                if ((changed and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val classIcon = model.classIcon
                    // The same stability value is passed as flags to E8.b_2.d and E8.b_2.f. Before
                    // it goes to E5.b_2.d it is shifted left by three bits, so a value of 1
                    // becomes 8, because there classIcon is the second argument rather than the
                    // first.
                    val iconStability = ClassroomIconModel.`$stable`
                    E8.b_2.d(classIcon, composer, iconStability)

                    // Group key 5004770 is closed by composer.q(false) a few lines down. A new
                    // O7.c_2 is built only when composer.f(onClick) reports a change or the slot
                    // holds the empty marker, so an unchanged onClick keeps the same lambda
                    // instance.
                    composer.a0(5004770)
                    val onClickChanged = composer.f(onClick)
                    var clickLambda = composer.M()
                    if (onClickChanged || clickLambda === emptyMarker) {
                        clickLambda = O7.c_2(0, onClick)
                        composer.k0(clickLambda)
                    }
                    val rememberedClick = clickLambda as Function0<Unit>
                    composer.q(false)

                    // The chain is built in a fixed order. I.q_2.g wraps baseModifier with the
                    // cached click and flag 15, then J0_2.c is appended, and O.e_2.C wraps the
                    // result with DimensionTokens K0 to N0. Reordering these calls changes which
                    // part the click modifier covers.
                    val backgroundModifier = O.e_2.C(
                        I.q_2.g(baseModifier, false, null, rememberedClick, 15).e(J0_2.c),
                        DimensionTokens.K0,
                        DimensionTokens.L0,
                        DimensionTokens.M0,
                        DimensionTokens.N0
                    )

                    // Column layout node
                    val column = O.A_2.a(O.k_2.c, C0.c_2.w, composer, 0)
                    // The same node sequence repeats in every layout below. The hash of composer.T
                    // is taken first: Long.hashCode XORs the high and low halves, so 0x1_0000_0002
                    // hashes to 1 xor 2 = 3. Then composer.d0() opens the node, composer.S picks
                    // between composer.k(nodeFactory) and composer.n0(), and the b1.g_2 setters
                    // write the layout value, the map from composer.l(), the key and the modifier.
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(backgroundModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    // Whichever way composer.S goes, the setters below run afterwards. The keyed
                    // bodies, cases 5 and 12 to 14, test the same flag again before writing the
                    // key.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    // The setter order here is layout value, local map, key through o0.q_2.t, then
                    // o0.q_2.y with b1.g_2.h, and the materialized modifier last.
                    o0.q_2.C(b1.g_2.f, column, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    o0.q_2.t(composer, compositeKey, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, materialized, composer)

                    // This call receives the whole model, while E8.b_2.d above received only
                    // classIcon.
                    E8.b_2.f(model, composer, iconStability)
                    O.e_2.h(O.D_2.a(), composer)

                    val endAlignment = C0.c_2.y
                    E5.b_2.d(
                        J0_2.k(Z_2(endAlignment), DimensionTokens.O0),
                        model.classIcon,
                        false,
                        composer,
                        iconStability shl 3,
                        4
                    )

                    // Closes the node opened by composer.d0(). Throughout this method, every d0 is
                    // paired with exactly one q(true) in the same branch.
                    composer.q(true)
                }
            }

            4 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // Builds an M_2 carrying field l of the m0_2 capture. It is passed with a slot
                    // keyed -315367485 that wraps U8.e_2(content, 3), with flags 48.
                    B0_2.a(
                        M_2(0L, (firstCapture as m0_2).l, null, null, 0L, 0, 0L, null, null, 16777213),
                        w0.h_2.d(-315367485, U8.e_2(secondCapture as w0.c_2, 3), composer),
                        composer,
                        48
                    )
                }
            }

            5 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // Case 5 wraps content in a Box built on baseModifier and calls it with the
                    // V_2 scope and flags 6. Case 12 repeats this body with a b0_2 scope but a
                    // different skip test.
                    val content = firstCapture as w0.c_2
                    val scope = secondCapture as V_2

                    // Box layout node
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(baseModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    val setCompositeKey = b1.g_2.g
                    // The key is written only when composer.S is set or composer.M() differs from
                    // compositeKey. For example, if M() returns 42 and the hash is 42, c1.w_2.q is
                    // not called. Unlike the Column and Row bodies, there is no o0.q_2.y call
                    // here.
                    if (composer.S || composer.M() != compositeKey) {
                        c1.w_2.q(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    o0.q_2.C(b1.g_2.d, materialized, composer)

                    // The content cast is unchecked, so a capture that cannot take (scope,
                    // composer, flags) fails only at this call.
                    content.invoke(scope, composer, 6)
                    composer.q(true)
                }
            }

            // Draws a selectable label: a sized, clipped, filled and bordered Row that calls
            // onSelect with label through a cached StringCallbackAction.
            6 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                val label = secondCapture as String
                val onSelect = firstCapture as Function1<Any?, Unit>

                if ((changed and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // J0_2.f receives D0, then C0, 0.0f and mask 2. The clip, fill and border each
                    // call a9.a_2.a() separately to get their shape.
                    val clippedModifier = G0.i_2.b(
                        J0_2.f(J0_2.o(DimensionTokens.D0), DimensionTokens.C0, 0.0f, 2),
                        a9.a_2.a()
                    )
                    val colorsLocal = g9.a_2.a
                    val backgroundModifier = I.q_2.d(
                        clippedModifier,
                        (composer.j(colorsLocal) as g9.b_2).e,
                        a9.a_2.a()
                    )

                    val borderWidth = DimensionTokens.H0
                    // All colours come from composer.j(colorsLocal): the border uses field c
                    // passed through J0.q_2.b with 0.3f, the fill uses field e, and the text
                    // further down uses field b.
                    val borderColor = J0.q_2.b(0.3f, (composer.j(colorsLocal) as g9.b_2).c)
                    val borderShape = a9.a_2.a()
                    val borderBrush = N_2(borderColor)
                    val borderedModifier = backgroundModifier.e(I.x_2(borderWidth, borderBrush, borderShape))

                    composer.a0(-1633490746)
                    // Kotlin's `or` on Booleans evaluates both sides, so composer.f runs for
                    // onSelect and for label on every pass. Switching to || would skip the label
                    // call whenever onSelect reports a change. The lambda is rebuilt when either
                    // call reports a change.
                    val argsChanged = composer.f(onSelect) or composer.f(label)
                    var selectLambda = composer.M()
                    if (argsChanged || selectLambda === emptyMarker) {
                        selectLambda = StringCallbackAction(onSelect, label, 0)
                        composer.k0(selectLambda)
                    }
                    val rememberedSelect = selectLambda as Function0<Unit>
                    composer.q(false)

                    // Here I.q_2.g gets true and mask 14, while case 3 passed false and mask 15.
                    // The two clickable modifiers are set up differently.
                    val clickableModifier = I.q_2.g(borderedModifier, true, null, rememberedSelect, 14)
                    val verticalCenter = C0.c_2.u

                    // Row layout node
                    val row = D0_2.a(O.k_2.a, verticalCenter, composer, 48)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(clickableModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    o0.q_2.C(b1.g_2.f, row, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    o0.q_2.t(composer, compositeKey, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, materialized, composer)

                    val spacing = DimensionTokens.E0
                    // The same O.e_2.h call, sized through J0_2.n with E0, is emitted before and
                    // after the text, so the label is flanked symmetrically.
                    O.e_2.h(J0_2.n(baseModifier, spacing), composer)

                    val fontSize = TypographyTokens.Q
                    val textColor = (composer.j(colorsLocal) as g9.b_2).b
                    if (!(1.0f > 0.0)) {
                        P.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The text gets p0_2(1.0f, false) as its modifier. The literals 2, false, 1, 0
                    // and the masks 24960 and 241640 belong to this argument order, so they must
                    // change together with it.
                    B0_2.c(
                        label, p0_2(1.0f, false), textColor, fontSize, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, composer, 0, 24960, 241640
                    )

                    O.e_2.h(J0_2.n(baseModifier, spacing), composer)
                    composer.q(true)
                }
            }

            // Emits one ca.H_2.j call per item, in list order, all with the same viewModel. An
            // empty list emits nothing.
            7 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val items = firstCapture as List<R7.a_2>
                    val viewModel = secondCapture as NoticesViewModel
                    for (item in items) {
                        ca.H_2.j(viewModel, item, composer, 0)
                    }
                }
            }

            // Draws one notice row: a clickable Row holding a spacer, the title from item.b, a
            // spacer, a clickable icon Box, and a final spacer.
            8 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                val item = secondCapture as R7.a_2
                val viewModel = firstCapture as NoticesViewModel

                if ((changed and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val backgroundModifier = I.q_2.d(
                        G0.i_2.b(J0_2.d(J0_2.o(DimensionTokens.D0), DimensionTokens.C0), a9.a_2.a()),
                        r4.a_2.m(2131100720, composer),
                        a9.a_2.a()
                    )

                    composer.a0(-1633490746)
                    // viewModel is compared through composer.h and item through composer.f, and
                    // `or` makes both run. The row uses LambdaDispatcher with mode 0 and the icon
                    // below uses the same inputs with mode 1. Each lambda is cached in its own
                    // group with key -1633490746.
                    val argsChanged = composer.h(viewModel) or composer.f(item)
                    var openLambda = composer.M()
                    if (argsChanged || openLambda === emptyMarker) {
                        openLambda = LambdaDispatcher(viewModel, item, 0)
                        composer.k0(openLambda)
                    }
                    val rememberedOpen = openLambda as Function0<Unit>
                    composer.q(false)

                    val clickableModifier = I.q_2.g(backgroundModifier, true, null, rememberedOpen, 14)
                    val verticalCenter = C0.c_2.u

                    // Row layout node
                    val row = D0_2.a(O.k_2.a, verticalCenter, composer, 48)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(clickableModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    // The setters are kept in locals because the nested icon Box reuses them,
                    // together with nodeFactory.
                    val setMeasurePolicy = b1.g_2.f
                    o0.q_2.C(setMeasurePolicy, row, composer)
                    val setLocalMap = b1.g_2.e
                    o0.q_2.C(setLocalMap, localMap, composer)
                    val setCompositeKey = b1.g_2.g
                    o0.q_2.t(composer, compositeKey, setCompositeKey)
                    val applyModifierNodes = b1.g_2.h
                    o0.q_2.y(composer, applyModifierNodes)
                    val setModifier = b1.g_2.d
                    o0.q_2.C(setModifier, materialized, composer)

                    O.e_2.h(J0_2.n(baseModifier, DimensionTokens.E0), composer)

                    val title = item.b
                    val fontSize = TypographyTokens.Q
                    val textColor = (composer.j(g9.a_2.a) as g9.b_2).b
                    if (!(1.0f > 0.0)) {
                        P.a_2.a("invalid weight; must be greater than zero")
                    }
                    B0_2.c(
                        title, p0_2(1.0f, false), textColor, fontSize, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, composer, 0, 24960, 241640
                    )

                    val trailingSpacing = DimensionTokens.I0
                    O.e_2.h(J0_2.n(baseModifier, trailingSpacing), composer)

                    val iconClip = G0.i_2.b(baseModifier, a9.a_2.a())
                    composer.a0(-1633490746)
                    // Same comparison as for the row lambda. Only the last LambdaDispatcher
                    // argument differs, so a change to viewModel or item rebuilds both lambdas.
                    val argsChangedForIcon = composer.h(viewModel) or composer.f(item)
                    var iconLambda = composer.M()
                    if (argsChangedForIcon || iconLambda === emptyMarker) {
                        iconLambda = LambdaDispatcher(viewModel, item, 1)
                        composer.k0(iconLambda)
                    }
                    val rememberedIconClick = iconLambda as Function0<Unit>
                    composer.q(false)

                    val iconBackground = I.q_2.d(
                        I.q_2.g(iconClip, true, null, rememberedIconClick, 14),
                        r4.a_2.m(2131100719, composer),
                        a9.a_2.a()
                    )
                    val iconSize = DimensionTokens.A0
                    // The icon Box modifier stacks click, fill, J0_2.d and J0_2.n, with both J0_2
                    // calls using A0. The drawable inside gets B0 through J0_2.g.
                    val iconModifier = J0_2.n(J0_2.d(iconBackground, iconSize), iconSize)

                    // Box layout node around the trailing icon
                    val iconMeasurePolicy = O.s_2.d(C0.c_2.o, false)
                    val iconCompositeKey = java.lang.Long.hashCode(composer.T)
                    val iconLocalMap = composer.l()
                    val iconMaterialized = C0.a_2.c(iconModifier, composer)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    o0.q_2.C(setMeasurePolicy, iconMeasurePolicy, composer)
                    o0.q_2.C(setLocalMap, iconLocalMap, composer)
                    // For this nested node, C2.d_2.s takes the key and both setters in place of
                    // the o0.q_2.t and o0.q_2.y pair the Row used.
                    C2.d_2.s(iconCompositeKey, composer, setCompositeKey, composer, applyModifierNodes)
                    o0.q_2.C(setModifier, iconMaterialized, composer)

                    k0.A_2.a(h1.d_2.l(2131231070, composer), J0_2.g(DimensionTokens.B0), composer, 440)
                    // This q(true) closes the icon Box, so the spacer after it is emitted inside
                    // the Row. The second q(true) then closes the Row.
                    composer.q(true)

                    O.e_2.h(J0_2.n(baseModifier, trailingSpacing), composer)
                    composer.q(true)
                }
            }

            9 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // The list is read through X0.value on each invocation, so it reflects the
                    // capture's value at that moment. Elements are cast to String only at use, in
                    // the call below.
                    val noticeIds = (firstCapture as X0).value as List<String>
                    val viewModel = secondCapture as NoticesViewModel

                    for (noticeId in noticeIds) {
                        // The group with key 5004770 opens and closes once per id, so each id has
                        // its own cached NoticeReadAction. The action captures only viewModel, and
                        // it is rebuilt only when composer.h(viewModel) reports a change.
                        composer.a0(5004770)
                        val viewModelChanged = composer.h(viewModel)
                        var readLambda = composer.M()
                        if (viewModelChanged || readLambda === emptyMarker) {
                            readLambda = NoticeReadAction(0, viewModel)
                            composer.k0(readLambda)
                        }
                        val rememberedRead = readLambda as Function1<Any?, Unit>
                        composer.q(false)

                        ca.H_2.f(noticeId, rememberedRead, composer, 0)
                    }
                }
            }

            10 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val intrinsicMin = l0_2.Min
                    // The Column modifier applies O.e_2.J to baseModifier, then O.e_2.z with l0.
                    val columnModifier = O.e_2.z(O.e_2.J(baseModifier), DimensionTokens.l0)
                    val startAlignment = C0.c_2.w
                    val onFirst = firstCapture as Function0<Unit>
                    val onSecond = secondCapture as Function0<Unit>

                    // Column layout node
                    val column = O.A_2.a(O.k_2.c, startAlignment, composer, 48)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(columnModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    o0.q_2.C(b1.g_2.f, column, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    o0.q_2.t(composer, compositeKey, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, materialized, composer)

                    // The title is read through h1.f_2.C with a string resource id, then drawn
                    // with typography tokens m, n and o and x1.k_2(5).
                    val title = h1.f_2.C(2131951728, composer)
                    val fontSize = TypographyTokens.m
                    val lineHeight = TypographyTokens.n
                    val fontWeight = TypographyTokens.o
                    B0_2.c(
                        title, null, (composer.j(g9.a_2.a) as g9.b_2).b, fontSize, null, fontWeight, 0L, null,
                        x1.k_2(5), lineHeight, 0, false, 0, 0, null, composer, 0, 0, 258986
                    )

                    // Passes both callbacks to i0.a_2.c in capture order: firstCapture first,
                    // secondCapture second.
                    i0.a_2.c(onFirst, onSecond, composer, 0)
                    composer.q(true)
                }
            }

            11 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                // composer.R receives the low bit of changed and whether the low two bits differ
                // from 2. Content runs only when it returns true. For example, changed 6 gives
                // R(0, false) and changed 5 gives R(1, true).
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    B0_2.a((firstCapture as G0_2).j, secondCapture as w0.c_2, composer, 0)
                } else {
                    composer.U()
                }
            }

            12 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                // Same Box as case 5, but the scope is a b0_2 and the gate is composer.R, as in
                // case 11.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val content = firstCapture as w0.c_2
                    val scope = secondCapture as b0_2

                    // Box layout node
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(baseModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    val setCompositeKey = b1.g_2.g
                    if (composer.S || composer.M() != compositeKey) {
                        c1.w_2.q(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    o0.q_2.C(b1.g_2.d, materialized, composer)

                    content.invoke(scope, composer, 6)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            13 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val layoutState = firstCapture as X_2
                    var positionLambda = composer.M()
                    // Only the empty marker is checked and no input is compared, so the S_2 lambda
                    // built from the first layoutState seen in this slot stays in use on later
                    // invocations.
                    if (positionLambda === emptyMarker) {
                        positionLambda = S_2(layoutState, 11)
                        composer.k0(positionLambda)
                    }
                    // Z0.G_2.n attaches the cached lambda. This result, not baseModifier, is what
                    // the Box materializes.
                    val positionedModifier = Z0.G_2.n(baseModifier, positionLambda as Function1<Any?, Unit>)
                    val content = secondCapture as w0.c_2

                    // Box layout node
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(positionedModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    val setCompositeKey = b1.g_2.g
                    if (composer.S || composer.M() != compositeKey) {
                        c1.w_2.q(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    o0.q_2.C(b1.g_2.d, materialized, composer)

                    // Unlike cases 5 and 12, content is called with only the composer and flags 0,
                    // without a scope.
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            14 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                val tag = firstCapture as String
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val tagChanged = composer.f(tag)
                    var semanticsLambda = composer.M()
                    // The lambda is rebuilt when composer.f(tag) reports a change or the slot is
                    // empty. F7.d_2(tag, 5) then goes to j1.p_2.a with false.
                    if (tagChanged || semanticsLambda === emptyMarker) {
                        semanticsLambda = F7.d_2(tag, 5)
                        composer.k0(semanticsLambda)
                    }
                    val semanticsModifier = j1.p_2.a(baseModifier, false, semanticsLambda as Function1<Any?, Unit>)
                    val content = secondCapture as w0.c_2

                    // Box layout node
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(semanticsModifier, composer)
                    val nodeFactory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }

                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    val setCompositeKey = b1.g_2.g
                    if (composer.S || composer.M() != compositeKey) {
                        c1.w_2.q(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    o0.q_2.C(b1.g_2.d, materialized, composer)

                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            15 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                // Forwards to the Function3 capture with the l0.s_2 value, the composer and flags
                // 6.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    (firstCapture as Function3<Any?, Any?, Any?, Any?>).invoke(
                        secondCapture as l0.s_2,
                        composer,
                        6
                    )
                } else {
                    composer.U()
                }
            }

            16 -> {
                val composer = composerArg as o0.p_2
                val changed = (changedArg as Number).toInt()
                // Sets up the activity: it creates a saver-backed controller, stores it on
                // activity.A(), applies bar styles to the window, and then shows
                // ClassControlContent.
                val activity = firstCapture as ClassControlActivity

                if ((changed and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val platformController = J_2.r(composer)
                    val navigators = arrayOf<E2.C_2>()
                    // The context from composer.j(P_2.b) is captured by the save side of the saver
                    // and also compared through composer.h, which decides whether initLambda is
                    // rebuilt.
                    val context = composer.j(P_2.b) as Context
                    val saverInputs = Arrays.copyOf(navigators, navigators.size)

                    // Saver used to keep the navigation controller across recreation
                    val restore = w_2(0)
                    val save = x_2(context, 0)
                    // Zb.w_2 with 28 joins restore w_2(0) and save x_2(context, 0) into the saver
                    // given to z0.k_2.e.
                    val saver = Zb.w_2(28, restore, save)

                    val contextChanged = composer.h(context)
                    var initLambda = composer.M()
                    if (contextChanged || initLambda === emptyMarker) {
                        initLambda = v_2(context, 0)
                        composer.k0(initLambda)
                    }
                    // z0.k_2.e receives the input array, the saver and initLambda, with flags 0
                    // and mask 4. Its result must be an E2.w_2, or the cast throws.
                    val navController = z0.k_2.e(
                        saverInputs,
                        saver,
                        initLambda as Function0<Any?>,
                        composer,
                        0,
                        4
                    ) as E2.w_2

                    for (navigator in navigators) {
                        navController.b.s.a(navigator)
                    }

                    val navigationHost = activity.A()
                    // Writes field k of activity.A() each time this body runs, so the host keeps
                    // the controller from the latest pass.
                    navigationHost.k = navController

                    // System bar styles for edge-to-edge
                    val statusBarDarkDetector = W_2(22)
                    // The status bar style gets 0, 0 and its own W_2(22) detector. The navigation
                    // bar style gets f.o.a, f.o.b and a second detector. Each detector is invoked
                    // with the decor view resources to give the Booleans passed to edgeToEdge.a.
                    val statusBarStyle = f.C_2(0, 0, statusBarDarkDetector)
                    val lightScrim = f.o.a
                    val darkScrim = f.o.b
                    val navigationBarDarkDetector = W_2(22)
                    val navigationBarStyle = f.C_2(lightScrim, darkScrim, navigationBarDarkDetector)

                    val decorView = activity.window.decorView
                    val resources = decorView.resources
                    val statusBarDark = statusBarDarkDetector.invoke(resources) as Boolean
                    val navigationBarResources = decorView.resources
                    val navigationBarDark = navigationBarDarkDetector.invoke(navigationBarResources) as Boolean

                    var edgeToEdge = f.o.c
                    // f.o.c is filled on first use and then reused. SDK_INT 35 or higher stores
                    // f.t_2(), anything lower stores f.s_2(). For example, on API 34 f.s_2() is
                    // stored, and later passes use it without checking the version again.
                    if (edgeToEdge == null) {
                        edgeToEdge = if (Build.VERSION.SDK_INT >= 35) {
                            f.t_2()
                        } else {
                            f.s_2()
                        }
                        f.o.c = edgeToEdge
                    }

                    val window = activity.window
                    // In this body edgeToEdge.a runs before edgeToEdge.b, and both use the same
                    // activity's window.
                    edgeToEdge.a(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark)
                    val barWindow = activity.window
                    edgeToEdge.b(barWindow)

                    // Shows a slot keyed -149877024 wrapping ClassControlContent, built from the
                    // activity, the controller, the ComposeView capture, platformController and 1.
                    // J8.k_2.a receives it with false and flags 48.
                    J8.k_2.a(
                        false,
                        w0.h_2.d(
                            -149877024,
                            ClassControlContent(activity, navController, secondCapture as ComposeView, platformController, 1),
                            composer
                        ),
                        composer,
                        48
                    )
                }
            }

            17 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val state = firstCapture as ClassDetailUiState
                    // Nothing is emitted while state.p is true. Otherwise fields d, f and H go to
                    // i3.f_2.a together with the callback capture.
                    if (!state.p) {
                        i3.f_2.a(state.d, state.f, secondCapture as Function0<Unit>, state.H, composer, 0)
                    }
                }
            }

            18 -> {
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val barModifier = J0_2.d(J0_2.c(baseModifier, 1.0f), SizeTokens.o)
                    val defaultElevation = U8.B0_2.a
                    val containerColor = ((firstCapture as X0).value as p8.b_2).c

                    // Group 865633725 brackets only the colour setup. U8.A0_2 takes containerColor
                    // from field c of the X0 capture's value and J0.q_2.g for its other five
                    // arguments.
                    composer.a0(865633725)
                    val transparent = J0.q_2.g
                    Y9.a_2.j0(composer.j(g9.a_2.a) as g9.b_2, composer)
                    val barColors = U8.A0_2(containerColor, transparent, transparent, transparent, transparent, transparent)
                    composer.q(false)

                    // Y9.a_2.M receives s8.h_2.a, the bar modifier, a slot keyed 1147893503
                    // wrapping ComposableSlotContent(4, callback), the colours and 0.0f, with
                    // flags 390 and mask 88.
                    Y9.a_2.M(
                        s8.h_2.a,
                        barModifier,
                        w0.h_2.d(1147893503, ComposableSlotContent(4, secondCapture as Function0<Unit>), composer),
                        null,
                        null,
                        barColors,
                        0.0f,
                        composer,
                        390,
                        88
                    )
                }
            }

            else -> {
                // Runs for every eventType not matched above. firstCapture must be a
                // Function0<Unit> and secondCapture a Context.
                val composer = composerArg as o0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // O.e_2.D receives 0.0f, SizeTokens.p, 0.0f, 0.0f and mask 13 on top of
                    // J0_2.c(baseModifier, 1.0f).
                    val barModifier = O.e_2.D(J0_2.c(baseModifier, 1.0f), 0.0f, SizeTokens.p, 0.0f, 0.0f, 13)

                    // The two slots use ComposableSlotContent(5, callback) and
                    // ComposeLambdaSwitch(7, context). They are passed with s8.i_2.a, flags 3462
                    // and mask 112.
                    Y9.a_2.M(
                        s8.i_2.a,
                        barModifier,
                        w0.h_2.d(1877187401, ComposableSlotContent(5, firstCapture as Function0<Unit>), composer),
                        w0.h_2.d(-1059412184, ComposeLambdaSwitch(7, secondCapture as Context), composer),
                        null,
                        null,
                        0.0f,
                        composer,
                        3462,
                        112
                    )
                }
            }
        }

        // Every branch, skip paths included, ends here, so the caller always gets Unit.
        return Unit
    }
}
