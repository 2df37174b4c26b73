/*
 * Builds the class details screen and adds standalone helpers for collections, URLs, push setup,
 * annotations, colors, text ranges and semantics-tree scans. ClassDetailsScreen resolves
 * ScreenViewModel and ActionViewModel, reads the screen state and configuration, works out margins
 * and passes them, with callbacks cached in the composer, to c0_2.a. ClassDetailsContent lays out
 * one column from a ClassDetailUiState, with TimerCountdown among its sections, and SectionHeader
 * draws a titled row. Each UI function packs per-argument change bits into Int words, tests them
 * against a mask to choose between composer.U() and the full body, and then stores a value in the
 * d field of the s0_2 returned by composer.s().
 */
package app.classdetails.ui

import C0.n_2
import D.O_2
import F.I_2
import F2.v_2
import O.A_2
import O.D0_2
import O.F0_2
import O.J0_2
import O.p0_2
import O.s_2
import O6.o
import O6.r_2
import Ua.m_2
import Z0.G_2
import Z0.Z_2
import a2.t_2
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Trace
import androidx.lifecycle.X_2
import androidx.lifecycle.k_2
import b1.h0_2
import c1.P_2
import ca.H_2
import com.samsung.android.talrivel.feature.classdetails.domain.model.TimerState
import app.typography.j_2
import j1.u_2
import j1.y_2
import java.util.regex.Pattern
import k0.B0_2
import k0.c0_2
import m1.D_2
import m1.L
import m1.M_2
import o0.Y0_2
import o0.l_2
import o0.n0_2
import o0.p_2
import o0.q_2
import o0.s0_2
import pb.x_2
import app.classdetails.state.ClassDetailUiState
import viewmodel.ActionViewModel
import viewmodel.ScreenViewModel

@JvmField
var sharedInstance: t_2? = null

/**
 * Resolves the two view models, builds two callbacks cached in the composer, sizes the content
 * from the Configuration and hands everything to c0_2.a. The view-model parameters are used as
 * given only on the branches that call composer.U(). On the other branch new instances come from
 * the owner that B2.a_2.a returns.
 */
