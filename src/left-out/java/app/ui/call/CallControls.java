/*
 * Builds a bar of call controls. A background strip of controlBarHeight is drawn first. A row of
 * the same height is laid over it, holding an optional reconnect label and an inner row of
 * buttons. Each row opens with d0() and is closed by one of the two q(true) calls at the end, so
 * opens and closes must stay paired in reverse order. The audio and video buttons appear only when
 * selected is true, and the hang-up button appears in every case.
 */
package app.ui.call;

import app.classdetails.state.NotificationMessage;
import app.classdetails.state.ParticipantFlags;
import app.classdetails.state.ReconnectingState;
import app.state2.CallInfoLabel;
import app.state2.ComposeLayout;
import classroom.theme.DimensionTokens;
import app.theme.ThemeColors;
import app.ui.controls.ControlButton;
import C0.h_2;
import C0.q_2;
import I9.Unit;
import J0.w_2;
import O.D0_2;
import O.F0_2;
import O.J0_2;
import O.s_2;
import O.x_2;
import O.z_2;
import W9.Function0;
import W9.Function2;
import o0.n0_2;
import o0.p_2;

public final class CallControls implements Function2 {

    public final z_2 theme;
    public final NotificationMessage state;
    public final float elevation;
    public final boolean selected;
    public final ParticipantFlags audioState;
    public final Function0 onToggleAudio;
    public final ParticipantFlags videoState;
    public final Function0 onToggleVideo;
    public final Function0 onHangUp;

    public CallControls(z_2 theme, NotificationMessage state, float elevation, boolean selected, ParticipantFlags audioState, Function0 onToggleAudio, ParticipantFlags videoState, Function0 onToggleVideo, Function0 onHangUp) {
        this.theme = theme;
        this.state = state;
        this.elevation = elevation;
        this.selected = selected;
        this.audioState = audioState;
        this.onToggleAudio = onToggleAudio;
        this.videoState = videoState;
        this.onToggleVideo = onToggleVideo;
        this.onHangUp = onHangUp;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // Example: a second argument of 2 with B() true skips the whole bar; 3 or 0 always builds
        // it.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.U();
        } else {
            h_2 horizontalAlignment = C0.c_2.r;
            this.theme.getClass();
            x_2 columnScope = x_2.a;
            C0.n_2 companion = C0.n_2.b;
            // The strip and the row below both start from the same full-width, horizontally
            // aligned modifier, so they cover the same area.
            q_2 barModifier = J0_2.c(columnScope.a(companion, horizontalAlignment), 1.0F);
            float barHeight = DimensionTokens.controlBarHeight;
            // Background strip behind the control row
            s_2.a(I.q_2.d(J0_2.d(barModifier, barHeight), ThemeColors.background, w_2.b), composer, 0);
            // state must actually be a ReconnectingState, otherwise this cast throws
            // ClassCastException.
            ReconnectingState reconnectingState = (ReconnectingState) this.state;
            // A disconnected state picks arrangement O.k_2.e, which leaves space for the label; a
            // connected state picks O.k_2.b.
            O.h_2 arrangement = !reconnectingState.connected ? O.k_2.e : O.k_2.b;
            q_2 rowModifier = O.e_2.B(J0_2.d(J0_2.c(columnScope.a(companion, horizontalAlignment), 1.0F), barHeight), DimensionTokens.controlBarPadding, 0.0F, 2);
            C0.g_2 verticalAlignment = C0.c_2.u;
            F0_2 rowPolicy = D0_2.a(arrangement, verticalAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.T);
            n0_2 localMap = composer.l();
            q_2 materialized = C0.a_2.c(rowModifier, composer);
            b1.h_2.a.getClass();
            b1.f_2 nodeConstructor = b1.g_2.b;
            composer.d0();
            // When S is set a new node is built with nodeConstructor; otherwise n0() is called
            // instead, and the setters below then update the node's policy, locals, key and
            // modifier.
            if (composer.S) {
                composer.k(nodeConstructor);
            } else {
                composer.n0();
            }
            b1.e_2 setMeasurePolicy = b1.g_2.f;
            o0.q_2.C(setMeasurePolicy, rowPolicy, composer);
            b1.e_2 setLocalMap = b1.g_2.e;
            o0.q_2.C(setLocalMap, localMap, composer);
            b1.e_2 setCompositeKey = b1.g_2.g;
            o0.q_2.t(composer, hashCode, setCompositeKey);
            b1.d_2 applyBlock = b1.g_2.h;
            o0.q_2.y(composer, applyBlock);
            b1.e_2 setModifier = b1.g_2.d;
            o0.q_2.C(setModifier, materialized, composer);
            // The a0 / q(false) pair wraps the optional label, so the group structure matches
            // whether or not the label is emitted.
            composer.a0(-1511583692);
            if (!reconnectingState.connected) {
                CallInfoLabel.show(0, J0_2.s(J0_2.o(this.elevation)), reconnectingState.label, composer);
            }
            composer.q(false);
            // The inner row spaces its buttons by controlSpacing and uses no modifier beyond the
            // companion.
            F0_2 buttonsPolicy = D0_2.a(O.k_2.h(DimensionTokens.controlSpacing, C0.c_2.y), verticalAlignment, composer, 48);
            int hashCode2 = Long.hashCode(composer.T);
            n0_2 localMap2 = composer.l();
            q_2 materialized2 = C0.a_2.c(companion, composer);
            composer.d0();
            if (composer.S) {
                composer.k(nodeConstructor);
            } else {
                composer.n0();
            }
            o0.q_2.C(setMeasurePolicy, buttonsPolicy, composer);
            o0.q_2.C(setLocalMap, localMap2, composer);
            o0.q_2.t(composer, hashCode2, setCompositeKey);
            o0.q_2.y(composer, applyBlock);
            o0.q_2.C(setModifier, materialized2, composer);
            composer.a0(1656440409);
            boolean selected = this.selected;
            if (selected) {
                String stringResource = ComposeLayout.stringResource(2131951719, composer);
                ParticipantFlags participantFlags = this.audioState;
                boolean audioOn = participantFlags.on;
                boolean audioOff = participantFlags.off;
                // The fifth argument is true only when the flags are neither on nor off. Example:
                // on=false, off=false gives true; on=true gives false.
                ControlButton.show(stringResource, 2131231061, audioOn, audioOff, !audioOff && !audioOn, this.onToggleAudio, composer, 0, 0);
                ParticipantFlags participantFlags2 = this.videoState;
                // The video label resource switches on the on flag; unlike audio, the fifth
                // argument here is simply !off.
                String stringResource2 = ComposeLayout.stringResource(participantFlags2.on ? 2131951717 : 2131951718, composer);
                boolean videoOn = participantFlags2.on;
                boolean videoOff = participantFlags2.off;
                ControlButton.show(stringResource2, 2131231094, videoOn, videoOff, !videoOff, this.onToggleVideo, composer, 0, 0);
            }
            composer.q(false);
            // The label and icon resources are chosen by selected. Example: selected=false uses
            // 2131951753 and 2131231093.
            ControlButton.show(ComposeLayout.stringResource(selected ? 2131951746 : 2131951753, composer), selected ? 2131231092 : 2131231093, false, false, false, this.onHangUp, composer, 0, 28);
            // The first q(true) closes the inner button row and the second closes the outer row;
            // removing either leaves a node group open.
            composer.q(true);
            composer.q(true);
        }
        return Unit.INSTANCE;
    }
}
