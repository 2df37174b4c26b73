/*
 * Holds the UI functions for a class-details and timer screen, plus unrelated helpers for layout
 * constraints, window size, text spans, vector path nodes, function descriptors and serializer
 * lookup. Each UI function follows the same sequence. It folds per-parameter change bits into a
 * dirty mask. It calls composer.U() instead of emitting when every checked field holds its low
 * value and composer.B() is true, and otherwise emits its content. In both cases it then stores a
 * restart object holding its own arguments in the d field of the scope returned by composer.s().
 * ClassDetailsScreen nests several layout blocks whose opening and closing calls must stay paired
 * in order.
 */
package app.timer.ui

import android.content.Context
import android.graphics.Matrix
import android.os.LocaleList
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.view.WindowManager
import android.view.WindowMetrics
import app.classdetails.state.CancelableDialog
import app.classdetails.state.ClassDetailUiState
import app.classdetails.state.ConfirmDialog
import app.classdetails.state.DialogState
import app.classdetails.state.ExtendedDialog
import app.classdetails.state.NoticeDialog
import app.classdetails.state.OptionalDialog
import app.classdetails.ui.ClassDetailsRestart
import buttons.ButtonContents
import buttons.ButtonRestart
import classdetails.ClassActions
import classdetails.VideoSection
import classes.ApplyColorsEffect
import classes.ClassesUiState
import classes.ClassesViewModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.TimerState
import components.AppDialog
import dialog.DialogContents
import dialog.StateDialogRestart
import dimens.ButtonDimens
import dimens.Dimens
import java.util.Locale
import kotlinx.serialization.KSerializer
import lambdas.ContentLambda
import lambdas.RestartLambda
import notices.NoticesSection
import screens.ScreenContent
import theme.AppColors
import theme.AppColorsKt
import theme.TimerColors
import theme.TimerColorsKt
import timer.TimerProgressBar
import timer.TimerProgressDraw
import timer.TimerProgressRestart

@JvmField
var sharedViewModelStore: O0.f_2? = null

const val DEFAULT_INDEX = 0

/**
 * Draws the timer bar inside a modifier sized from Dimens.progressBarHeight and
 * Dimens.progressBarWidth. It builds a TimerProgressDraw from the local TimerColors, an urgency
 * flag and progress, and hands it to I.q_2.a.
 */
fun showTimerProgress(
    progress: Float,
    changed: Int,
    currentTimelineMs: Long,
    modifier: C0.q_2,
    composer: o0.p_2,
) {
    composer.b0(349519714)
    // Each parameter owns a two-bit field in changed (0x6, 0x30, 0x180). When that field is zero,
    // the composer is queried and the field is set to the high value (4, 32, 256) on true, or the
    // low value (2, 16, 128) on false.
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.c(progress)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.e(currentTimelineMs)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    // Skipping needs all three fields at their low values, 2 + 16 + 128 = 146 under mask 0x93, and
    // composer.B() returning true. Any single parameter reported as changed forces the drawing
    // branch.
    if ((dirty and 0x93) == 146 && composer.B()) {
        composer.U()
    } else {
        val colors = composer.j(TimerColorsKt.LocalTimerColors) as TimerColors
        // The comparison is strict, so 299_999 gives true and exactly 300_000 gives false.
        val isUrgent = currentTimelineMs < 300_000L // 5 minutes
        val sizedModifier = O.J0_2.n(O.J0_2.d(modifier, Dimens.progressBarHeight), Dimens.progressBarWidth)
        composer.a0(-1746271574)
        // A new TimerProgressDraw is built and passed to composer.k0 when h(colors) or g(isUrgent)
        // returns true, when the progress field equals 4, or when composer.M() returns o0.l_2.a.
        // In all other cases the object returned by M() is reused.
        val invalid = composer.h(colors) or composer.g(isUrgent) or ((dirty and 0xe) == 4)
        var onDraw = composer.M()
        if (invalid || onDraw === o0.l_2.a) {
            onDraw = TimerProgressDraw(colors, isUrgent, progress)
            composer.k0(onDraw)
        }
        val drawBlock = onDraw as W9.k_2
        composer.q(false)
        I.q_2.a(sizedModifier, drawBlock, composer, 0)
    }
    // Runs after both branches, so even a skipped call leaves a TimerProgressRestart, and it
    // carries the original changed value rather than the computed dirty mask.
    val scope = composer.s()
    if (scope != null) {
        scope.d = TimerProgressRestart(progress, changed, currentTimelineMs, modifier)
    }
}

/**
 * Shows one AppDialog chosen by the runtime subtype of dialogState. Five subtypes are handled, and
 * each passes its own resource ids, boolean options and DialogContents entry. onConfirm and
 * onDismiss are forwarded unchanged except in the cancelable branch.
 */
