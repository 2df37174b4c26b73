/*
 * Captures the eight arguments of a CommonHelper.ComposeSpinnerCanvas call so that the call can be
 * replayed later as a two-argument function. Each invoke reads the stored values back and passes
 * them on unchanged, together with the composer taken from its first argument.
 */
package app.notices.content;

import java.util.ArrayList;
import I9.Unit;
import app.shared.ui.CommonHelper;

public final class BoxedContentLambda implements W9.Function2 {
    public final C0.q_2 modifier;
    public final float spacing;
    public final ColorDrawables shape;
    public final float strokeWidth;
    public final ArrayList items;
    public final ArrayList actions;
    public final float radius;
    /**
     * Flag bits supplied by the creator. invoke never uses them as they are, but passes flags | 1
     * through o0.q_2.F.
     */
    public final int flags;

    public BoxedContentLambda(C0.q_2 modifier, float spacing, ColorDrawables shape, float strokeWidth, ArrayList items, ArrayList actions, float radius, int flags) {
        this.modifier = modifier;
        this.spacing = spacing;
        this.shape = shape;
        this.strokeWidth = strokeWidth;
        this.items = items;
        this.actions = actions;
        this.radius = radius;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        C0.q_2 modifier = this.modifier;
        float spacing = this.spacing;
        ColorDrawables shape = this.shape;
        float strokeWidth = this.strokeWidth;
        ArrayList items = this.items;
        ArrayList actions = this.actions;
        float radius = this.radius;
        o0.p_2 composer = (o0.p_2) composerArg;
        ((Number) changedArg).intValue();
        // flags | 1 always sets bit 0, so a stored 4 reaches o0.q_2.F as 5 and a stored 5 stays 5.
        CommonHelper.ComposeSpinnerCanvas(modifier, spacing, shape, strokeWidth, items, actions, radius, composer, o0.q_2.F(this.flags | 1));
        return Unit.INSTANCE;
    }
}
