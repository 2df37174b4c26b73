/*
 * Builds the UI for a class-details screen and its dialogs, then adds standalone helpers: index
 * checks, a lenient %s formatter, interpolation, key-name mapping, serializer lookup, font
 * metadata parsing and Context queries. Each UI function opens a group on the composer with its
 * own integer key and folds per-parameter flags into a dirty bitmask. When the mask test and
 * composer.B() both pass, it calls composer.U() instead of building; otherwise it builds its
 * content, and any node it lays out itself is opened with d0 and later closed with q(true).
 * Afterwards, when composer.s() returns a scope, its d field gets a lambda built from the same
 * arguments and the original changed value. The non-UI helpers share no state and can be called in
 * any order.
 */
package app.timer.ui

import C0.c_2
import Db.G_2
import Db.T_2
import Db.b0_2
import Db.i0_2
import Db.p0_2

import F.I_2
import F.X_2

import F2.o
import F2.u_2

import J0.q_2
import J0.w_2

import O.A_2
import O.D0_2
import O.J0_2
import O.k_2
import O.s_2

import O0.f_2

import O6.r_2

import U8.h0_2

import W.a0_2

import X2.t_2

import android.content.Context

import b1.g_2

import c1.P_2

import com.samsung.android.talrivel.feature.classdetails.domain.model.TimerState

import app.classdetails.ui.i_2

import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.logging.Level
import java.util.logging.Logger

import k0.B0_2
import k0.G0_2
import k0.H0_2
import k0.j0_2

import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.serialization.KSerializer

import o0.p_2
import o0.v0_2

import s8.j_2

import ua.x_2

import y1.e_2
import y1.n_2

import app.device2.m_2

@JvmField
var cachedIcon: f_2? = null

/**
 * Density, font scale and converter all come from the same Context resources; when z1.b_2.a
 * returns null for the scale, n_2(scale) is used, so the third argument is never null.
 */
fun createDensity(context: Context): e_2 {
    val scale = context.resources.configuration.fontScale
    // Use the non-linear font scale converter when one exists for this scale, else a linear one
    return e_2(context.resources.displayMetrics.density, scale, z1.b_2.a(scale) ?: n_2(scale))
}

fun confirmationOverlay(onConfirm: () -> Unit, onDismiss: () -> Unit, composer: p_2, changed: Int) {
    composer.b0(2081860591)
    // Each callback takes two bits: composer.h(onConfirm) true gives 4 and false gives 2, and
    // onDismiss gives 32 or 16 the same way; changed is OR-ed in so bits supplied by the caller
    // are kept.
    val dirty = (if (composer.h(onConfirm)) 4 else 2) or changed or (if (composer.h(onDismiss)) 32 else 16)
    // Mask 0x13 keeps bits 0, 1 and 4, and the result is 18 only when bits 1 and 4 are set and bit
    // 0 is clear. With both checks false and changed 0, dirty is 2 or 16 = 18, so building is
    // skipped if composer.B() also holds.
    if ((dirty and 0x13) == 18 && composer.B()) {
        composer.U()
    } else {
        val scrimColor = q_2.b(0.2f, q_2.b)
        val modifier = C0.n_2.b
        val rectangle = w_2.b
        val boxModifier = O.e_2.D(I.q_2.d(modifier, scrimColor, rectangle).e(J0_2.c), 0f, 0f, 0f, 24f, 7)
        val boxPolicy = s_2.d(c_2.r, false)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = C0.a_2.c(boxModifier, composer)
        val nodeFactory = g_2.b
        // d0 opens a node; when composer.S is true a new node is made from nodeFactory, otherwise
        // n0 is called, and the setters below then apply to whichever node this branch produced.
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        // Measure policy, local map, key hash, updater and modifier are applied through the g_2
        // fields in this order, the same order used for every node in this file.
        o0.q_2.C(g_2.f, boxPolicy, composer)
        o0.q_2.C(g_2.e, localMap, composer)
        o0.q_2.t(composer, compositeKeyHash, g_2.g)
        o0.q_2.y(composer, g_2.h)
        o0.q_2.C(g_2.d, materializedModifier, composer)
        val cardModifier = I.q_2.d(modifier, q_2.f, rectangle)
        val cardShape = V.e_2.a(r_2.a)
        val colorsLocal = g9.a_2.a
        // The card's content is the w0.h_2.d lambda keyed -1715222098 wrapping o(10, onConfirm,
        // onDismiss), so both callbacks reach the card's content.
        j0_2.a(cardModifier, cardShape, (composer.j(colorsLocal) as g9.b_2).e, (composer.j(colorsLocal) as g9.b_2).b, 0f, r_2.s0,
                w0.h_2.d(-1715222098, o(10, onConfirm, onDismiss), composer), composer, 12582918, 80)
        // Closes the box node opened by d0 above; the card is its only child.
        composer.q(true)
    }
    // The stored lambda reruns this function with the original changed value, not dirty; j8.e_2 is
    // also used by buttonRow, which passes 1 instead of 0 as the last argument.
    val scope = composer.s()
    if (scope != null) {
        scope.d = j8.e_2(onConfirm, onDismiss, changed, 0)
    }
}

