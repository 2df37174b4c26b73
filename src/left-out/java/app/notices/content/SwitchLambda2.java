/*
 * Captures the arguments of SmpUtils.StyledToggleButton and replays them when invoked as a
 * two-argument function. The composer comes from the first argument.
 */
package app.notices.content;

import I9.Unit;
import app.smp.util2.SmpUtils;

public final class SwitchLambda2 implements W9.Function2 {
    public final boolean checked;
    public final W9.Function1 onCheckedChange;
    public final C0.q_2 modifier;
    /**
     * Although named shape, this holds the CheckboxColors passed as colors, and it goes to
     * StyledToggleButton in that position.
     */
    public final CheckboxColors shape;
    public final boolean enabled;
    public final M.k_2 interaction;

    public SwitchLambda2(boolean checked, W9.Function1 onCheckedChange, C0.q_2 modifier, CheckboxColors colors, boolean enabled, M.k_2 interaction, int i) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.shape = colors;
        this.enabled = enabled;
        this.interaction = interaction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W9.Function1 onCheckedChange = this.onCheckedChange;
        C0.q_2 modifier = this.modifier;
        boolean enabled = this.enabled;
        M.k_2 interaction = this.interaction;
        o0.p_2 composer = (o0.p_2) composerArg;
        ((Number) changedArg).intValue();
        // The flags are built from the constant 1 rather than from captured state, so every invoke
        // passes the same value.
        int i = o0.q_2.F(1);
        SmpUtils.StyledToggleButton(this.checked, onCheckedChange, modifier, this.shape, enabled, interaction, composer, i);
        return Unit.INSTANCE;
    }
}