fun showStateDialog(
    dialogState: DialogState,
    onConfirm: W9.a_2,
    onDismiss: W9.a_2,
    isCancelable: Boolean,
    onCancel: W9.a_2?,
    composer: o0.p_2,
    changed: Int,
) {
    composer.b0(1485603230)
    // Unlike showTimerProgress, every parameter is queried regardless of changed, and the answers
    // are ORed on top of it. The fields are 0xe, 0x70, 0x380, 0x1c00 and 0xe000, in parameter
    // order.
    val dirty = changed or (if (composer.f(dialogState)) 4 else 2) or (if (composer.h(onConfirm)) 32 else 16) or
        (if (composer.h(onDismiss)) 256 else 128) or (if (composer.g(isCancelable)) 2048 else 1024) or
        (if (composer.h(onCancel)) 16384 else 8192)
    // 9362 is 2 + 16 + 128 + 1024 + 8192, the low value of all five fields under mask 0x2493.
    if ((dirty and 0x2493) == 9362 && composer.B()) {
        composer.U()
    } else if (dialogState is ConfirmDialog) {
        composer.a0(-2031876760)
        // (dirty shl 3) and 0x380 lifts onConfirm's bits from 0x70 to the third-argument slot.
        // (dirty shl 9) and 0x70000 lifts onDismiss's bits from 0x380 to the sixth-argument slot,
        // matching where those lambdas sit in AppDialog.show.
        AppDialog.show(
            2131951688, 2131951679, onConfirm, false, 0, onDismiss, false, false, false, DialogContents.confirm, composer,
            0x30000000 or ((dirty shl 3) and 0x380) or ((dirty shl 9) and 0x70000), 472
        )
        composer.q(false)
    } else if (dialogState is NoticeDialog) {
        composer.a0(-2031334384)
        AppDialog.show(
            2131951689, 2131951679, onConfirm, false, 0, onDismiss, false, false, false, DialogContents.notice, composer,
            ((dirty shl 3) and 0x380) or 0x30000000 or ((dirty shl 9) and 0x70000), 472
        )
        composer.q(false)
    } else if (dialogState is OptionalDialog) {
        composer.a0(-2030783514)
        AppDialog.show(
            2131952118, 2131952116, onConfirm, false, 0, onDismiss, true, false, false, DialogContents.optional, composer,
            ((dirty shl 3) and 0x380) or 0x30180000 or ((dirty shl 9) and 0x70000), 408
        )
        composer.q(false)
    } else if (dialogState is ExtendedDialog) {
        composer.a0(-2030203597)
        AppDialog.show(
            2131951687, 2131951682, onConfirm, false, 0, onDismiss, true, false, true, DialogContents.extended, composer,
            ((dirty shl 3) and 0x380) or 0x36180000 or ((dirty shl 9) and 0x70000), 152
        )
        composer.q(false)
    } else {
        // Any subtype other than the five handled here closes its a0 group with q(false) and then
        // throws D3.h_2(0).
        if (dialogState !is CancelableDialog) {
            composer.a0(1735571571)
            composer.q(false)
            throw D3.h_2(0)
        }
        composer.a0(-2029570112)
        // A null onCancel falls back to onDismiss, so the dialog always has a dismiss action.
        val onDismissAction = if (onCancel == null) onDismiss else onCancel
        // Only this branch passes isCancelable. (dirty shl 12) and 0x1c00000 moves its bits from
        // 0x1c00 to the eighth-argument slot. No change bits are forwarded for onDismissAction,
        // which may be either lambda.
        AppDialog.show(
            2131951690, 2131951681, onConfirm, false, 2131951680, onDismissAction, false, isCancelable, false,
            DialogContents.cancelable, composer,
            ((dirty shl 3) and 0x380) or 0x30000000 or ((dirty shl 12) and 0x1c00000), 328
        )
        composer.q(false)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = StateDialogRestart(dialogState, onConfirm, onDismiss, isCancelable, onCancel, changed)
    }
}

/**
 * Lays out a column holding VideoSection, followed by a full-width column animated through
 * animatedVisibilityScope.b. That column holds a spacer and a row of two columns: the left one
 * with TimerProgressBar, a spacer and NoticesSection, the right one with ClassActions, a spacer
 * and classmatesContent. uiState feeds every section, and isDisabled() is asked again for each
 * child that takes it.
 */
