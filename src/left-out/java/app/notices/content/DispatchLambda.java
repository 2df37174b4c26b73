/*
 * Captures the arguments of one of three ca.Logger2 button calls so that the call can be replayed
 * as a two-argument function. Each constructor fixes tag. Tag 0 is the ButtonColorSet-first form,
 * replayed as styledButton. Tag 1 is the SecondaryColorSet form, replayed as alternateButton. Tag
 * 2 is the form taking an O.x0_2, replayed as paddedButton. content and extra are Object fields
 * shared by all three forms, and invoke casts them back according to tag. changed is passed on
 * with bit 0 set, while changedTwo is passed on unchanged.
 */
package app.notices.content;

import I9.Unit;

public final class DispatchLambda implements W9.Function2 {
    /**
     * Set only by a constructor. Tag 2 is handled by the default branch.
     */
    public final int tag;
    public final W9.Function0 onClick;
    public final C0.q_2 modifier;
    /**
     * Holds a ButtonColorSet for tags 0 and 2, and a SecondaryColorSet for tag 1.
     */
    public final Object content;
    public final boolean enabled;
    /**
     * Holds a ButtonBorderSet for tags 0 and 1, and an O.x0_2 for tag 2.
     */
    public final Object extra;
    public final J0.L colors;
    public final M.k_2 interaction;
    /**
     * Despite its name, this holds the content w0.c_2. The real composer arrives as the first
     * argument of invoke.
     */
    public final w0.c_2 composer;
    public final int changed;
    public final int changedTwo;

    /**
     * Tag 1: modifier comes before the color set, matching the argument order of alternateButton.
     */
    public DispatchLambda(W9.Function0 onClick, C0.q_2 modifier, SecondaryColorSet colorSet, boolean enabled, ButtonBorderSet borderSet, J0.L shape, M.k_2 interaction, w0.c_2 composer, int changed, int changedTwo) {
        this.tag = 1;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = colorSet;
        this.enabled = enabled;
        this.extra = borderSet;
        this.colors = shape;
        this.interaction = interaction;
        this.composer = composer;
        this.changed = changed;
        this.changedTwo = changedTwo;
    }

    /**
     * Tag 0: the color set comes before modifier, matching styledButton.
     */
    public DispatchLambda(W9.Function0 onClick, ButtonColorSet colorSet, C0.q_2 modifier, boolean enabled, ButtonBorderSet borderSet, J0.L shape, M.k_2 interaction, w0.c_2 composer, int changed, int changedTwo) {
        this.tag = 0;
        this.onClick = onClick;
        this.content = colorSet;
        this.modifier = modifier;
        this.enabled = enabled;
        this.extra = borderSet;
        this.colors = shape;
        this.interaction = interaction;
        this.composer = composer;
        this.changed = changed;
        this.changedTwo = changedTwo;
    }

    /**
     * Tag 2: enabled and shape come before the color set, and the O.x0_2 is stored in extra.
     */
    public DispatchLambda(W9.Function0 onClick, C0.q_2 modifier, boolean enabled, J0.L shape, ButtonColorSet colorSet, O.x0_2 padding, M.k_2 interaction, w0.c_2 composer, int changed, int changedTwo) {
        this.tag = 2;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = shape;
        this.content = colorSet;
        this.extra = padding;
        this.interaction = interaction;
        this.composer = composer;
        this.changed = changed;
        this.changedTwo = changedTwo;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W9.Function0 onClick = this.onClick;
        switch (tag) {
            case 0:
                C0.q_2 modifier = this.modifier;
                ButtonColorSet colorSet = (ButtonColorSet) content;
                Object extraValue = extra;
                ButtonBorderSet borderSet = (ButtonBorderSet) extraValue;
                J0.L shape = colors;
                M.k_2 interactionSource = interaction;
                w0.c_2 contentLambda = composer;
                o0.p_2 currentComposer = (o0.p_2) composerArg;
                ((Number) changedArg).intValue();
                int i = changed;
                // changed | 1 keeps the captured bits and sets bit 0, so 6 becomes 7.
                ca.Logger2.styledButton(onClick, colorSet, modifier, enabled, borderSet, shape, interactionSource, contentLambda, currentComposer, o0.q_2.F(i | 1), this.changedTwo);
                break;
            case 1:
                SecondaryColorSet content = (SecondaryColorSet) this.content;
                ButtonBorderSet extra = (ButtonBorderSet) this.extra;
                C0.q_2 modifier2 = this.modifier;
                J0.L shape2 = colors;
                M.k_2 interactionSource2 = interaction;
                w0.c_2 contentLambda2 = composer;
                o0.p_2 currentComposer2 = (o0.p_2) composerArg;
                ((Number) changedArg).intValue();
                int i2 = changed;
                ca.Logger2.alternateButton(onClick, modifier2, content, enabled, extra, shape2, interactionSource2, contentLambda2, currentComposer2, o0.q_2.F(i2 | 1), this.changedTwo);
                break;
            default:
                ca.Logger2.paddedButton(onClick, this.modifier, enabled, colors, (ButtonColorSet) this.content, (O.x0_2) this.extra, interaction, composer, (o0.p_2) composerArg, o0.q_2.F(changed | 1), this.changedTwo);
                break;
        }
        return Unit.INSTANCE;
    }
}
