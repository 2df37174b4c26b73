/*
 * Captures every argument of one SmpHelper.showCheckbox call and replays it when invoked with a
 * Composer and an Integer, returning Unit. The Integer is unboxed and otherwise ignored.
 */
package app.recoil;

import app.notices.content.ElevationTokens;

import app.room.invalidation.SmpHelper;

import app.screenshare.coroutines.ComposeModifier;

import base.Unit;

import graphics.LongProvider;

import runtime.Composer;
import runtime.ComposerKt;

public final class RecoilContentWrapper implements functions.Function2 {
    public final interaction.InteractionSource animationState;
    public final LongProvider colorEnd;
    public final LongProvider colorStart;
    public final boolean enabled;
    public final KeepAliveLoop layout;
    public final boolean clipped;
    public final ComposeModifier textStyle;
    public final functions.SuspendFunction1 shape;
    public final int flags;

    /**
     * Constructor order maps into fields as follows: the first provider goes to colorStart, the
     * second to colorEnd, the suspend function to shape, the KeepAliveLoop to layout and the
     * InteractionSource to animationState.
     */
    public RecoilContentWrapper(LongProvider longProvider, LongProvider longProvider2, boolean z, functions.SuspendFunction1 suspendFunction1, KeepAliveLoop keepAliveLoop, ComposeModifier composeModifier, boolean z2, interaction.InteractionSource interactionSource, int i) {
        float elevation = ElevationTokens.elevation;
        this.colorStart = longProvider;
        this.colorEnd = longProvider2;
        this.enabled = z;
        this.shape = suspendFunction1;
        this.layout = keepAliveLoop;
        this.textStyle = composeModifier;
        this.clipped = z2;
        this.animationState = interactionSource;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float f = ElevationTokens.elevation;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Arguments go out in constructor order, and the stored flags get their lowest bit set
        // before updateChangedFlags.
        SmpHelper.showCheckbox(this.colorStart, this.colorEnd, this.enabled, this.shape, this.layout, this.textStyle, this.clipped, this.animationState, composer, ComposerKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