fun F.B0_2.ClassDetailsScreen(
    modifier: C0.q_2,
    uiState: ClassDetailUiState,
    noticesLabel: String?,
    onViewMoreNoticesClick: W9.k_2,
    animatedVisibilityScope: F.I_2,
    isFullscreen: Boolean,
    onPointerEvent: W9.a_2,
    onToggleVideoFullscreen: W9.a_2,
    videoContent: W9.p_2,
    onShareClick: W9.a_2,
    onRaiseHandClick: W9.a_2,
    onAskToLeaveClick: W9.a_2,
    classmatesContent: W9.p_2,
    composer: o0.p_2,
    changed: Int,
) {
    val timerState: TimerState = uiState.timerState
    composer.b0(-711227929)
    val dirtyReceiver = changed or (if (composer.f(this)) 4 else 2) or (if (composer.f(modifier)) 32 else 16)
    // Nine fields are filled here, from 0xe for the receiver up to 0xe000000 for
    // onToggleVideoFullscreen. videoContent's field is never queried, and the three action lambdas
    // go into dirtyActions instead.
    val dirty = dirtyReceiver or (if (composer.h(uiState)) 256 else 128) or (if (composer.f(noticesLabel)) 2048 else 1024) or
        (if (composer.h(onViewMoreNoticesClick)) 16384 else 8192) or
        (if (composer.h(animatedVisibilityScope)) 131072 else 65536) or
        (if (composer.g(isFullscreen)) 1048576 else 524288) or
        (if (composer.h(onPointerEvent)) 8388608 else 4194304) or
        (if (composer.h(onToggleVideoFullscreen)) 67108864 else 33554432)
    // 0xc00 is fixed in the fourth field, where classmatesContent would sit. That field therefore
    // always supplies the 1024 part of the 1170 check below without the lambda being queried.
    val dirtyActions = 0xc00 or (if (composer.h(onShareClick)) 4 else 2) or (if (composer.h(onRaiseHandClick)) 32 else 16) or
        (if (composer.h(onAskToLeaveClick)) 256 else 128)
    // 306783378 is 0x12492492, the low value of all ten fields, and 1170 is 0x492 for
    // dirtyActions. Because videoContent is never queried, skipping also needs changed itself to
    // carry bit 0x10000000.
    if ((dirty and 0x12492493) == 306783378 && (dirtyActions and 0x493) == 1170 && composer.B()) {
        composer.U()
    } else {
        val horizontalAlignment = C0.c_2.x
        val verticalArrangement = O.k_2.c
        val columnPolicy: O.C_2 = O.A_2.a(verticalArrangement, horizontalAlignment, composer, 54)
        val keyHash = java.lang.Long.hashCode(composer.T)
        val localMap: o0.n0_2 = composer.l()
        val materialized = C0.a_2.c(modifier, composer)
        val nodeFactory = b1.g_2.b
        // Each composer.d0() in this function is followed by k(nodeFactory) when composer.S is
        // true, or n0() otherwise. Then come the b1.g_2 setters for measure policy, local map, key
        // hash and modifier, in this order. Each d0 is matched by a later q(true), and this outer
        // one by the very last.
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = b1.g_2.f
        o0.q_2.C(setMeasurePolicy, columnPolicy, composer)
        val setLocalMap = b1.g_2.e
        o0.q_2.C(setLocalMap, localMap, composer)
        val setKeyHash = b1.g_2.g
        o0.q_2.t(composer, keyHash, setKeyHash)
        val applyKeyHash = b1.g_2.h
        o0.q_2.y(composer, applyKeyHash)
        val setModifier = b1.g_2.d
        o0.q_2.C(setModifier, materialized, composer)
        val contentState = uiState.contentState
        val isVideoVisible = uiState.isVideoVisible
        val isDisabled = uiState.isDisabled()
        val shareState = uiState.shareState
        val raiseHandState = uiState.raiseHandState
        val dirtyShifted = dirty shl 3
        val dirtyActionsShifted = dirtyActions shl 3
        // The shifted copies re-align fields for callees with different argument orders. For
        // example, (dirty shr 6) and 0x380 moves onViewMoreNoticesClick from 0xe000 into
        // NoticesSection.show's third-argument slot, and 0x70 moves noticesLabel from 0x1c00 into
        // its second.
        val dirtyShiftedDown = dirty shr 6
        VideoSection.show(
            this, null, contentState, isVideoVisible, isDisabled, shareState, raiseHandState, isFullscreen,
            onPointerEvent, onToggleVideoFullscreen, videoContent, onShareClick, onRaiseHandClick,
            animatedVisibilityScope, composer,
            (dirty and 0xe) or (dirtyShifted and 0x1c00000) or (dirtyShifted and 0xe000000) or (dirtyShifted and 0x70000000),
            6 or (dirtyActionsShifted and 0x70) or (dirtyActionsShifted and 0x380) or (dirtyShiftedDown and 0x1c00),
            1
        )
        // This a0 group wraps the animated column and is closed by the q(false) just before the
        // final q(true). The nodes opened inside it must close in the reverse order of opening.
        composer.a0(2109868728)
        val emptyModifier = C0.n_2.b
        // The enter and exit pairs each build G.e_2.o(600, 6, null) twice, so changing the timing
        // means editing all four calls.
        val animatedModifier = animatedVisibilityScope.b(
            O.J0_2.c(emptyModifier, 1.0f),
            F.X_2.b(G.e_2.o(600, 6, null), 2).a(F.X_2.d(G.e_2.o(600, 6, null), 6)),
            F.X_2.c(G.e_2.o(600, 6, null), 2).a(F.X_2.e(G.e_2.o(600, 6, null)))
        )
        val startAlignment = C0.c_2.w
        val animatedPolicy: O.C_2 = O.A_2.a(verticalArrangement, startAlignment, composer, 0)
        val animatedKeyHash = java.lang.Long.hashCode(composer.T)
        val animatedLocalMap: o0.n0_2 = composer.l()
        val animatedMaterialized = C0.a_2.c(animatedModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(setMeasurePolicy, animatedPolicy, composer)
        o0.q_2.C(setLocalMap, animatedLocalMap, composer)
        C2.d_2.s(animatedKeyHash, composer, setKeyHash, composer, applyKeyHash)
        o0.q_2.C(setModifier, animatedMaterialized, composer)
        val spacing = Dimens.spacing
        O.e_2.h(O.J0_2.d(emptyModifier, spacing), composer)
        val rowModifier = O.J0_2.c(emptyModifier, 1.0f)
        val rowPolicy: O.F0_2 = O.D0_2.a(O.k_2.a, C0.c_2.t, composer, 0)
        val rowKeyHash = java.lang.Long.hashCode(composer.T)
        val rowLocalMap: o0.n0_2 = composer.l()
        val rowMaterialized = C0.a_2.c(rowModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(setMeasurePolicy, rowPolicy, composer)
        o0.q_2.C(setLocalMap, rowLocalMap, composer)
        C2.d_2.s(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
        o0.q_2.C(setModifier, rowMaterialized, composer)
        // Both columns get O.G0_2.a(emptyModifier, 1.0f). Only the left one is additionally
        // wrapped by O.e_2.D, with Dimens.spacing as its third value and 11 as the last argument.
        val leftModifier = O.e_2.D(O.G0_2.a(emptyModifier, 1.0f), 0.0f, 0.0f, spacing, 0.0f, 11)
        val leftPolicy: O.C_2 = O.A_2.a(verticalArrangement, startAlignment, composer, 0)
        val leftKeyHash = java.lang.Long.hashCode(composer.T)
        val leftLocalMap: o0.n0_2 = composer.l()
        val leftMaterialized = C0.a_2.c(leftModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(setMeasurePolicy, leftPolicy, composer)
        o0.q_2.C(setLocalMap, leftLocalMap, composer)
        C2.d_2.s(leftKeyHash, composer, setKeyHash, composer, applyKeyHash)
        o0.q_2.C(setModifier, leftMaterialized, composer)
        // Passes 0 as its flags, so the timer bar receives no change bits from this function.
        TimerProgressBar.show(timerState.timerProgress, timerState.remainingTimeMillis, null, uiState.isDisabled(), composer, 0)
        O.e_2.h(O.J0_2.d(emptyModifier, spacing), composer)
        NoticesSection.show(
            uiState.notices, noticesLabel, onViewMoreNoticesClick, O.J0_2.c(emptyModifier, 1.0f), composer,
            (dirtyShiftedDown and 0x380) or (0xc00 or (dirtyShiftedDown and 0x70))
        )
        composer.q(true)
        val rightModifier = O.G0_2.a(emptyModifier, 1.0f)
        val rightPolicy: O.C_2 = O.A_2.a(verticalArrangement, startAlignment, composer, 0)
        val rightKeyHash = java.lang.Long.hashCode(composer.T)
        val rightLocalMap: o0.n0_2 = composer.l()
        val rightMaterialized = C0.a_2.c(rightModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(setMeasurePolicy, rightPolicy, composer)
        o0.q_2.C(setLocalMap, rightLocalMap, composer)
        C2.d_2.s(rightKeyHash, composer, setKeyHash, composer, applyKeyHash)
        o0.q_2.C(setModifier, rightMaterialized, composer)
        // (dirtyActions shl 9) and 0x7fc00 moves the three action lambdas' bits from 0x3fe up nine
        // places, into the fourth to sixth argument slots of ClassActions.show.
        ClassActions.show(
            uiState.shareState, uiState.raiseHandState, uiState.askToLeaveState, onShareClick, onRaiseHandClick,
            onAskToLeaveClick, uiState.isDisabled(), composer, (dirtyActions shl 9) and 0x7fc00
        )
        O.e_2.h(O.J0_2.d(emptyModifier, spacing), composer)
        // (dirty shr 6) and 0xe brings uiState's bits down from 0x380 into the first slot, since
        // uiState is classmatesContent's first argument.
        classmatesContent.d(uiState, O.J0_2.c(emptyModifier, 1.0f), composer, (dirtyShiftedDown and 0xe) or 0x1b0)
        // Closing order is the right column, then the row, then (after the final spacer) the
        // animated column, the a0 group and the outer column.
        composer.q(true)
        composer.q(true)
        O.e_2.h(O.e_2.v(), composer)
        composer.q(true)
        composer.q(false)
        composer.q(true)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = ClassDetailsRestart(
            this, modifier, uiState, noticesLabel, onViewMoreNoticesClick, animatedVisibilityScope, isFullscreen,
            onPointerEvent, onToggleVideoFullscreen, videoContent, onShareClick, onRaiseHandClick, onAskToLeaveClick,
            classmatesContent, changed, 1
        )
    }
}

/**
 * Resolves a ClassesViewModel when needed and turns its uiState into state through o0.q_2.l. It
 * applies the current surface and background colors through a cached ApplyColorsEffect, then
 * renders k0.c0_2.a with two content lambdas built from that state.
 */
fun ViewModelContent(
    navigateToAbout: W9.a_2,
    classesViewModel: ClassesViewModel?,
    composer: o0.p_2,
    changed: Int,
) {
    composer.b0(38315134)
    var viewModel: ClassesViewModel?
    if ((((if (composer.h(navigateToAbout)) 4 else 2) or changed or 0x10) and 0x13) == 18 && composer.B()) {
        composer.U()
        viewModel = classesViewModel
    } else {
        composer.W()
        // The passed classesViewModel is kept only when bit 1 of changed is set and composer.z()
        // is false. In every other case a view model is resolved fresh and the argument is
        // ignored.
        if ((changed and 1) != 0 && !composer.z()) {
            composer.U()
            viewModel = classesViewModel
        } else {
            // When B2.a_2.a finds no owner, the call stops with IllegalStateException instead of
            // continuing.
            val owner: androidx.lifecycle.X_2 = B2.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val koinScope: A9.e_2 = h1.g_2.i(owner, composer)
            val extras: A2.c_2 = if (owner is androidx.lifecycle.k_2) owner.d() else A2.a_2.b
            viewModel = X2.t_2.k0(
                kotlin.jvm.internal.B_2.a.b(ClassesViewModel::class.java), owner, null, koinScope, extras, composer
            ) as ClassesViewModel
        }
        composer.r()
        // The !! holds after resolution. When the passed value is kept, a null classesViewModel
        // makes this throw NullPointerException.
        val state: o0.X_2 = o0.q_2.l(viewModel!!.uiState, composer, 0)
        val colorsLocal: o0.Y0_2 = AppColorsKt.LocalAppColors
        val surfaceColor = (composer.j(colorsLocal) as AppColors).surfaceColor
        val backgroundColor = (composer.j(colorsLocal) as AppColors).backgroundColor
        composer.a0(-1746271574)
        // ApplyColorsEffect is rebuilt when the view model or either color reports a change, or
        // when composer.M() returns o0.l_2.a. The block is then passed to o0.q_2.f together with
        // I9.B_2.a.
        val invalid = composer.h(viewModel) or composer.e(surfaceColor) or composer.e(backgroundColor)
        var effect = composer.M()
        if (invalid || effect === o0.l_2.a) {
            val applyColors = ApplyColorsEffect(viewModel, surfaceColor, backgroundColor, null)
            composer.k0(applyColors)
            effect = applyColors
        }
        val effectBlock = effect as W9.n_2
        composer.q(false)
        o0.q_2.f(effectBlock, I9.B_2.a, composer)
        // The background color is read from the state value at this moment, while both content
        // lambdas receive the state object itself.
        k0.c0_2.a(
            null, w0.h_2.d(824957762, ContentLambda(18, state, navigateToAbout), composer), null, null, null, 0,
            (state.getValue() as ClassesUiState).backgroundColor, 0L, null,
            w0.h_2.d(-1758724211, ScreenContent(state, 1), composer), composer, 805306416
        )
    }
    val scope = composer.s()
    if (scope != null) {
        // Stores viewModel rather than classesViewModel, so a restart reuses the resolved
        // instance.
        scope.d = RestartLambda(changed, 27, navigateToAbout, viewModel)
    }
}

/**
 * Renders a button inside a full-width box aligned by C0.c_2.o. The button is sized from
 * ButtonDimens.maxWidth, and its colors come from U8.h0_2.a fed by a color resource read through
 * r4.a_2.m.
 */
fun ActionButton(
    onClick: W9.a_2,
    enabled: Boolean,
    composer: o0.p_2,
    changed: Int,
) {
    composer.b0(633248144)
    val dirty = (if (composer.h(onClick)) 4 else 2) or changed or (if (composer.g(enabled)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.B()) {
        composer.U()
    } else {
        val boxModifier = O.J0_2.c(C0.n_2.b, 1.0f)
        val measurePolicy: Z0.Z_2 = O.s_2.d(C0.c_2.o, false)
        val keyHash = java.lang.Long.hashCode(composer.T)
        val localMap: o0.n0_2 = composer.l()
        val materialized = C0.a_2.c(boxModifier, composer)
        val nodeFactory = b1.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        o0.q_2.C(b1.g_2.f, measurePolicy, composer)
        o0.q_2.C(b1.g_2.e, localMap, composer)
        o0.q_2.t(composer, keyHash, b1.g_2.g)
        o0.q_2.y(composer, b1.g_2.h)
        o0.q_2.C(b1.g_2.d, materialized, composer)
        val buttonModifier = O.J0_2.c(O.J0_2.o(ButtonDimens.maxWidth), 1.0f)
        U8.h0_2.a
        val colors: U8.g0_2 = U8.h0_2.a(r4.a_2.m(2131099662, composer), 0L, 0L, 0L, composer, 14)
        ButtonContents.label
        // (dirty and 0xe) forwards onClick's bits as they are. (dirty shl 6) and 0x1c00 moves
        // enabled's bits from 0x70 into the fourth-argument slot, and 0xc00000 is fixed.
        ca.H_2.m(
            onClick, colors, buttonModifier, enabled, null, null, null, composer,
            (dirty and 0xe) or 0xc00000 or ((dirty shl 6) and 0x1c00)
        )
        composer.q(true)
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = ButtonRestart(onClick, enabled, changed, 4)
    }
}

/**
 * Both ranges are closed, so points on an edge count as inside: with a = 0 and c = 10, x = 10
 * passes. When a > c or b > d, the range is empty and the result is always false.
 */
fun I0.c_2.contains(x: Float, y: Float): Boolean {
    return x in a..c && y in b..d
}

/**
 * Builds one oa.P_2 for each pair that J9.n_2.f2 forms from the new types and old parameters. Each
 * is owned by newOwner and takes the new type, while index, annotations, name, the default-value
 * flag, the r and s flags and the source are copied from the old parameter.
 */
fun copyValueParameters(
    newValueParameterTypes: ArrayList<*>,
    oldValueParameters: List<*>,
    newOwner: la.t_2,
): ArrayList<oa.P_2> {
    newValueParameterTypes.size
    oldValueParameters.size
    val pairs = J9.n_2.f2(newValueParameterTypes, oldValueParameters)
    val capacity = J9.p_2.b1(pairs, 10)
    val result = ArrayList<oa.P_2>(capacity)
    for (pair in pairs as Iterable<I9.l_2>) {
        val newType = pair.k as bb.w_2
        val oldParameter = pair.l as oa.P_2
        val index = oldParameter.p
        val annotations: ma.h_2 = oldParameter.getAnnotations()
        val name: Ka.f_2 = oldParameter.getName()
        val declaresDefaultValue = oldParameter.J0()
        val isCrossinline = oldParameter.r
        val isNoinline = oldParameter.s
        // A vararg element type is derived from newType through Ra.e_2.j(newOwner) only when the
        // old parameter's t is set; otherwise it stays null.
        val varargElementType: bb.w_2? =
            if (oldParameter.t != null) Ra.e_2.j(newOwner).g().f(newType) else null
        val source: la.L = oldParameter.getSource()
        result.add(
            oa.P_2(
                newOwner, null, index, annotations, name, newType, declaresDefaultValue, isCrossinline, isNoinline,
                varargElementType, source
            )
        )
    }
    return result
}

/**
 * Builds a ja.g_2 for functionClass, passing isSuspend to its constructor. Leading type parameters
 * become value parameters, the return type comes from the parameter that J9.n_2.F1 picks from the
 * full list, and functionClass.t0() is passed to V0. G is set to true before the descriptor is
 * returned.
 */
fun createInvokeDescriptor(functionClass: ja.c_2, isSuspend: Boolean): ja.g_2 {
    val typeParameters = functionClass.u
    val descriptor = ja.g_2(functionClass, null, 1, isSuspend)
    val receiverParameter: oa.t_2 = functionClass.t0()
    val inputTypeParameters = ArrayList<Any?>()
    val iterator = typeParameters.iterator()
    // Only the leading "in" type parameters become value parameters
    while (iterator.hasNext()) {
        val typeParameter = iterator.next()
        // Example: for P1, P2 and R where only P1 and P2 have B() == 2, the inputs are P1 and P2.
        // If P1 alone failed, nothing would be collected even though P2 matches.
        if ((typeParameter as la.O_2).B() != 2) {
            break
        }
        inputTypeParameters.add(typeParameter)
    }
    val indexedParameters: Bb.i_2 = J9.n_2.e2(inputTypeParameters)
    val capacity = J9.p_2.b1(indexedParameters, 10)
    val valueParameters = ArrayList<Any?>(capacity)
    val indexedIterator = indexedParameters.iterator()
    while (true) {
        val indexing = indexedIterator as J9.z_2
        if (!indexing.l.hasNext()) {
            break
        }
        val indexedValue = indexing.next() as J9.y_2
        val index = indexedValue.a
        val typeParameter = indexedValue.b as la.O_2
        val typeName: String = typeParameter.getName().b()
        val parameterName: String
        // Locale.ROOT keeps the lowercasing independent of the device's default locale, so P1
        // always becomes p1.
        if (typeName == "T") {
            parameterName = "instance"
        } else if (typeName == "E") {
            parameterName = "receiver"
        } else {
            parameterName = typeName.lowercase(Locale.ROOT)
        }
        val name = Ka.f_2.e(parameterName)
        val defaultType: bb.A_2 = typeParameter.j()
        val noSource: la.M_2 = la.L.b
        val emptyAnnotations: ma.f_2 = ma.g_2.a
        valueParameters.add(
            oa.P_2(descriptor, null, index, emptyAnnotations, name, defaultType, false, false, false, null, noSource)
        )
    }
    val returnType: bb.A_2 = (J9.n_2.F1(typeParameters) as la.O_2).j()
    val visibility: la.n_2 = la.o.e
    val emptyList = J9.v_2.k
    descriptor.V0(null, receiverParameter, emptyList, emptyList, valueParameters, returnType, 4, visibility)
    descriptor.G = true
    return descriptor
}

/**
 * Limits height to 262142 and chooses a width limit from the resulting height. It returns the Long
 * that y1.b_2.a builds from min width, max width, min height and max height, in that order.
 * Int.MAX_VALUE in a max bound means unbounded and is passed through unchanged.
 */
fun fitConstraintsPrioritizingHeight(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    var widthLimit = 262142
    val boundedMinHeight = Math.min(minHeight, 262142)
    val unbounded = Int.MAX_VALUE
    val boundedMaxHeight: Int
    if (maxHeight == Int.MAX_VALUE) {
        boundedMaxHeight = Int.MAX_VALUE
    } else {
        boundedMaxHeight = Math.min(maxHeight, 262142)
    }
    val heightSize: Int
    // The bounded max height chooses the width limit; the min height decides only when the height
    // is unbounded.
    if (boundedMaxHeight == Int.MAX_VALUE) {
        heightSize = boundedMinHeight
    } else {
        heightSize = boundedMaxHeight
    }
    // The larger the height, the fewer bits remain for the width
    if (heightSize >= 8191) {
        // Example: maxHeight 40000 fails < 32767 and passes < 65535, so widthLimit becomes 32766,
        // and minWidth 50000 and maxWidth 100000 both become 32766. Heights below 8191 keep
        // 262142.
        if (heightSize < 32767) {
            widthLimit = 65534
        } else if (heightSize < 65535) {
            widthLimit = 32766
        } else {
            if (heightSize >= 262143) {
                y1.b_2.l(heightSize)
                throw D3.h_2(0)
            }
            widthLimit = 8190
        }
    }
    // Clamping both width bounds to the same limit preserves minWidth ≤ maxWidth whenever the
    // input had it.
    val boundedMaxWidth = if (maxWidth != Int.MAX_VALUE) Math.min(widthLimit, maxWidth) else unbounded
    return y1.b_2.a(Math.min(widthLimit, minWidth), boundedMaxWidth, boundedMinHeight, boundedMaxHeight)
}

/**
 * Works like fitConstraintsPrioritizingHeight with the axes swapped. Width keeps up to 262142, and
 * the height limit drops to 65534, 32766 or 8190 as the chosen width reaches 8191, 32767 or 65535.
 */
fun fitConstraintsPrioritizingWidth(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    var heightLimit = 262142
    val boundedMinWidth = Math.min(minWidth, 262142)
    val unbounded = Int.MAX_VALUE
    val boundedMaxWidth: Int
    if (maxWidth == Int.MAX_VALUE) {
        boundedMaxWidth = Int.MAX_VALUE
    } else {
        boundedMaxWidth = Math.min(maxWidth, 262142)
    }
    val widthSize: Int
    if (boundedMaxWidth == Int.MAX_VALUE) {
        widthSize = boundedMinWidth
    } else {
        widthSize = boundedMaxWidth
    }
    // The larger the width, the fewer bits remain for the height
    if (widthSize >= 8191) {
        // Example: with maxWidth unbounded and minWidth 9000, widthSize is 9000, so heightLimit
        // becomes 65534.
        if (widthSize < 32767) {
            heightLimit = 65534
        } else if (widthSize < 65535) {
            heightLimit = 32766
        } else {
            if (widthSize >= 262143) {
                y1.b_2.l(widthSize)
                throw D3.h_2(0)
            }
            heightLimit = 8190
        }
    }
    val boundedMaxHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else unbounded
    return y1.b_2.a(boundedMinWidth, boundedMaxWidth, Math.min(heightLimit, minHeight), boundedMaxHeight)
}

/**
 * Uses maximumWindowMetrics, so the ratio describes the largest window the system allows rather
 * than the current one. The longer side is always divided by the shorter, so orientation doesn't
 * matter: 1080 by 2400 gives about 2.22.
 */
fun getMaxWindowAspectRatio(context: Context): Float {
    val systemService = context.applicationContext.getSystemService("window")
    val manager: WindowManager?
    if (systemService is WindowManager) {
        manager = systemService
    } else {
        manager = null
    }
    if (manager == null) {
        throw Exception("Cannot get system service from the context")
    }
    val maximumWindowMetrics: WindowMetrics = manager.maximumWindowMetrics
    val width: Int = maximumWindowMetrics.bounds.width()
    val height: Int = maximumWindowMetrics.bounds.height()
    // A zero side makes the float division give Infinity, or NaN when both sides are zero.
    return Math.max(width, height).toFloat() / Math.min(width, height)
}

/**
 * Walks the supertypes from j().w0().i() in order, skipping those for which ia.h_2.w returns true,
 * and picks the first whose classifier passes Na.d_2.n with 1 or 3. If that class's I() is a
 * ya.B_2, it is returned; otherwise the search repeats from that class. Null comes back once no
 * supertype qualifies.
 */
fun la.e_2.findSuperClassScope(): ya.B_2? {
    Ra.e_2.a
    val iterator = this.j().w0().i().iterator()
    var scope: ya.B_2? = null
    var superClass: la.e_2? = null
    while (true) {
        val hasNext = iterator.hasNext()
        scope = null
        if (!hasNext) {
            superClass = null
            break
        }
        val supertype = iterator.next() as bb.w_2
        if (ia.h_2.w(supertype)) {
            continue
        }
        val classifier: la.g_2? = supertype.w0().h()
        if (Na.d_2.n(classifier, 1) || Na.d_2.n(classifier, 3)) {
            superClass = classifier as la.e_2
            break
        }
    }
    if (superClass == null) {
        return null
    }
    val staticScope: Ua.n_2? = superClass.I()
    if (staticScope is ya.B_2) {
        scope = staticScope
    }
    if (scope == null) {
        return superClass.findSuperClassScope()
    }
    return scope
}

/**
 * The iterator must exist first because r4.a_2.p receives it twice, and the result is then stored
 * in that same iterator's n.
 */
fun buildIterator(block: W9.n_2): lb.j_2 {
    val iterator = lb.j_2()
    iterator.n = r4.a_2.p(iterator, iterator, block)
    return iterator
}

/**
 * Handles lineHeight by the unit type from y1.o.b. Type 4294967296 is converted directly by
 * density.w0 or rescaled against fontSize. Type 8589934592 is used as a multiplier of fontSize.
 * Any other type returns NaN.
 */
fun resolveLineHeightInPx(lineHeight: Long, fontSize: Float, density: y1.c_2): Float {
    val unitType = y1.o.b(lineHeight)
    val scale: Float
    if (y1.p_2.a(unitType, 4294967296L)) {
        // The direct conversion is used while density.W() is at most 1.05, and also when it is
        // NaN. Above 1.05, the scale is lineHeight's value over the value of density.K(fontSize):
        // 24 over 16 gives 1.5, so the result is 1.5 × fontSize.
        if (!(density.W() > 1.05)) {
            return density.w0(lineHeight)
        }
        val fontSizeUnit = density.K(fontSize)
        scale = y1.o.c(lineHeight) / y1.o.c(fontSizeUnit)
    } else {
        if (!y1.p_2.a(unitType, 8589934592L)) {
            return Float.NaN
        }
        // Example: a value of 1.5 with fontSize 20 returns 30.
        scale = y1.o.c(lineHeight)
    }
    return scale * fontSize
}

/**
 * Looks up a serializer in two stages. First it checks the zb.j_2 tables: a or b without type
 * arguments, c or d with them, taking the second of each pair for nullable types. If that fails it
 * builds one through CommonUtils or zb.d_2. Only a built serializer is wrapped by E8.b_2.F,
 * because the nullable tables are consulted directly.
 */
fun serializerForType(module: d5.e_2, type: ca.w_2, failOnMissing: Boolean): KSerializer<*>? {
    val rootClass: ca.d_2 = Db.b0_2.h(type)
    val isNullable = type.a()
    val arguments = type.b()
    val typeArguments = ArrayList<ca.w_2>(J9.p_2.b1(arguments, 10))
    for (projection in arguments as Iterable<ca.z_2>) {
        val argumentType = projection.b
        // A projection whose b is null aborts the whole lookup with IllegalArgumentException.
        if (argumentType == null) {
            val message = "Star projections in type arguments are not allowed, but had " + argumentType
            throw IllegalArgumentException(message.toString())
        }
        typeArguments.add(argumentType)
    }
    var serializer: KSerializer<*>?
    if (typeArguments.isEmpty()) {
        Db.b0_2.g(rootClass)
        zb.j_2.a
        if (!isNullable) {
            serializer = zb.j_2.a.C0(rootClass)
            if (serializer == null) {
                serializer = null
            }
        } else {
            serializer = zb.j_2.b.C0(rootClass)
        }
    } else {
        zb.j_2.a
        val cached: Any?
        if (!isNullable) {
            cached = zb.j_2.c.D(rootClass, typeArguments)
        } else {
            cached = zb.j_2.d.D(rootClass, typeArguments)
        }
        // A cached result of type I9.n_2 counts as a miss and leads to the building stage.
        serializer = (if (cached is I9.n_2) null else cached) as KSerializer<*>?
    }
    if (serializer != null) {
        return serializer
    }
    var fallback: KSerializer<*>?
    if (typeArguments.isEmpty()) {
        fallback = CommonUtils.compiledSerializer(rootClass)
        if (fallback == null) {
            if (Db.b0_2.g(rootClass)) {
                fallback = zb.d_2(rootClass)
            } else {
                fallback = null
            }
        }
    } else {
        // When argument serializers can't be produced, the lookup returns null. module and
        // failOnMissing are used only on this path.
        val argumentSerializers = CommonUtils.typeArgumentSerializers(module, typeArguments, failOnMissing) ?: return null
        fallback = CommonUtils.parametrizedSerializer(rootClass, argumentSerializers, zb.k_2(0, typeArguments))
        if (fallback == null) {
            // When CommonUtils yields nothing, zb.d_2 is used only for classes where Db.b0_2.g
            // returns true; otherwise the result stays null.
            if (Db.b0_2.g(rootClass)) {
                fallback = zb.d_2(rootClass)
            } else {
                fallback = null
            }
        }
    }
    if (fallback != null) {
        if (isNullable) {
            return E8.b_2.F(fallback)
        }
        return fallback
    }
    return null
}

/**
 * Wraps the color converted by J0.w_2.v in a ForegroundColorSpan. Flag 33 is
 * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range is not colored.
 */
fun setColorSpan(spannable: Spannable, color: Long, start: Int, end: Int) {
    // 16 marks an unspecified color
    if (color != 16L) {
        spannable.setSpan(ForegroundColorSpan(J0.w_2.v(color)), start, end, 33)
    }
}

/**
 * Type 4294967296 becomes an AbsoluteSizeSpan in pixels (dip false), sized by density.w0 passed
 * through Y9.a_2.y0. Type 8589934592 becomes a RelativeSizeSpan using the value as a multiplier.
 * Any other type adds no span.
 */
fun setFontSizeSpan(spannable: Spannable, fontSize: Long, density: y1.c_2, start: Int, end: Int) {
    val unitType = y1.o.b(fontSize)
    if (y1.p_2.a(unitType, 4294967296L)) {
        spannable.setSpan(AbsoluteSizeSpan(Y9.a_2.y0(density.w0(fontSize)), false), start, end, 33)
        return
    }
    if (y1.p_2.a(unitType, 8589934592L)) {
        spannable.setSpan(RelativeSizeSpan(y1.o.c(fontSize)), start, end, 33)
    }
}

/**
 * Copies field a of each element of localeList.k, in order, into an Android LocaleList and sets
 * one LocaleSpan over the range. A null list leaves the text untouched.
 */
fun setLocaleSpan(spannable: Spannable, localeList: t1.b_2?, start: Int, end: Int) {
    if (localeList != null) {
        val locales = ArrayList<Locale>(J9.p_2.b1(localeList, 10))
        for (locale in localeList.k as List<t1.a_2>) {
            locales.add(locale.a)
        }
        val localeArray = locales.toTypedArray()
        val androidLocales = LocaleList(*localeArray)
        spannable.setSpan(LocaleSpan(androidLocales), start, end, 33)
    }
}

/**
 * Returns a new node whose coordinates have gone through matrix.mapPoints, which rewrites the
 * array in place; that is why each branch reads its results back from points. O0.k_2 has no
 * coordinates and is returned as is, and any unlisted type throws D3.h_2(0).
 */
fun O0.C_2.transformPathNode(matrix: Matrix): O0.C_2 {
    if (this is O0.k_2) {
        return this
    }
    if (this is O0.w_2) {
        val points = floatArrayOf(this.c, this.d)
        matrix.mapPoints(points)
        return O0.w_2(points[0], points[1])
    }
    if (this is O0.o) {
        val points = floatArrayOf(this.c, this.d)
        matrix.mapPoints(points)
        return O0.o(points[0], points[1])
    }
    if (this is O0.v_2) {
        val points = floatArrayOf(this.c, this.d)
        matrix.mapPoints(points)
        return O0.v_2(points[0], points[1])
    }
    if (this is O0.n_2) {
        val points = floatArrayOf(this.c, this.d)
        matrix.mapPoints(points)
        return O0.n_2(points[0], points[1])
    }
    // Single-value nodes are widened. u_2 and m_2 map (c, 0), A_2 and B_2 map (0, c), and the
    // results come back as v_2 or n_2 with both coordinates, since rotation or skew can move the
    // point off its original axis.
    if (this is O0.u_2) {
        val points = floatArrayOf(this.c, 0.0f)
        matrix.mapPoints(points)
        return O0.v_2(points[0], points[1])
    }
    if (this is O0.m_2) {
        val points = floatArrayOf(this.c, 0.0f)
        matrix.mapPoints(points)
        return O0.n_2(points[0], points[1])
    }
    if (this is O0.A_2) {
        val points = floatArrayOf(0.0f, this.c)
        matrix.mapPoints(points)
        return O0.v_2(points[0], points[1])
    }
    if (this is O0.B_2) {
        val points = floatArrayOf(0.0f, this.c)
        matrix.mapPoints(points)
        return O0.n_2(points[0], points[1])
    }
    if (this is O0.t_2) {
        val points = floatArrayOf(this.c, this.d, this.e, this.f, this.g, this.h)
        matrix.mapPoints(points)
        return O0.t_2(points[0], points[1], points[2], points[3], points[4], points[5])
    }
    if (this is O0.l_2) {
        val points = floatArrayOf(this.c, this.d, this.e, this.f, this.g, this.h)
        matrix.mapPoints(points)
        return O0.l_2(points[0], points[1], points[2], points[3], points[4], points[5])
    }
    if (this is O0.y_2) {
        val points = floatArrayOf(this.c, this.d, this.e, this.f)
        matrix.mapPoints(points)
        return O0.y_2(points[0], points[1], points[2], points[3])
    }
    if (this is O0.q_2) {
        val points = floatArrayOf(this.c, this.d, this.e, this.f)
        matrix.mapPoints(points)
        return O0.q_2(points[0], points[1], points[2], points[3])
    }
    if (this is O0.x_2) {
        val points = floatArrayOf(this.c, this.d, this.e, this.f)
        matrix.mapPoints(points)
        return O0.x_2(points[0], points[1], points[2], points[3])
    }
    if (this is O0.p_2) {
        val points = floatArrayOf(this.c, this.d, this.e, this.f)
        matrix.mapPoints(points)
        return O0.p_2(points[0], points[1], points[2], points[3])
    }
    if (this is O0.r_2) {
        val points = floatArrayOf(this.c, this.d)
        matrix.mapPoints(points)
        return O0.r_2(points[0], points[1])
    }
    if (this is O0.z_2) {
        val points = floatArrayOf(this.c, this.d)
        matrix.mapPoints(points)
        return O0.z_2(points[0], points[1])
    }
    // For s_2 and j_2, only h and i go through the matrix, and c to g are copied unchanged, so the
    // matrix's scale and rotation leave them untouched.
    if (this is O0.s_2) {
        val points = floatArrayOf(this.h, this.i)
        matrix.mapPoints(points)
        return O0.s_2(this.c, this.d, this.e, this.f, this.g, points[0], points[1])
    }
    if (this !is O0.j_2) {
        throw D3.h_2(0)
    }
    val points = floatArrayOf(this.h, this.i)
    matrix.mapPoints(points)
    return O0.j_2(this.c, this.d, this.e, this.f, this.g, points[0], points[1])
}

/**
 * Interpolates two nodes of the same type by applying CommonUtils.lerp to each coordinate with
 * fraction. A type mismatch, including k_2 paired with any other type, falls through every branch
 * and throws UnsupportedOperationException.
 */
fun O0.C_2.lerpPathNode(end: O0.C_2, fraction: Float): O0.C_2 {
    if (this is O0.k_2 && end is O0.k_2) {
        return O0.k_2.c
    }
    if (this is O0.w_2 && end is O0.w_2) {
        return O0.w_2(CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction))
    }
    if (this is O0.o && end is O0.o) {
        return O0.o(CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction))
    }
    if (this is O0.v_2 && end is O0.v_2) {
        return O0.v_2(CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction))
    }
    if (this is O0.n_2 && end is O0.n_2) {
        return O0.n_2(CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction))
    }
    if (this is O0.u_2 && end is O0.u_2) {
        return O0.u_2(CommonUtils.lerp(this.c, end.c, fraction))
    }
    if (this is O0.m_2 && end is O0.m_2) {
        return O0.m_2(CommonUtils.lerp(this.c, end.c, fraction))
    }
    if (this is O0.A_2 && end is O0.A_2) {
        return O0.A_2(CommonUtils.lerp(this.c, end.c, fraction))
    }
    if (this is O0.B_2 && end is O0.B_2) {
        return O0.B_2(CommonUtils.lerp(this.c, end.c, fraction))
    }
    if (this is O0.t_2 && end is O0.t_2) {
        return O0.t_2(
            CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
            CommonUtils.lerp(this.e, end.e, fraction), CommonUtils.lerp(this.f, end.f, fraction),
            CommonUtils.lerp(this.g, end.g, fraction), CommonUtils.lerp(this.h, end.h, fraction)
        )
    }
    if (this is O0.l_2 && end is O0.l_2) {
        return O0.l_2(
            CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
            CommonUtils.lerp(this.e, end.e, fraction), CommonUtils.lerp(this.f, end.f, fraction),
            CommonUtils.lerp(this.g, end.g, fraction), CommonUtils.lerp(this.h, end.h, fraction)
        )
    }
    if (this is O0.y_2 && end is O0.y_2) {
        return O0.y_2(
            CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
            CommonUtils.lerp(this.e, end.e, fraction), CommonUtils.lerp(this.f, end.f, fraction)
        )
    }
    if (this is O0.q_2 && end is O0.q_2) {
        return O0.q_2(
            CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
            CommonUtils.lerp(this.e, end.e, fraction), CommonUtils.lerp(this.f, end.f, fraction)
        )
    }
    if (this is O0.x_2 && end is O0.x_2) {
        return O0.x_2(
            CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
            CommonUtils.lerp(this.e, end.e, fraction), CommonUtils.lerp(this.f, end.f, fraction)
        )
    }
    if (this is O0.p_2 && end is O0.p_2) {
        return O0.p_2(
            CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
            CommonUtils.lerp(this.e, end.e, fraction), CommonUtils.lerp(this.f, end.f, fraction)
        )
    }
    if (this is O0.z_2 && end is O0.z_2) {
        return O0.z_2(CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction))
    }
    if (this is O0.r_2 && end is O0.r_2) {
        return O0.r_2(CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction))
    }
    if (this is O0.s_2 && end is O0.s_2) {
        // Example: a fraction of 0.49 keeps this node's f and g, while 0.5 already takes those of
        // end.
        val fractionValue = fraction.toDouble()
        // Arc flags cannot be interpolated, so they switch at the midpoint
        return O0.s_2(
            CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
            CommonUtils.lerp(this.e, end.e, fraction),
            if (fractionValue < 0.5) this.f else end.f,
            if (fractionValue < 0.5) this.g else end.g,
            CommonUtils.lerp(this.h, end.h, fraction), CommonUtils.lerp(this.i, end.i, fraction)
        )
    }
    if (this !is O0.j_2 || end !is O0.j_2) {
        throw UnsupportedOperationException("pathNodeType is different between $this and $end")
    }
    val fractionValue = fraction.toDouble()
    return O0.j_2(
        CommonUtils.lerp(this.c, end.c, fraction), CommonUtils.lerp(this.d, end.d, fraction),
        CommonUtils.lerp(this.e, end.e, fraction),
        if (fractionValue < 0.5) this.f else end.f,
        if (fractionValue < 0.5) this.g else end.g,
        CommonUtils.lerp(this.h, end.h, fraction), CommonUtils.lerp(this.i, end.i, fraction)
    )
}
