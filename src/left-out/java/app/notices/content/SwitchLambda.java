/*
 * Captures a modifier, a width, a ColorDrawables and a height, and on invoke passes them with the
 * composer argument to CommonHelper.Indicator. The low bit of the stored changed value is set
 * before o0.q_2.F, the second invoke argument is not read, and I9.B_2.a is returned.
 */
package app.notices.content;

import app.shared.ui.CommonHelper;

public final class SwitchLambda implements W9.n_2 {

    public final C0.q_2 modifier;
    public final float width;
    public final ColorDrawables colors;
    public final float height;
    public final int changed;

    public SwitchLambda(C0.q_2 modifier, float width, ColorDrawables colors, float height, int changed) {
        this.modifier = modifier;
        this.width = width;
        this.colors = colors;
        this.height = height;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        o0.p_2 currentComposer = (o0.p_2) composer;
        int updated = o0.q_2.F(this.changed | 1);
        CommonHelper.Indicator(this.modifier, this.width, this.colors, this.height, currentComposer, updated);
        return I9.B_2.a;
    }
}
