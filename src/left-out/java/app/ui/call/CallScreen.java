/*
 * Captures every argument of one ComposeLayout.show call so the call can be replayed later. When
 * invoked with a composer and an integer, it calls show again with the stored values. The integer
 * is unboxed but never used. Only the two flag masks are rewritten before the call: flags has its
 * lowest bit set, and then flags and mask each go through o0.q_2.F. The changed value is forwarded
 * unchanged.
 */
package app.ui.call;

import app.classdetails.state.NotificationMessage;
import app.classdetails.state.ParticipantFlags;
import app.state2.ComposeLayout;
import C0.q_2;
import I9.Unit;
import W9.Function0;
import W9.Function2;
import W9.p_2;
import screenshare.ui.ScaffoldScope;
import screenshare.ui.WebSocketManager;

public final class CallScreen implements Function2 {

    public final ScaffoldScope scope;
    public final q_2 modifier;
    public final NotificationMessage layout;
    public final boolean enabled;
    public final boolean visible;
    public final ParticipantFlags primaryState;
    public final ParticipantFlags secondaryState;
    public final boolean loading;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final p_2 colors;
    public final Function0 onSwipe;
    public final Function0 onRefresh;
    public final WebSocketManager style;
    /**
     * flags, mask and changed are trailing bit masks for ComposeLayout.show; only the first two
     * are rewritten on replay.
     */
    public final int flags;
    public final int mask;
    public final int changed;

    public CallScreen(ScaffoldScope scope, q_2 modifier, NotificationMessage layout, boolean enabled, boolean visible, ParticipantFlags primaryState, ParticipantFlags secondaryState, boolean loading, Function0 onClick, Function0 onLongClick, p_2 colors, Function0 onSwipe, Function0 onRefresh, WebSocketManager style, int flags, int mask, int changed) {
        this.scope = scope;
        this.modifier = modifier;
        this.layout = layout;
        this.enabled = enabled;
        this.visible = visible;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.loading = loading;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.colors = colors;
        this.onSwipe = onSwipe;
        this.onRefresh = onRefresh;
        this.style = style;
        this.flags = flags;
        this.mask = mask;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o0.p_2 composer = (o0.p_2) obj;
        ((Integer) obj2).intValue();
        // Example: flags 0x10 becomes 0x11 before F is applied, while mask goes to F as stored.
        int maskA = o0.q_2.F(this.flags | 1);
        int maskB = o0.q_2.F(this.mask);
        ComposeLayout.show(this.scope, this.modifier, this.layout, this.enabled, this.visible, this.primaryState, this.secondaryState, this.loading, this.onClick, this.onLongClick, this.colors, this.onSwipe, this.onRefresh, this.style, composer, maskA, maskB, this.changed);
        return Unit.INSTANCE;
    }
}