fun ClassDetailsScreen(
    onNoCallConnectClick: () -> Unit,
    onBackClick: () -> Unit,
    onNavigateToParticipants: ScreenViewModel?,
    onNavigateToServiceAppSupport: ActionViewModel?,
    composer: p_2,
    changed: Int,
) {
    composer.b0(496306538)
    val screenViewModel: ScreenViewModel?
    val actionViewModel: ActionViewModel?
    if (((changed or (if (composer.h(onNoCallConnectClick)) 4 else 2) or (if (composer.h(onBackClick)) 32 else 16) or 0x480) and 0x493) == 1170 && composer.B()) {
        composer.U()
        screenViewModel = onNavigateToParticipants
        actionViewModel = onNavigateToServiceAppSupport
    } else {
        composer.W()
        // When bit 0 of changed is set and composer.z() is false, the passed view models are kept
        // instead of being resolved again.
        if ((changed and 1) != 0 && !composer.z()) {
            composer.U()
            screenViewModel = onNavigateToParticipants
            actionViewModel = onNavigateToServiceAppSupport
        } else {
            // Both view models are resolved from the current ViewModelStoreOwner
            val owner: X_2 = B2.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val resolveScope = h1.g_2.i(owner, composer)
            // Extras come from owner.d() only when the owner is a k_2; any other owner falls back
            // to A2.a_2.b.
            val creationExtras = if (owner is k_2) owner.d() else A2.a_2.b
            screenViewModel = X2.t_2.k0(ScreenViewModel::class, owner, null, resolveScope, creationExtras, composer) as ScreenViewModel
            // The owner is looked up a second time for ActionViewModel, so it gets its own
            // h1.g_2.i scope and extras, taken from whatever B2.a_2.a returns at this point.
            val actionOwner: X_2 = B2.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val actionScope = h1.g_2.i(actionOwner, composer)
            val actionExtras = if (actionOwner is k_2) actionOwner.d() else A2.a_2.b
            actionViewModel = X2.t_2.k0(ActionViewModel::class, actionOwner, null, actionScope, actionExtras, composer) as ActionViewModel
        }
        composer.r()
        val context = composer.j(P_2.b) as Context
        val screenState = h6.a_2.k(screenViewModel!!.state, composer)
        val activity = composer.j(g.i_2.a) as Activity
        // The coroutine scope is read back with composer.M(). A new one is made by q_2.n and
        // stored with k0 only while the slot still holds the l_2.a marker, so later passes reuse
        // the same x_2.
        var scopeValue = composer.M()
        val emptyValue = l_2.a
        if (scopeValue === emptyValue) {
            scopeValue = q_2.n(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as x_2
        composer.a0(5004770)
        val contextChanged = composer.h(context)
        var contextActionValue = composer.M()
        // The v_2 callback is rebuilt when composer.h(context) is true or nothing is stored yet;
        // otherwise the lambda already held by the composer is reused.
        if (contextChanged || contextActionValue === emptyValue) {
            contextActionValue = v_2(context, 5)
            composer.k0(contextActionValue)
        }
        val contextAction = contextActionValue as () -> Unit
        composer.q(false)
        composer.a0(-1746271574)
        val activityInputsChanged = composer.h(context) or composer.h(actionViewModel) or composer.h(activity)
        var activityActionValue = composer.M()
        // Same caching rule with three inputs: a true result for context, actionViewModel or
        // activity rebuilds the K.g_2 callback.
        if (activityInputsChanged || activityActionValue === emptyValue) {
            activityActionValue = K.g_2(context, actionViewModel, activity, 6)
            composer.k0(activityActionValue)
        }
        val activityAction = activityActionValue as () -> Unit
        composer.q(false)
        val configuration = composer.j(P_2.a) as Configuration
        val isPortrait: Boolean
        // Configuration.orientation 1 is ORIENTATION_PORTRAIT; every other value, including
        // undefined, takes the landscape share and a top margin of 0.
        if (configuration.orientation == 1) {
            isPortrait = true
        } else {
            isPortrait = false
        }
        val screenWidth = configuration.screenWidthDp.toFloat()
        // The content takes a fixed share of the screen width, depending on the orientation
        val contentWidth = (if (isPortrait) 0.86f else 0.656f) * screenWidth
        val horizontalSpacing = o.j
        // Example: a 400dp portrait screen gives 344dp of content and a 28dp side margin. An 800dp
        // landscape screen gives 524.8dp of content and a 137.6dp side margin.
        val sideMargin = (screenWidth - contentWidth) / 2
        val topMargin = if (isPortrait) o.m else 0f
        // The first w0.h_2.d wrapper carries onNoCallConnectClick with the context. The second
        // carries the margins, orientation, spacing, both cached callbacks, the view model, the
        // state and onBackClick, and field f of the g9.b_2 read from g9.a_2.a is passed between
        // them.
        c0_2.a(null, w0.h_2.d(2025270310, F2.o(19, onNoCallConnectClick, context), composer), null, null, null, 0,
            (composer.j(g9.a_2.a) as g9.b_2).f, 0L, null,
            w0.h_2.d(1664524283, s8.l_2(sideMargin, topMargin, isPortrait, horizontalSpacing, activityAction, screenViewModel, screenState, contextAction, onBackClick), composer), composer, 805306416)
    }
    // The value stored in d captures the view models as resolved above, not the nullable
    // parameters, together with the original changed.
    val restartScope: s0_2? = composer.s()
    if (restartScope != null) {
        restartScope.d = F7.e_2(onNoCallConnectClick, onBackClick, screenViewModel, actionViewModel, changed, 11)
    }
}

/**
 * Passes progress and timeLeft to i0.b_2.a, then formats the remaining time and a label below it
 * inside a box styled from the g9.b_2 colors. timeLeft is read as milliseconds. When isOffline is
 * true, 0 replaces progress, the time text is "0 " plus a string resource, and both texts use
 * color field c instead of b.
 */
fun TimerCountdown(progress: Float, timeLeft: Long, modifier: C0.q_2?, isOffline: Boolean, composer: p_2, changed: Int) {
    composer.b0(449032652)
    // 0x180 sets the modifier's bits unconditionally, so only changed, progress, timeLeft and
    // isOffline decide the 0x493 == 1170 test.
    val dirty = changed or (if (composer.c(progress)) 4 else 2) or (if (composer.e(timeLeft)) 32 else 16) or 0x180 or (if (composer.g(isOffline)) 2048 else 1024)
    val resultModifier: C0.q_2?
    if ((dirty and 0x493) == 1170 && composer.B()) {
        composer.U()
        resultModifier = modifier
    } else {
        val emptyModifier = n_2.b
        val boxModifier = J0_2.d(J0_2.c(emptyModifier, 1.0f), r_2.w)
        val colors: Y0_2 = g9.a_2.a
        val backgroundModifier = O.e_2.B(I.q_2.d(boxModifier, (composer.j(colors) as g9.b_2).e, V.e_2.a(r_2.a)), 0.0f, r_2.x, 1)
        val boxPolicy: Z_2 = s_2.d(C0.c_2.r, false)
        val boxHash = composer.T.hashCode()
        val boxLocalMap: n0_2 = composer.l()
        val boxMaterialized = C0.a_2.c(backgroundModifier, composer)
        val nodeFactory = b1.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = b1.g_2.f
        q_2.C(setMeasurePolicy, boxPolicy, composer)
        val setLocalMap = b1.g_2.e
        q_2.C(setLocalMap, boxLocalMap, composer)
        val setHash = b1.g_2.g
        q_2.t(composer, boxHash, setHash)
        val applyHash = b1.g_2.h
        q_2.y(composer, applyHash)
        val setModifier = b1.g_2.d
        q_2.C(setModifier, boxMaterialized, composer)
        // (dirty and 0x70) forwards the timeLeft change bits to i0.b_2.a, and 0x180 is added as a
        // fixed flag group.
        i0.b_2.a(if (isOffline) 0.0f else progress, (dirty and 0x70) or 0x180, timeLeft, emptyModifier, composer)
        val arrangement = O.k_2.c
        val horizontalAlignment = C0.c_2.x
        val columnModifier = J0_2.n(O.e_2.D(emptyModifier, 0.0f, 0.0f, 0.0f, r_2.A, 7), r_2.C)
        val columnPolicy = A_2.a(arrangement, horizontalAlignment, composer, 54)
        val columnHash = composer.T.hashCode()
        val columnLocalMap: n0_2 = composer.l()
        val columnMaterialized = C0.a_2.c(columnModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q_2.C(setMeasurePolicy, columnPolicy, composer)
        q_2.C(setLocalMap, columnLocalMap, composer)
        C2.d_2.s(columnHash, composer, setHash, composer, applyHash)
        q_2.C(setModifier, columnMaterialized, composer)
        val timeText: String
        if (isOffline) {
            composer.a0(-133309122)
            timeText = "0 " + h1.f_2.C(2131951995, composer)
            composer.q(false)
        } else {
            composer.a0(-133303416)
            composer.a0(573993845)
            // Example: 3,725,000 ms gives 3725 s and 62 min, so the first branch formats 1 hour
            // and 2 minutes. 3,600,000 ms gives 60 min and the hours-only text, 45,000 ms gives 45
            // s, and 600,000 ms takes the minutes branch with 10. Leftover seconds are dropped
            // once a full minute remains, so 3,659,000 ms also lands on the hours-only branch.
            val totalSeconds = timeLeft / 1000L
            val secondsPerMinute = 60L.toDouble()
            // The division is by a Double, so the floor is taken on fractional minutes;
            // minutesOfHour is totalMinutes modulo 60.0 converted back to Int.
            val totalMinutes = Math.floor(totalSeconds / secondsPerMinute).toLong()
            val hours = totalMinutes / 60L
            val minutesOfHour = (totalMinutes % secondsPerMinute).toInt()
            val secondsOfMinute = (totalSeconds % 60L).toInt()
            if (totalMinutes > 60L) {
                composer.a0(1586440946)
                timeText = h1.f_2.D(2131952125, arrayOf<Any>(hours, minutesOfHour), composer)
                composer.q(false)
            } else if (totalMinutes == 60L) {
                composer.a0(1586610051)
                timeText = h1.f_2.D(2131952124, arrayOf<Any>(hours), composer)
                composer.q(false)
            } else if (totalSeconds < 60L) {
                composer.a0(1586753023)
                timeText = h1.f_2.D(2131952128, arrayOf<Any>(secondsOfMinute), composer)
                composer.q(false)
            } else {
                composer.a0(1586852378)
                timeText = h1.f_2.D(2131952127, arrayOf<Any>(totalMinutes), composer)
                composer.q(false)
            }
            composer.q(false)
            composer.q(false)
        }
        val textColors = W.h_2(O6.h_2.t, O6.h_2.s, O6.h_2.u)
        val fontFamily = e9.a_2.c
        val timeColor: Long
        if (isOffline) {
            composer.a0(-133285169)
            timeColor = (composer.j(colors) as g9.b_2).c
            composer.q(false)
        } else {
            composer.a0(-133283408)
            timeColor = (composer.j(colors) as g9.b_2).b
            composer.q(false)
        }
        W.v_2.b(timeText, null, M_2(timeColor, 0L, fontFamily, null, 0L, 3, 0L, null, null, 16744442), 0, false, 1, 0, textColors, composer,
            1769472, 410)
        val label: String
        if (isOffline) {
            composer.a0(-133280275)
            label = h1.f_2.C(2131951998, composer)
            composer.q(false)
        } else {
            composer.a0(-133278386)
            label = h1.f_2.C(2131952030, composer)
            composer.q(false)
        }
        val labelStyle: M_2
        // Offline, the label gets a new M_2 built from O6.h_2.v and color c. Online, it copies
        // field p of the j_2.a typography with color b replacing its color.
        if (isOffline) {
            composer.a0(163503430)
            val labelSize = O6.h_2.v
            val labelColor = (composer.j(colors) as g9.b_2).c
            labelStyle = M_2(labelColor, labelSize, fontFamily, null, 0L, 3, 0L, null, null, 16744440)
            composer.q(false)
        } else {
            composer.a0(163808811)
            labelStyle = M_2.a((composer.j(j_2.a) as g9.c_2).p, (composer.j(colors) as g9.b_2).b, 0L, null, null, 0L, 0L, null, null,
                16777214)
            composer.q(false)
        }
        B0_2.c(label, null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, labelStyle, composer, 0, 24960, 110590)
        composer.q(true)
        composer.q(true)
        resultModifier = emptyModifier
    }
    val restartScope: s0_2? = composer.s()
    if (restartScope != null) {
        restartScope.d = p7.c_2(progress, timeLeft, resultModifier, isOffline, changed)
    }
}

/**
 * Draws a full-width row with a weighted title and trailing content. Bits of defaults choose
 * fallbacks: 2 gives n_2.b as modifier, 4 gives r_2.k as title padding and 8 gives n7.d_2.a as
 * content. The fallbacks are applied only on the branch where bit 0 of changed is clear or
 * composer.z() is true.
 */
fun SectionHeader(
    title: String,
    modifier: C0.q_2?,
    titleStartPadding: Float,
    content: ((p_2, Int) -> Unit)?,
    composer: p_2,
    changed: Int,
    defaults: Int,
) {
    composer.b0(991883419)
    val dirtyTitle = (if (composer.f(title)) 4 else 2) or changed
    val modifierDefault = defaults and 2
    var dirty: Int
    var resolvedModifier: C0.q_2?
    if (modifierDefault != 0) {
        dirty = dirtyTitle or 0x30
        resolvedModifier = modifier
    } else {
        resolvedModifier = modifier
        dirty = dirtyTitle or (if (composer.f(modifier)) 32 else 16)
    }
    var padding = titleStartPadding
    // Padding bits are added only when changed leaves 0x180 empty. A default padding is marked 128
    // even if composer.c would report a change, because its value is replaced below.
    if ((changed and 0x180) == 0) {
        val paddingBits: Int
        if ((defaults and 4) == 0 && composer.c(padding)) {
            paddingBits = 256
        } else {
            paddingBits = 128
        }
        dirty = dirty or paddingBits
    }
    val contentDefault = defaults and 8
    var resolvedContent: ((p_2, Int) -> Unit)?
    if (contentDefault != 0) {
        dirty = dirty or 0xc00
        resolvedContent = content
    } else if ((changed and 0xc00) == 0) {
        resolvedContent = content
        dirty = dirty or (if (composer.h(content)) 2048 else 1024)
    } else {
        resolvedContent = content
    }
    if ((dirty and 0x493) == 1170 && composer.B()) {
        composer.U()
    } else {
        composer.W()
        if ((changed and 1) != 0 && !composer.z()) {
            composer.U()
            // Clearing 0x380 drops the padding group whenever defaults asks for the fallback
            // padding, so the caller's padding bits never reach the children.
            dirty = if ((defaults and 4) != 0) dirty and 0x380.inv() else dirty
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = n_2.b
            }
            if ((defaults and 4) != 0) {
                padding = r_2.k
                dirty = dirty and 0x380.inv()
            }
            if (contentDefault != 0) {
                resolvedContent = n7.d_2.a
            }
        }
        composer.r()
        val verticalAlignment = C0.c_2.u
        val arrangement = O.k_2.e
        val rowModifier = O.e_2.D(J0_2.d(J0_2.c(resolvedModifier, 1.0f), r_2.l), 0.0f, r_2.m, 0.0f, 0.0f, 13)
        val rowPolicy: F0_2 = D0_2.a(arrangement, verticalAlignment, composer, 54)
        val rowHash = composer.T.hashCode()
        val rowLocalMap: n0_2 = composer.l()
        val rowMaterialized = C0.a_2.c(rowModifier, composer)
        val nodeFactory = b1.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q_2.C(b1.g_2.f, rowPolicy, composer)
        q_2.C(b1.g_2.e, rowLocalMap, composer)
        q_2.t(composer, rowHash, b1.g_2.g)
        q_2.y(composer, b1.g_2.h)
        q_2.C(b1.g_2.d, rowMaterialized, composer)
        val titleStyle = M_2.a((composer.j(j_2.a) as g9.c_2).e, 0L, O6.h_2.G, e9.a_2.d, null, 0L, 0L, null, null, 16777209)
        val titleColor = (composer.j(g9.a_2.a) as g9.b_2).b
        if (!(1.0f > 0.0)) {
            P.a_2.a("invalid weight; must be greater than zero")
        }
        // dirty and 0xe forwards only the title's group to B0_2.c.
        B0_2.c(title, O.e_2.D(p0_2(1.0f, true), padding, 0.0f, 0.0f, 0.0f, 14), titleColor, 0L, null, null, 0L, null, null,
            0L, 2, false, 1, 0, titleStyle, composer, dirty and 0xe, 24960, 110584)
        // The content's group sits at bits 10-11 of dirty. Shifting right by 9 and masking 0xe
        // moves it to bits 1-3 for the content's own argument, e.g. 0x800 becomes 0x4.
        resolvedContent!!.invoke(composer, (dirty shr 9) and 0xe)
        composer.q(true)
    }
    val restartScope: s0_2? = composer.s()
    if (restartScope != null) {
        restartScope.d = n7.e_2(title, resolvedModifier, padding, resolvedContent, changed, defaults)
    }
}

fun toLayoutWeight(value: Float): y1.d_2 = y1.d_2(value, 1.0f)

/**
 * Builds one column: first the h1.f_2.e section fed from the video fields of uiState. An inner
 * column wrapped by animatedVisibilityScope.b follows, holding TimerCountdown, the h1.d_2.b call
 * with the three button states, the notices and classmatesContent. Each of those is preceded by
 * O.e_2.h given r_2.f, and the column ends with O.e_2.v().
 */
fun F.B0_2.ClassDetailsContent(
    modifier: C0.q_2,
    uiState: ClassDetailUiState,
    noticeText: String?,
    onViewMoreNoticesClick: (String) -> Unit,
    animatedVisibilityScope: I_2,
    isVideoFullscreen: Boolean,
    onPointerEvent: () -> Unit,
    onToggleVideoFullscreen: () -> Unit,
    videoContent: W9.p_2,
    onShareClick: () -> Unit,
    onRaiseHandClick: () -> Unit,
    onAskToLeaveClick: () -> Unit,
    classmatesContent: W9.p_2,
    composer: p_2,
    changed: Int,
) {
    val timerState: TimerState = uiState.timerState
    composer.b0(-1764530191)
    val dirtyHead = changed or (if (composer.f(this)) 4 else 2) or (if (composer.f(modifier)) 32 else 16)
    // Each argument owns a three-bit group in order after the receiver and takes the higher flag
    // when the composer reports a change. The three action callbacks go into a second word,
    // dirtyActions, where 0xc00 sets the group for classmatesContent.
    val dirty = dirtyHead or (if (composer.h(uiState)) 256 else 128) or (if (composer.f(noticeText)) 2048 else 1024) or
        (if (composer.h(onViewMoreNoticesClick)) 16384 else 8192) or
        (if (composer.h(animatedVisibilityScope)) 131072 else 65536) or (if (composer.g(isVideoFullscreen)) 1048576 else 524288) or
        (if (composer.h(onPointerEvent)) 8388608 else 4194304) or
        (if (composer.h(onToggleVideoFullscreen)) 67108864 else 33554432)
    val dirtyActions = 0xc00 or (if (composer.h(onShareClick)) 4 else 2) or (if (composer.h(onRaiseHandClick)) 32 else 16) or
        (if (composer.h(onAskToLeaveClick)) 256 else 128)
    // The body is skipped only when dirty equals 0x12492492 under its mask, dirtyActions equals
    // 0x492 under its mask, and composer.B() is true.
    if ((dirty and 0x12492493) == 306783378 && (dirtyActions and 0x493) == 1170 && composer.B()) {
        composer.U()
    } else {
        val horizontalAlignment = C0.c_2.x
        val arrangement = O.k_2.c
        val columnPolicy = A_2.a(arrangement, horizontalAlignment, composer, 54)
        val columnHash = composer.T.hashCode()
        val columnLocalMap: n0_2 = composer.l()
        val columnMaterialized = C0.a_2.c(modifier, composer)
        val nodeFactory = b1.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = b1.g_2.f
        q_2.C(setMeasurePolicy, columnPolicy, composer)
        val setLocalMap = b1.g_2.e
        q_2.C(setLocalMap, columnLocalMap, composer)
        val setHash = b1.g_2.g
        q_2.t(composer, columnHash, setHash)
        val applyHash = b1.g_2.h
        q_2.y(composer, applyHash)
        val setModifier = b1.g_2.d
        q_2.C(setModifier, columnMaterialized, composer)
        val videoState = uiState.videoState
        val isVideoAvailable = uiState.isVideoAvailable
        val isOffline = uiState.isOffline()
        val shareButtonState = uiState.shareButtonState
        val raiseHandButtonState = uiState.raiseHandButtonState
        // dirty shl 3 moves each group up one slot to follow the h1.f_2.e argument order, which
        // has a null at slot 1. For example, isVideoFullscreen at 0x380000 lands in 0x1c00000, its
        // eighth argument. dirty shr 6 moves groups down two slots: uiState's bits 7-9 become bits
        // 1-3 for classmatesContent.d, and noticeText's become 4-6 for hb.a_2.d.
        val dirtyShiftedUp = dirty shl 3
        val dirtyActionsShifted = dirtyActions shl 3
        val dirtyShiftedDown = dirty shr 6
        // In the second word, onShareClick and onRaiseHandClick move from slots 0-1 to 1-2, and
        // animatedVisibilityScope moves from bits 16-18 to 10-12. These match their positions
        // after videoContent in this call.
        h1.f_2.e(this, null, videoState, isVideoAvailable, isOffline, shareButtonState, raiseHandButtonState, isVideoFullscreen,
            onPointerEvent, onToggleVideoFullscreen, videoContent, onShareClick, onRaiseHandClick, animatedVisibilityScope, composer,
            (dirty and 0xe) or (dirtyShiftedUp and 0x1c00000) or (dirtyShiftedUp and 0xe000000) or (dirtyShiftedUp and 0x70000000),
            6 or (dirtyActionsShifted and 0x70) or (dirtyActionsShifted and 0x380) or (dirtyShiftedDown and 0x1c00), 1)
        composer.a0(2070674020)
        val emptyModifier = n_2.b
        val animatedModifier = animatedVisibilityScope.b(J0_2.c(emptyModifier, 1.0f),
            F.X_2.b(G.e_2.o(600, 6, null), 2).a(F.X_2.d(G.e_2.o(600, 6, null), 6)),
            F.X_2.c(G.e_2.o(600, 6, null), 2).a(F.X_2.e(G.e_2.o(600, 6, null))))
        val innerPolicy = A_2.a(arrangement, C0.c_2.w, composer, 0)
        val innerHash = composer.T.hashCode()
        val innerLocalMap: n0_2 = composer.l()
        val innerMaterialized = C0.a_2.c(animatedModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q_2.C(setMeasurePolicy, innerPolicy, composer)
        q_2.C(setLocalMap, innerLocalMap, composer)
        C2.d_2.s(innerHash, composer, setHash, composer, applyHash)
        q_2.C(setModifier, innerMaterialized, composer)
        val spacing = r_2.f
        O.e_2.h(J0_2.d(emptyModifier, spacing), composer)
        TimerCountdown(timerState.timerProgress, timerState.remainingTimeMillis, null, uiState.isOffline(), composer, 0)
        O.e_2.h(J0_2.d(emptyModifier, spacing), composer)
        // Shifting dirtyActions left by 9 moves its first three groups up three slots, where the
        // callbacks follow the three button states; 0x7fc00 keeps exactly those nine bits.
        h1.d_2.b(uiState.shareButtonState, uiState.raiseHandButtonState, uiState.askToLeaveButtonState, onShareClick, onRaiseHandClick,
            onAskToLeaveClick, uiState.isOffline(), composer, (dirtyActions shl 9) and 0x7fc00)
        O.e_2.h(J0_2.d(emptyModifier, spacing), composer)
        hb.a_2.d(uiState.notices, noticeText, onViewMoreNoticesClick, J0_2.c(emptyModifier, 1.0f), composer,
            (dirtyShiftedDown and 0x70) or 0xc00 or (dirtyShiftedDown and 0x380))
        O.e_2.h(J0_2.d(emptyModifier, spacing), composer)
        classmatesContent.d(uiState, J0_2.c(emptyModifier, 1.0f), composer, (dirtyShiftedDown and 0xe) or 0x1b0)
        O.e_2.h(O.e_2.v(), composer)
        composer.q(true)
        composer.q(false)
        composer.q(true)
    }
    val restartScope: s0_2? = composer.s()
    if (restartScope != null) {
        restartScope.d = o7.b_2(this, modifier, uiState, noticeText, onViewMoreNoticesClick, animatedVisibilityScope, isVideoFullscreen,
            onPointerEvent, onToggleVideoFullscreen, videoContent, onShareClick, onRaiseHandClick, onAskToLeaveClick, classmatesContent,
            changed, 2)
    }
}

/**
 * Passes the context through Pb.c_2.o, then sends a P8.b_2 carrying HANDLE_APP_UPDATE_EVENT to
 * J8.k_2.u with the application context. A z8.l_2 from these steps is rethrown as v8.d_2 built
 * from its k field. A null context that gets past Pb.c_2.o fails at !! with a
 * NullPointerException, which this catch does not convert.
 */
@Throws(v8.d_2::class, v8.e_2::class)
fun handleAppUpdate(context: Context?) {
    try {
        Pb.c_2.o(Z1.c_2("context", context))
        val applicationContext = context!!.applicationContext
        H_2.m0("b", "app updated")
        J8.k_2.u(applicationContext, P8.b_2(19, Q8.c_2.HANDLE_APP_UPDATE_EVENT, null))
    } catch (e: z8.l_2) {
        throw v8.d_2(e.k)
    }
}

/**
 * A name of exactly 127 characters passes unchanged; a 200-character name keeps only its first
 * 127.
 */
fun beginTraceSection(sectionName: String) {
    // Trace section names are limited to 127 characters
    Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
}

/**
 * Returns current untouched when collection is empty, even if current is null, and returns
 * collection itself when current is null. A LinkedHashSet current is changed in place, so the
 * caller's set grows. Any other current is copied into a new LinkedHashSet that keeps first-seen
 * order and drops duplicates. Example: current [1, 2] as a list with collection [2, 3] gives the
 * set {1, 2, 3}.
 */
fun <T> mergeCollections(current: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) {
        return current
    }
    if (current == null) {
        return collection
    }
    if (current is LinkedHashSet<*>) {
        (current as LinkedHashSet<T>).addAll(collection)
        return current
    }
    val merged = LinkedHashSet<T>(current)
    merged.addAll(collection)
    return merged
}

/**
 * Removes whitespace, collapses repeated schemes, adds "https://" when no scheme is present,
 * appends ".com" when the host has no top-level domain and collapses duplicate slashes.
 */
fun normalizeUrl(inputUrl: String): String {
    // Whitespace is removed everywhere, not only at the ends, so " exa mple.com " becomes
    // "example.com".
    val whitespacePattern = Pattern.compile("\\s+")
    val compactUrl = whitespacePattern.matcher(inputUrl).replaceAll("")
    var url = mb.k_2("^([a-zA-Z]+://)+").d(compactUrl, r6.a_2(14))
    val schemePattern = Pattern.compile("^[a-zA-Z]+://")
    if (!schemePattern.matcher(url).find()) {
        url = "https://" + url
    }
    val missingDomainPattern = Pattern.compile("://[^/\\s?#]+(?<!\\.[a-zA-Z]{2,6})$")
    if (missingDomainPattern.matcher(url).find()) {
        url = url + ".com"
    }
    val duplicateSlashPattern = Pattern.compile("(?<!:)/{2,}")
    return duplicateSlashPattern.matcher(url).replaceAll("/")
}

/**
 * Scans in iteration order and returns the first element whose a() equals fqName, or null for no
 * match or an empty set. Any element that is not an ma.b_2 makes the cast throw
 * ClassCastException.
 */
fun findAnnotation(annotations: ma.h_2, fqName: Ka.c_2): ma.b_2? {
    val iterator = annotations.iterator()
    while (iterator.hasNext()) {
        val annotation = iterator.next() as ma.b_2
        if (annotation.a() == fqName) {
            return annotation
        }
    }
    return null
}

/**
 * Answers through annotations.g rather than the scan in findAnnotation.
 */
fun hasAnnotation(annotations: ma.h_2, fqName: Ka.c_2): Boolean {
    return annotations.g(fqName) != null
}

/**
 * Sends the context, the appId string, FCM_ONLY_MODE and the options through Pb.c_2.o. Only the
 * application context and smpInitOptions are then passed to j5.b_2.A, so the push mode and appId
 * never reach that call. A z8.l_2 is rethrown as v8.d_2 built from its k field.
 */
@Throws(v8.d_2::class, v8.e_2::class)
fun initPushSdk(context: Context?, smpInitOptions: s9.a_2?) {
    val pushMode = v8.c_2.FCM_ONLY_MODE
    try {
        val arguments = arrayOf(
            Z1.c_2("context", context),
            Z1.c_2("appId", "YOUR_SMP_APP_ID"),
            Z1.c_2("pushMode", pushMode),
            Z1.c_2("smpInitOptions", smpInitOptions),
        )
        Pb.c_2.o(*arguments)
        j5.b_2.A(context!!.applicationContext, smpInitOptions)
    } catch (e: z8.l_2) {
        throw v8.d_2(e.k)
    }
}

// Keeps the items that are neither null nor the shared m_2.b value
fun filterValues(list: ArrayList<*>): kb.f_2 {
    // Each element is cast to Ua.n_2, so a non-null element of another type throws
    // ClassCastException. The test against m_2.b is by identity, so an equal but distinct instance
    // is kept, and surviving items keep their order.
    val result = kb.f_2()
    for (item in list) {
        val value = item as Ua.n_2?
        if (value != null && value !== m_2.b) {
            result.add(item)
        }
    }
    return result
}

fun multiplyAlpha(alphaFraction: Float, color: Long): Long {
    // NaN or any fraction of 1 or more returns color unchanged. Otherwise J0.q_2.d(color) is
    // scaled by the fraction and passed to J0.q_2.b with the color, e.g. 0.5 halves it.
    if (!alphaFraction.isNaN() && !(alphaFraction >= 1.0f)) {
        return J0.q_2.b(J0.q_2.d(color) * alphaFraction, color)
    }
    return color
}

fun getActivityAnimationResource(context: Context, attr: Int): Int {
    val array: TypedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    // -1 comes back when the attribute has no resource in Animation_Activity. The id is read
    // before recycle(), since a recycled TypedArray must not be read.
    val resourceId = array.getResourceId(0, -1)
    array.recycle()
    return resourceId
}

// Moves the range so that it stays valid after the text in the deleted range was removed
fun adjustRangeAfterDelete(range: Long, deleted: Long): Long {
    var start = L.f(range)
    var end = L.e(range)
    val deletedStart = L.f(deleted)
    val rangeEnd = L.e(range)
    if ((deletedStart < rangeEnd) and (L.f(range) < L.e(deleted))) {
        if ((L.f(deleted) <= L.f(range)) and (L.e(range) <= L.e(deleted))) {
            start = L.f(deleted)
            end = start
        } else if ((L.f(range) <= L.f(deleted)) and (L.e(deleted) <= L.e(range))) {
            end -= L.d(deleted)
        } else {
            val overlapStart = L.f(deleted)
            if (start >= L.e(deleted) || overlapStart > start) {
                end = L.f(deleted)
            } else {
                start = L.f(deleted)
                end -= L.d(deleted)
            }
        }
    } else if (end > L.f(deleted)) {
        start -= L.d(deleted)
        end -= L.d(deleted)
    }
    return D_2.b(start, end)
}

// Walks the semantics tree and reports every scrollable node that has visible bounds
fun collectScrollableNodes(node: j1.r_2, depth: Int, visitor: ScrollableNodeVisitor) {
    val stack = q0.b_2(arrayOfNulls<j1.r_2>(16))
    var children = node.i(false, false)
    while (true) {
        stack.d(stack.m, children)
        while (true) {
            var size = stack.m
            if (size == 0) {
                return
            }
            size--
            val child = stack.l(size) as j1.r_2
            val isHidden = u_2.e(child)
            val config = child.d
            val properties: O_2 = config.k
            if (!isHidden && !properties.c(j1.v_2.i)) {
                // A visible node without a coordinator throws here instead of being skipped.
                val coordinator: h0_2 = child.d()
                    ?: throw C2.d_2.g("Expected semantics node to have a coordinator.")
                val bounds = i3.f_2.o(G_2.g(coordinator, true))
                if (bounds.a < bounds.c && bounds.b < bounds.d) {
                    val scrollKey: y_2 = j1.m_2.e
                    val scrollAction = config.k.g(scrollKey) as Function2<*, *, *>?
                    val scrollRange = properties.g(j1.v_2.v) as j1.k_2?
                    if (scrollAction != null && scrollRange != null && (scrollRange.b.invoke() as Number).toFloat() > 0.0f) {
                        val childDepth = 1 + depth
                        visitor.invoke(ScrollableNode(child, childDepth, bounds, coordinator))
                        collectScrollableNodes(child, childDepth, visitor)
                        continue
                    }
                    children = child.i(false, false)
                    break
                }
            }
        }
    }
}
