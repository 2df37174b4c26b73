/*
 * Builds content in two stages through one class, chosen by mode. Mode 0 reads the color held in
 * state and passes compositionLocal.a of that color to o0.q_2.a. Along with it goes a wrapped mode
 * 1 copy of this object that carries all the same fields. Mode 1 copies TextStyles.contentStyle
 * with that same state color and hands it to k0.B0_2.a, together with a ButtonTransitionLambda
 * built from the remaining fields. Both stages read state, while label is carried through
 * untouched to ButtonTransitionLambda.
 */
package app.notices.content;

import I9.Unit;

public final class ContentSlotLambda2 implements W9.Function2 {
    public final o0.X_2 state;
    public final C0.q_2 modifier;
    public final M.k_2 interaction;
    public final boolean enabled;
    public final J0.L colors;
    public final W9.Function0 shape;
    public final O.x0_2 icon;
    public final w0.c_2 content;
    public final o0.X_2 label;
    /**
     * 0 selects the outer stage and any other value the inner one. invoke builds the inner copy
     * itself with 1.
     */
    public final int mode;

    public ContentSlotLambda2(o0.X_2 state, C0.q_2 modifier, M.k_2 interaction, boolean enabled, J0.L colors, W9.Function0 shape, O.x0_2 icon, w0.c_2 content, o0.X_2 label, int i) {
        this.mode = i;
        this.state = state;
        this.modifier = modifier;
        this.interaction = interaction;
        this.enabled = enabled;
        this.colors = colors;
        this.shape = shape;
        this.icon = icon;
        this.content = content;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = mode;
        C0.q_2 modifier = this.modifier;
        M.k_2 interaction = this.interaction;
        boolean enabled = this.enabled;
        J0.L colors = this.colors;
        W9.Function0 shape = this.shape;
        O.x0_2 icon = this.icon;
        w0.c_2 content = this.content;
        o0.X_2 label = this.label;
        o0.p_2 composer = (o0.p_2) composerArg;
        switch (i) {
            case 0:
                // With changedArg 2 (2 & 3 = 2) and composer.B() true, only composer.U() runs. A
                // changedArg of 0 or 3 always builds.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                } else {
                    composer.a0(-38744557);
                    o0.X_2 observableState = this.state;

                    o0.B_2 compositionLocal = k0.q_2.a;
                    // Copies the color out of state into a new J0.q_2, so the value passed on is
                    // the one read during this call.
                    J0.q_2 contentColor = new J0.q_2(((J0.q_2) observableState.getValue()).a);
                    ContentSlotLambda2 contentSlotLambda2 = new ContentSlotLambda2(
                            this.state,
                            modifier,
                            interaction,
                            enabled,
                            colors,
                            shape,
                            icon,
                            content,
                            label,
                            1);
                    // The wrapped copy has mode 1, so when it runs it takes the default branch
                    // below instead of re-entering this one.
                    w0.c_2 providedContent = w0.h_2.d(-2063331725, contentSlotLambda2, composer);
                    o0.q_2.a(
                            compositionLocal.a(contentColor),
                            providedContent,
                            composer,
                            56
                    );
                    composer.q(false);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                } else {
                    // Copies TextStyles.contentStyle through m1.M_2.a. The color read from state
                    // is its second argument, and every other argument is fixed.
                    m1.M_2 textStyle = m1.M_2.a(
                            TextStyles.contentStyle, ((J0.q_2) this.state.getValue()).a, 0,
                            null, null, 0,
                            0, null, null, 16777214);

                    k0.B0_2.a(
                            textStyle,
                            w0.h_2.d(378105442,
                                    new ButtonTransitionLambda(modifier, interaction, enabled, colors, shape, icon, content, label),
                                    composer),
                            composer, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