fun buttonRow(onConfirm: () -> Unit, onDismiss: () -> Unit, composer: p_2, changed: Int) {
    composer.b0(-2034257570)
    val dirty = (if (composer.h(onConfirm)) 4 else 2) or changed or (if (composer.h(onDismiss)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.B()) {
        composer.U()
    } else {
        val modifier = C0.n_2.b
        val fillWidth = J0_2.c(modifier, 1f)
        val intrinsicHeight = O.e_2.q(fillWidth)
        val horizontalPadding = r_2.l0
        val rowModifier = O.e_2.D(intrinsicHeight, horizontalPadding, 16f, horizontalPadding, 0f, 8)
        val rowPolicy = D0_2.a(k_2.g(12f), c_2.t, composer, 6)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = C0.a_2.c(rowModifier, composer)
        val nodeFactory = g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(g_2.f, rowPolicy, composer)
        o0.q_2.C(g_2.e, localMap, composer)
        o0.q_2.t(composer, compositeKeyHash, g_2.g)
        o0.q_2.y(composer, g_2.h)
        o0.q_2.C(g_2.d, materializedModifier, composer)
        // Both buttons share this width, with dismiss placed first and confirm after the divider.
        val buttonWidth = 122f
        // onDismiss sits at 32/16 in dirty, and shifting right by 3 moves it to 4/2, the
        // first-argument slot, e.g. 32 shr 3 = 4.
        ca.H_2.l(onDismiss, J0_2.b(modifier, buttonWidth, 0f, 2), null, false, null, null, null, j8.d_2.a, composer,
                ((dirty shr 3) and 0xe) or 0xc00030, 124)
        // Vertical divider between the two buttons
        s_2.a(I.q_2.d(J0_2.n(J0_2.b, 1f), (composer.j(g9.a_2.a) as g9.b_2).g, w_2.b), composer, 0)
        // onConfirm already sits in the 4/2 slot, so dirty and 0xe passes it through unshifted.
        ca.H_2.l(onConfirm, J0_2.b(modifier, buttonWidth, 0f, 2), null, false, null, null, null, j8.d_2.b, composer,
                (dirty and 0xe) or 0xc00030, 124)
        composer.q(true)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = j8.e_2(onConfirm, onDismiss, changed, 1)
    }
}

fun languageRow(language: y6.o, selectedLanguage: y6.o, onLanguageSelected: (y6.o) -> Unit, composer: p_2, changed: Int) {
    composer.b0(-1715163814)
    // Enum parameters are compared by ordinal through composer.d, giving 4/2 for language and
    // 32/16 for selectedLanguage; the callback takes 256/128.
    val dirty = changed or (if (composer.d(language.ordinal)) 4 else 2) or
            (if (composer.d(selectedLanguage.ordinal)) 32 else 16) or
            (if (composer.h(onLanguageSelected)) 256 else 128)
    // Mask 0x93 (147) keeps bit 0 and the low bits 1, 4 and 7; 146 means all three parameters gave
    // their low value and bit 0 is clear.
    if ((dirty and 0x93) == 146 && composer.B()) {
        composer.U()
    } else {
        val modifier = C0.n_2.b
        val fillWidth = J0_2.c(modifier, 1f)
        composer.a0(-1633490746)
        // The cached click lambda is rebuilt when the callback bits equal 256, when the language
        // bits equal 4, or when composer.M() returns the sentinel on first use; otherwise the
        // stored instance is reused.
        val callbackFlags = dirty and 0x380
        val languageFlags = dirty and 0xe
        val clickInvalid = (callbackFlags == 256) or (languageFlags == 4)
        var rememberedClick = composer.M()
        val empty = o0.l_2.a
        if (clickInvalid || rememberedClick === empty) {
            rememberedClick = v0_2(2, onLanguageSelected, language)
            composer.k0(rememberedClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onRowClick = rememberedClick as () -> Unit
        composer.q(false)
        val rowModifier = O.e_2.B(I.q_2.g(fillWidth, false, null, onRowClick, 15), 0f, O6.q_2.q, 1)
        val rowPolicy = D0_2.a(k_2.a, c_2.u, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = C0.a_2.c(rowModifier, composer)
        val nodeFactory = g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = g_2.f
        o0.q_2.C(setMeasurePolicy, rowPolicy, composer)
        val setCompositionLocalMap = g_2.e
        o0.q_2.C(setCompositionLocalMap, localMap, composer)
        val setCompositeKeyHash = g_2.g
        o0.q_2.t(composer, compositeKeyHash, setCompositeKeyHash)
        val nodeUpdater = g_2.h
        o0.q_2.y(composer, nodeUpdater)
        val setModifier = g_2.d
        o0.q_2.C(setModifier, materializedModifier, composer)
        // Enum values compare by identity, so this is true only for the row whose language equals
        // selectedLanguage.
        val selected = selectedLanguage == language
        composer.a0(-1633490746)
        // Same rebuild rule as the click lambda, with the terms swapped; both lambdas capture
        // onLanguageSelected and language, so the row and the selector are built from identical
        // inputs.
        val selectInvalid = (languageFlags == 4) or (callbackFlags == 256)
        var rememberedSelect = composer.M()
        if (selectInvalid || rememberedSelect === empty) {
            rememberedSelect = a0_2(26, onLanguageSelected, language)
            composer.k0(rememberedSelect)
        }
        @Suppress("UNCHECKED_CAST")
        val onSelect = rememberedSelect as (Boolean) -> Unit
        composer.q(false)
        j5.b_2.c(selected, onSelect, null, null, false, null, composer, 0)
        O.e_2.h(J0_2.n(modifier, O6.q_2.p), composer)
        val columnPolicy = A_2.a(k_2.c, c_2.w, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocalMap = composer.l()
        val columnModifier = C0.a_2.c(modifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(setMeasurePolicy, columnPolicy, composer)
        o0.q_2.C(setCompositionLocalMap, columnLocalMap, composer)
        C2.d_2.s(columnKeyHash, composer, setCompositeKeyHash, composer, nodeUpdater)
        o0.q_2.C(setModifier, columnModifier, composer)
        // language.k is used as a string resource id here, matching the getString(it.k) call in
        // languageDialog.
        B0_2.c(h1.f_2.C(language.k, composer), null, (composer.j(g9.a_2.a) as g9.b_2).b, 0L, null, null, 0L, null, null, 0L, 0, false,
                0, 0, (composer.j(H0_2.a) as G0_2).j, composer, 0, 0, 131066)
        // These two calls close the column and then the row, the reverse of their opening order.
        composer.q(true)
        composer.q(true)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = u_2(language, selectedLanguage, onLanguageSelected, changed, 9)
    }
}

fun languageDialog(
    selectedLanguage: y6.o,
    onLanguageSelected: (y6.o) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    composer: p_2,
    changed: Int
) {
    composer.b0(-2108036618)
    // Four slots: selectedLanguage 4/2, onLanguageSelected 32/16, onDismiss 256/128, onConfirm
    // 2048/1024; mask 0x493 below checks bit 0 and each slot's low bit against 1170.
    val dirty = changed or (if (composer.d(selectedLanguage.ordinal)) 4 else 2) or
            (if (composer.h(onLanguageSelected)) 32 else 16) or
            (if (composer.h(onDismiss)) 256 else 128) or
            (if (composer.h(onConfirm)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composer.B()) {
        composer.U()
    } else {
        val context = composer.j(P_2.b) as Context
        composer.a0(1849434622)
        // The cached slot is filled only while it holds the sentinel o0.l_2.a, so the sorted list
        // is computed once and later calls reuse the names resolved from the first Context.
        var choices = composer.M()
        if (choices === o0.l_2.a) {
            // Every language paired with its localized name, in display order
            choices = y6.o.entries.map { Pair(it, context.getString(it.k)) }.sortedWith(m_2())
            composer.k0(choices)
        }
        @Suppress("UNCHECKED_CAST")
        val languages = choices as List<Pair<y6.o, String>>
        composer.q(false)
        val maxHeight = O6.q_2.t
        t_2.h(I.q_2.d(J0_2.f(C0.n_2.b, 0f, maxHeight, 1), (composer.j(g9.a_2.a) as g9.b_2).e, V.e_2.a(r_2.a)), onDismiss,
                w0.h_2.d(-1195735298, m7.b_2(2, onConfirm), composer),
                w0.h_2.d(-1556195009, m7.b_2(3, onDismiss), composer), r8.b_2.f, null, false,
                w0.h_2.d(-174103303, r8.e_2(languages, selectedLanguage, onLanguageSelected, 1), composer), composer,
                ((dirty shr 3) and 0x70) or 0x6030d80)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = F7.e_2(selectedLanguage, onLanguageSelected, onDismiss, onConfirm, changed, 9)
    }
}

fun F.B0_2.classDetailsContent(
    modifier: C0.q_2,
    uiState: l7.a_2,
    noticeId: String?,
    onViewMoreNoticesClick: (String) -> Unit,
    animatedVisibilityScope: I_2,
    isVideoFullscreen: Boolean,
    onPointerEvent: () -> Unit,
    onToggleVideoFullscreen: () -> Unit,
    videoContent: (l7.a_2, C0.q_2, p_2, Int) -> Unit,
    onShareClick: () -> Unit,
    onRaiseHandClick: () -> Unit,
    onAskToLeaveClick: () -> Unit,
    classmatesContent: (l7.a_2, C0.q_2, p_2, Int) -> Unit,
    composer: p_2,
    changed: Int
) {
    // The timer state is read before the group opens, so it is taken from uiState on every call,
    // skipped ones included.
    val timerState: TimerState = uiState.n
    composer.b0(-1738965623)
    // The receiver takes 4/2 and modifier 32/16, and each later parameter steps up by a factor of
    // 8, ending with onToggleVideoFullscreen at 67108864/33554432; videoContent gets no slot in
    // dirty.
    val receiverFlags = changed or (if (composer.f(this)) 4 else 2) or (if (composer.f(modifier)) 32 else 16)
    val dirty = receiverFlags or (if (composer.h(uiState)) 256 else 128) or (if (composer.f(noticeId)) 2048 else 1024) or
            (if (composer.h(onViewMoreNoticesClick)) 16384 else 8192) or
            (if (composer.h(animatedVisibilityScope)) 131072 else 65536) or
            (if (composer.g(isVideoFullscreen)) 1048576 else 524288) or
            (if (composer.h(onPointerEvent)) 8388608 else 4194304) or
            (if (composer.h(onToggleVideoFullscreen)) 67108864 else 33554432)
    // dirty1 starts at 0xc00, so both bits of its fourth slot are set without a check;
    // onShareClick, onRaiseHandClick and onAskToLeaveClick take 4/2, 32/16 and 256/128.
    val dirty1 = 0xc00 or (if (composer.h(onShareClick)) 4 else 2) or (if (composer.h(onRaiseHandClick)) 32 else 16) or
            (if (composer.h(onAskToLeaveClick)) 256 else 128)
    // 0x12492493 keeps bit 0 plus bits 1, 4, 7 up to 28, and 306783378 (0x12492492) needs each of
    // those low bits set and bit 0 clear. The dirty1 test does the same for four slots and passes
    // the preset 0xc00 through its 0x400 bit.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x493) == 1170 && composer.B()) {
        composer.U()
    } else {
        val rowModifier = J0_2.c(modifier, 1f)
        val rowPolicy = D0_2.a(k_2.d, c_2.t, composer, 6)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = C0.a_2.c(rowModifier, composer)
        val nodeFactory = g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = g_2.f
        o0.q_2.C(setMeasurePolicy, rowPolicy, composer)
        val setCompositionLocalMap = g_2.e
        o0.q_2.C(setCompositionLocalMap, localMap, composer)
        val setCompositeKeyHash = g_2.g
        o0.q_2.t(composer, compositeKeyHash, setCompositeKeyHash)
        val nodeUpdater = g_2.h
        o0.q_2.y(composer, nodeUpdater)
        val setModifier = g_2.d
        o0.q_2.C(setModifier, materializedModifier, composer)
        val base = C0.n_2.b
        // The video area and the side panel get 0.65 and 0.35 from O.G0_2.a, which add up to 1
        // across the row.
        val videoModifier = O.G0_2.a(base, 0.65f)
        val videoState = uiState.o
        val videoFlag = uiState.p
        val stateFlag = uiState.b()
        val firstState = uiState.y
        val secondState = uiState.z
        // These shifted copies line parameter slots up with the callees' argument positions, e.g.
        // dirty shl 3 moves isVideoFullscreen's 1048576 to 8388608, and dirty shr 6 moves
        // noticeId's 2048 to 32.
        val shiftedLeft = dirty shl 3
        val shiftedLeft1 = dirty1 shl 3
        val shiftedRight = dirty shr 6
        h1.f_2.e(this, videoModifier, videoState, videoFlag, stateFlag, firstState, secondState, isVideoFullscreen, onPointerEvent,
                onToggleVideoFullscreen, videoContent, onShareClick, onRaiseHandClick, animatedVisibilityScope, composer,
                (dirty and 0xe) or (shiftedLeft and 0x1c00000) or (shiftedLeft and 0xe000000) or (shiftedLeft and 0x70000000),
                6 or (shiftedLeft1 and 0x70) or (shiftedLeft1 and 0x380) or (shiftedRight and 0x1c00), 0)
        val spacing = r_2.f
        O.e_2.h(J0_2.n(base, spacing), composer)
        // This a0 group is closed by the q(false) that follows the closing of the column and the
        // box.
        composer.a0(-203793759)
        // Side panel fades and slides in and out with the shared animated visibility scope
        val panelModifier = animatedVisibilityScope.b(O.G0_2.a(J0_2.c(base, 1f), 0.35f),
                X_2.b(G.e_2.o(600, 6, null), 2).a(X_2.d(G.e_2.o(600, 6, null), 6)),
                X_2.c(G.e_2.o(600, 6, null), 2).a(X_2.e(G.e_2.o(600, 6, null))))
        val boxPolicy = s_2.d(c_2.k, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocalMap = composer.l()
        val boxModifier = C0.a_2.c(panelModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(setMeasurePolicy, boxPolicy, composer)
        o0.q_2.C(setCompositionLocalMap, boxLocalMap, composer)
        C2.d_2.s(boxKeyHash, composer, setCompositeKeyHash, composer, nodeUpdater)
        o0.q_2.C(setModifier, boxModifier, composer)
        val fillModifier = J0_2.b
        val columnPolicy = A_2.a(k_2.c, c_2.w, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocalMap = composer.l()
        val columnModifier = C0.a_2.c(fillModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(setMeasurePolicy, columnPolicy, composer)
        o0.q_2.C(setCompositionLocalMap, columnLocalMap, composer)
        C2.d_2.s(columnKeyHash, composer, setCompositeKeyHash, composer, nodeUpdater)
        o0.q_2.C(setModifier, columnModifier, composer)
        // uiState.b() is called again here instead of reusing stateFlag; both read the same
        // member.
        i_2.b(timerState.timerProgress, timerState.remainingTimeMillis, null, uiState.b(), composer, 0)
        O.e_2.h(J0_2.d(base, spacing), composer)
        // dirty1 shl 9 moves onShareClick's 2 to 1024, onRaiseHandClick's 16 to 8192 and
        // onAskToLeaveClick's 128 to 65536, the slots of the fourth to sixth arguments.
        h1.d_2.b(uiState.y, uiState.z, uiState.A, onShareClick, onRaiseHandClick, onAskToLeaveClick, uiState.b(), composer,
                (dirty1 shl 9) and 0x7fc00)
        O.e_2.h(J0_2.d(base, spacing), composer)
        // dirty shr 6 puts noticeId's 2048/1024 at 32/16 and onViewMoreNoticesClick's 16384/8192
        // at 256/128, the second and third slots; 0xc00 fills the fourth slot, used by the freshly
        // built modifier.
        hb.a_2.d(uiState.k, noticeId, onViewMoreNoticesClick, J0_2.c(base, 1f), composer,
                (shiftedRight and 0x70) or 0xc00 or (shiftedRight and 0x380))
        O.e_2.h(J0_2.d(base, spacing), composer)
        // uiState's 256/128 shifted right by 6 become 4/2, the first-argument slot; 0x1b0 sets
        // both bits of the second and third slots.
        classmatesContent(uiState, J0_2.c(base, 1f), composer, (shiftedRight and 0xe) or 0x1b0)
        O.e_2.h(O.e_2.v(), composer)
        // In reverse of their opening, these close the column, the box, the a0 group and the row.
        composer.q(true)
        composer.q(true)
        composer.q(false)
        composer.q(true)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = o7.b_2(this, modifier, uiState, noticeId, onViewMoreNoticesClick, animatedVisibilityScope, isVideoFullscreen,
                onPointerEvent, onToggleVideoFullscreen, videoContent, onShareClick, onRaiseHandClick, onAskToLeaveClick,
                classmatesContent, changed, 0)
    }
}

fun verticalIconButtons(buttonWidth: Float, onTopClick: () -> Unit, onBottomClick: () -> Unit, composer: p_2, changed: Int) {
    composer.b0(117830726)
    // buttonWidth is checked through composer.c for its 4/2 slot; onTopClick and onBottomClick
    // take 32/16 and 256/128.
    val dirty = (if (composer.c(buttonWidth)) 4 else 2) or changed or (if (composer.h(onTopClick)) 32 else 16) or
            (if (composer.h(onBottomClick)) 256 else 128)
    if ((dirty and 0x93) == 146 && composer.B()) {
        composer.U()
    } else {
        val horizontalAlignment = c_2.x
        val columnPolicy = A_2.a(k_2.g(O6.o.l), horizontalAlignment, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val modifier = C0.n_2.b
        val materializedModifier = C0.a_2.c(modifier, composer)
        val nodeFactory = g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(g_2.f, columnPolicy, composer)
        o0.q_2.C(g_2.e, localMap, composer)
        o0.q_2.t(composer, compositeKeyHash, g_2.g)
        o0.q_2.y(composer, g_2.h)
        o0.q_2.C(g_2.d, materializedModifier, composer)
        val widthModifier = J0_2.n(modifier, buttonWidth)
        val buttonHeight = O6.o.g
        val topModifier = J0_2.f(widthModifier, buttonHeight, 0f, 2)
        // onTopClick's 32/16 shifted right by 3 become 4/2, and the bottom button does the same
        // with shr 6 for 256/128; both buttons read the same color resource.
        ca.H_2.k(onTopClick, topModifier, false, null, h0_2.a(r4.a_2.m(2131099662, composer), 0L, 0L, 0L, composer, 14), null, null,
                s8.g_2.a, composer, ((dirty shr 3) and 0xe) or 0x6000000, 236)
        ca.H_2.k(onBottomClick, J0_2.d(J0_2.n(modifier, buttonWidth), buttonHeight), false, null,
                h0_2.a(r4.a_2.m(2131099662, composer), 0L, 0L, 0L, composer, 14), null, null, s8.g_2.b, composer,
                ((dirty shr 6) and 0xe) or 0x6000000, 236)
        composer.q(true)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = j_2(buttonWidth, onTopClick, onBottomClick, changed)
    }
}

fun confirmAlert(onDismiss: () -> Unit, onConfirm: () -> Unit, isMainScreenAlert: Boolean, composer: p_2, changed: Int) {
    composer.b0(-699397950)
    val i2 = (if (composer.h(onDismiss)) 4 else 2) or changed or (if (composer.h(onConfirm)) 32 else 16) or
            (if (composer.g(isMainScreenAlert)) 256 else 128)
    // Mask 147 (0x93) checks bit 0 and the low bits of the three slots for onDismiss, onConfirm
    // and isMainScreenAlert.
    if ((i2 and 147) == 146 && composer.B()) {
        composer.U()
    } else {
        val containerColor = (composer.j(g9.a_2.a) as g9.b_2).e
        val shape = V.e_2.a(r_2.a)
        // isMainScreenAlert is captured by the confirm, dismiss and body lambdas alike; i2 shl 3
        // and 112 moves onDismiss's 4/2 to 32/16, its slot as the second argument.
        t_2.h(I.q_2.d(C0.n_2.b, containerColor, shape), onDismiss,
                w0.h_2.d(-71697222, r8.f_2(0, onConfirm, isMainScreenAlert), composer),
                w0.h_2.d(171839641, r8.f_2(1, onDismiss, isMainScreenAlert), composer), r8.b_2.c, null, false,
                w0.h_2.d(341985311, r8.g_2(isMainScreenAlert), composer), composer, ((i2 shl 3) and 112) or 0x6030d80)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = g9.e_2(onDismiss, onConfirm, isMainScreenAlert, changed)
    }
}

/**
 * Accepts 0 through size - 1, so with size 0 every index throws and index 3 with size 3 fails.
 */
fun checkIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Unlike checkIndex, index == size passes, so with size 3 the values 0 to 3 are accepted.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Bounds are checked before order, so fromIndex -1 with toIndex -5 throws
 * IndexOutOfBoundsException rather than the ordering error; equal indices pass as an empty range.
 */
fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

fun readKotlinClass(klass: Class<*>): qa.b_2? {
    // A fresh reader is made per class and every field read later is cleared first, so no value
    // carries over between calls.
    val headerReader = Ea.f_2()
    headerReader.k = null
    headerReader.l = null
    headerReader.m = 0
    headerReader.n = null
    headerReader.o = null
    headerReader.p = null
    headerReader.q = null
    headerReader.r = null
    // Each declared annotation is matched by its fully qualified name; only the recognized ones
    // get a visitor, and the rest are skipped.
    for (annotation in klass.declaredAnnotations) {
        val annotationClass = annotation.annotationClass.java
        val classId = ra.c_2.a(annotationClass)
        val fqName = classId.b()
        val visitor: Da.m_2? = if (fqName == x_2.a) {
            Ea.d_2(headerReader, 0)
        } else if (fqName == x_2.o) {
            a6.d_2(7, headerReader)
        } else if (!Ea.f_2.s && headerReader.q == null) {
            val kind = Ea.f_2.t.get(classId) as Ea.a_2?
            if (kind != null) {
                headerReader.q = kind
                Ea.d_2(headerReader, 1)
            } else {
                null
            }
        } else {
            null
        }
        if (visitor != null) {
            hb.a_2.k(visitor, annotation, annotationClass)
        }
    }
    val defaultVersion = Ja.f_2.g
    var header: Ea.b_2? = null
    val kind = headerReader.q
    val versionArray = headerReader.k
    // Unless both a kind and a version array were read, header stays null and the function returns
    // null.
    if (kind != null && versionArray != null) {
        // Bit 8 of the flags field m becomes the version's second argument, e.g. m = 10 has that
        // bit set and m = 2 does not.
        val metadataVersion = Ja.f_2(versionArray, (headerReader.m and 8) != 0)
        var hasHeader = true
        if (!metadataVersion.b(defaultVersion)) {
            // Incompatible metadata keeps its data aside instead of in the regular data field
            headerReader.p = headerReader.n
            headerReader.n = null
        } else if ((kind == Ea.a_2.CLASS || kind == Ea.a_2.FILE_FACADE || kind == Ea.a_2.MULTIFILE_CLASS_PART)
                && headerReader.n == null) {
            hasHeader = false
        }
        if (hasHeader) {
            val strings = headerReader.r
            if (strings != null) {
                // The string array r, when present, goes to Ja.a_2.a before the header is built
                // from the reader fields.
                Ja.a_2.a(strings)
            }
            header = Ea.b_2(kind, metadataVersion, headerReader.n, headerReader.p, headerReader.o, headerReader.l, headerReader.m)
        }
    }
    if (header == null) {
        return null
    }
    return qa.b_2(klass, header)
}

fun logDebug(msg: String) {
    // Debug messages are not written; only the logger instance is touched
    cc.c_2.a.javaClass
}

fun logInfo(msg: String) {
    cc.c_2.a.a(msg)
}

fun logWarning(msg: String) {
    cc.c_2.a.c(msg)
}

fun Context.isDarkTheme(): Boolean {
    // 48 is the night-mode mask of Configuration.uiMode and 32 its night value, so an undefined
    // (0) or explicit day (16) mode returns false.
    return (resources.configuration.uiMode and 48) == 32
}

fun lenientFormat(template: String, vararg args: Any?): String {
    // The arguments are replaced in place by their string forms
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val arg = values[index]
        values[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }
    // 16 characters per argument is only a starting capacity; the builder grows past it if needed.
    val builder = StringBuilder(values.size * 16 + template.length)
    var argIndex = 0
    var templateStart = 0
    // Each %s takes the next argument in turn, e.g. "a=%s b=%s" with one argument 1 gives "a=1
    // b=%s", because the loop stops when arguments run out and the rest of the template is copied
    // as is.
    while (argIndex < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[argIndex])
        templateStart = placeholderStart + 2
        argIndex++
    }
    builder.append(template, templateStart, template.length)
    // Arguments without a placeholder are appended in square brackets
    if (argIndex < values.size) {
        // E.g. "x=%s" with arguments 1, 2 and 3 gives "x=1 [2, 3]".
        builder.append(" [")
        builder.append(values[argIndex])
        for (rest in argIndex + 1 until values.size) {
            builder.append(", ")
            builder.append(values[rest])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * t = 0 returns a and t = 1 returns b; t outside 0..1 extrapolates, e.g. a = 10, b = 20 gives 12.5
 * for t = 0.25 and 30 for t = 2.
 */
fun lerp(a: Float, b: Float, t: Float): Float {
    return (1 - t) * a + t * b
}

/** Maps a keyboard event code name to an Android key code, or 0 when it is not known. */
fun keyCodeFromName(name: String): Int {
    // Prefixes are tested in order, so "Key" and "Digit" names are handled before the "F" branch;
    // matching is case-sensitive, e.g. "Digit5" gives 12 while "KeyAB" and "keyA" give 0.
    return when {
        name.startsWith("Key") -> when (name.removePrefix("Key")) {
            "A" -> 29
            "B" -> 30
            "C" -> 31
            "D" -> 32
            "E" -> 33
            "F" -> 34
            "G" -> 35
            "H" -> 36
            "I" -> 37
            "J" -> 38
            "K" -> 39
            "L" -> 40
            "M" -> 41
            "N" -> 42
            "O" -> 43
            "P" -> 44
            "Q" -> 45
            "R" -> 46
            "S" -> 47
            "T" -> 48
            "U" -> 49
            "V" -> 50
            "W" -> 51
            "X" -> 52
            "Y" -> 53
            "Z" -> 54
            else -> 0
        }
        name.startsWith("Digit") -> when (name.removePrefix("Digit")) {
            "0" -> 7
            "1" -> 8
            "2" -> 9
            "3" -> 10
            "4" -> 11
            "5" -> 12
            "6" -> 13
            "7" -> 14
            "8" -> 15
            "9" -> 16
            else -> 0
        }
        // Every name starting with F lands here, so any F name other than F1 to F12 returns 0
        // without reaching the final table.
        name.startsWith("F") -> when (name) {
            "F1" -> 131
            "F2" -> 132
            "F3" -> 133
            "F4" -> 134
            "F5" -> 135
            "F6" -> 136
            "F7" -> 137
            "F8" -> 138
            "F9" -> 139
            "F10" -> 140
            "F11" -> 141
            "F12" -> 142
            else -> 0
        }
        // Numpad names are matched in full, e.g. "Numpad7" gives 151 and "NumpadX" gives 0.
        name.startsWith("Numpad") -> when (name) {
            "NumpadDivide" -> 154
            "NumpadParenRight" -> 163
            "NumpadMultiply" -> 155
            "NumpadAdd" -> 157
            "NumpadDecimal" -> 158
            "NumpadSubtract" -> 156
            "NumpadComma" -> 159
            "NumpadEnter" -> 160
            "NumpadEqual" -> 161
            "NumpadParenLeft" -> 162
            "Numpad0" -> 144
            "Numpad1" -> 145
            "Numpad2" -> 146
            "Numpad3" -> 147
            "Numpad4" -> 148
            "Numpad5" -> 149
            "Numpad6" -> 150
            "Numpad7" -> 151
            "Numpad8" -> 152
            "Numpad9" -> 153
            else -> 0
        }
        else -> when (name) {
            "Insert" -> 124
            "PageUp" -> 92
            "Period" -> 56
            "ControlRight" -> 114
            "ShiftLeft" -> 59
            "Backquote" -> 68
            "Backslash" -> 73
            "Backspace" -> 67
            "MetaLeft" -> 117
            "ShiftRight" -> 60
            "NumLock" -> 143
            "ControlLeft" -> 113
            "End" -> 123
            "Tab" -> 61
            "Home" -> 122
            "CapsLock" -> 115
            "Comma" -> 55
            "Enter" -> 66
            "Equal" -> 70
            "Minus" -> 69
            "Quote" -> 75
            "Slash" -> 76
            "Space" -> 62
            "AudioVolumeDown" -> 25
            "AudioVolumeMute" -> 164
            "ArrowRight" -> 22
            "AltLeft" -> 57
            "MetaRight" -> 118
            "PageDown" -> 93
            "ArrowUp" -> 19
            "ArrowDown" -> 20
            "ArrowLeft" -> 21
            "BracketRight" -> 72
            "Semicolon" -> 74
            "AudioVolumeUp" -> 24
            "BracketLeft" -> 71
            "ContextMenu" -> 82
            "Delete" -> 112
            "AltRight" -> 58
            "Escape" -> 111
            else -> 0
        }
    }
}

fun KClass<Any>.parametrizedSerializer(
    serializers: ArrayList<KSerializer<Any?>>,
    elementClassifierIfArray: () -> KClass<*>?
): KSerializer<out Any?>? {
    // Built-in serializers for standard collections, map entries, pairs, triples and arrays
    val serializer: KSerializer<out Any?>? = when (this) {
        // Index 0 of serializers is the element serializer; the list needs as many entries as the
        // branch reads, or ArrayList.get throws IndexOutOfBoundsException.
        Collection::class, List::class, MutableList::class, ArrayList::class -> Db.d_2(serializers[0], 0)
        HashSet::class -> Db.d_2(serializers[0], 1)
        Set::class, MutableSet::class, LinkedHashSet::class -> Db.d_2(serializers[0], 2)
        HashMap::class -> G_2(serializers[0], serializers[1], 0)
        Map::class, MutableMap::class, LinkedHashMap::class -> G_2(serializers[0], serializers[1], 1)
        // Map.Entry and Pair share T_2 and differ only in the last argument, 0 or 1, as the set
        // and map branches do with Db.d_2 and G_2.
        Map.Entry::class -> T_2(serializers[0], serializers[1], 0)
        Pair::class -> T_2(serializers[0], serializers[1], 1)
        Triple::class -> p0_2(serializers[0], serializers[1], serializers[2])
        else -> if (this.java.isArray) {
            @Suppress("UNCHECKED_CAST")
            val elementClass = elementClassifierIfArray() as KClass<Any>
            i0_2(elementClass, serializers[0])
        } else {
            null
        }
    }
    // When no built-in case matched, b0_2.d gets the class and all supplied serializers spread as
    // varargs.
    if (serializer == null) {
        return b0_2.d(this, *serializers.toTypedArray())
    }
    return serializer
}

@Throws(IOException::class)
fun readMetadata(mappedBuffer: MappedByteBuffer): q2.b_2 {
    // The duplicate shares the bytes but keeps its own position, so the caller's buffer is not
    // moved by the reads below.
    val buffer = mappedBuffer.duplicate()
    buffer.order(ByteOrder.BIG_ENDIAN)
    // Skip the font version
    (buffer as Buffer).position(buffer.position() + 4)
    // The count is read as unsigned 16 bits, and above 100 it is rejected before any table record
    // is read.
    val tableCount = buffer.short.toInt() and 0xffff
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    // Skip the rest of the offset table header
    (buffer as Buffer).position(buffer.position() + 6)
    var metaOffset = -1L
    // Each table record is 16 bytes: tag, 4 skipped, a 32-bit offset read unsigned, 4 skipped; the
    // loop stops at the first matching tag.
    for (tableIndex in 0 until tableCount) {
        val tag = buffer.int
        (buffer as Buffer).position(buffer.position() + 4)
        val offset = buffer.int.toLong() and 0xffffffffL
        (buffer as Buffer).position(buffer.position() + 4)
        // 'meta' table
        if (tag == 1835365473) {
            metaOffset = offset
            break
        }
    }
    if (metaOffset != -1L) {
        (buffer as Buffer).position(buffer.position() + (metaOffset - buffer.position()).toInt())
        // Skip the meta table header fields before the data map count
        (buffer as Buffer).position(buffer.position() + 12)
        val mapCount = buffer.int.toLong() and 0xffffffffL
        var mapIndex = 0
        // Each data map record is 12 bytes: tag, an offset relative to the meta table, and an int
        // that is read and discarded.
        while (mapIndex < mapCount) {
            val tag = buffer.int
            val dataOffset = buffer.int.toLong() and 0xffffffffL
            buffer.int
            // 'Emji' or 'emji' data map
            if (tag != 1164798569 && tag != 1701669481) {
                mapIndex++
                continue
            }
            (buffer as Buffer).position((dataOffset + metaOffset).toInt())
            val metadataList = q2.b_2()
            // From here the data is read little-endian, unlike the big-endian directory above.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // getInt with an index does not move the position; the root is the current position
            // plus the int stored there, e.g. position 1000 holding 12 gives 1012, and if 1012
            // holds 8 the vtable starts at 1004.
            val rootOffset = buffer.position() + buffer.getInt(buffer.position())
            metadataList.n = buffer
            metadataList.k = rootOffset
            val vtableStart = rootOffset - buffer.getInt(rootOffset)
            metadataList.l = vtableStart
            metadataList.m = (metadataList.n as ByteBuffer).getShort(vtableStart).toInt()
            return metadataList
        }
    }
    // Reached when no matching table or no matching data map was found.
    throw IOException("Cannot read metadata.")
}

fun d5.e_2.serializerFor(type: KType): KSerializer<Any?> {
    // b_2.o is asked with true; a null result becomes zb.h_2 naming the class, with a placeholder
    // when simpleName is null, as for local classes.
    val serializer = b_2.o(this, type, true)
    if (serializer == null) {
        val kClass = b0_2.h(type)
        val className = kClass.simpleName ?: "<local class name not available>"
        throw zb.h_2("Serializer for class '$className' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n")
    }
    return serializer
}

fun KClass<*>.serializerOrBuiltin(): KSerializer<*>? {
    // The Db.h0_2.a table is consulted only when b0_2.d gives null.
    val serializer = b0_2.d(this)
    if (serializer == null) {
        return Db.h0_2.a.get(this) as KSerializer<*>?
    }
    return serializer
}

fun d5.e_2.typeArgumentSerializers(typeArguments: List<KType>, failOnMissingSerializer: Boolean): ArrayList<KSerializer<Any?>>? {
    // With failOnMissingSerializer true each lookup goes through serializerFor and throws on a
    // miss; otherwise the first missing serializer makes the whole result null. An empty
    // typeArguments gives an empty list in both modes.
    if (failOnMissingSerializer) {
        val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
        for (type in typeArguments) {
            serializers.add(serializerFor(type))
        }
        return serializers
    }
    val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
    for (type in typeArguments) {
        val serializer = b_2.o(this, type, false) ?: return null
        serializers.add(serializer)
    }
    return serializers
}

fun Context.themeColor(resId: Int): Long {
    // When m9.a_2.a.a returns null, q_2.g is returned instead, so the result is never null.
    val color = m9.a_2.a.a(this, resId)
    if (color != null) {
        return color.a
    }
    return q_2.g
}
