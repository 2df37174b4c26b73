/*
 * Captures the arguments of one of two calls so that the call can be replayed as a two-argument
 * function. Mode 0, set by the constructor taking a CheckboxResourceSet, replays
 * SmpUtils.SwitchContent. Mode 1, set by the constructor taking a C1.H_2, replays k0.C0_2.b. Both
 * constructors store into the same Object-typed fields, so invoke casts each field back to the
 * type its mode stored. The captured changed flags are passed on with bit 0 set.
 */
package app.notices.content;

import I9.Unit;
import app.recoil.RippleIndicationFactory;
import app.smp.util2.SmpUtils;

public final class ContentLambda3 implements W9.Function2 {
    /**
     * Fixed by whichever constructor ran. invoke relies on it to choose its casts, so a field
     * holding the other mode's types would fail with ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final I9.Function onClick;
    public final Object shape;
    public final C0.q_2 modifier;
    public final boolean enabled;
    public final boolean selected;
    public final Object colors;
    public final int changed;

    /**
     * Mode 1 stores a C1.H_2 in target, a W9.Function3 in onClick, a k0.E0_2 in shape and a w0.c_2
     * in colors.
     */
    public ContentLambda3(C1.H_2 target, W9.Function3 onClick, k0.E0_2 shape, C0.q_2 modifier, boolean enabled, boolean selected, w0.c_2 colors, int changed) {
        this.mode = 1;
        this.target = target;
        this.onClick = onClick;
        this.shape = shape;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.colors = colors;
        this.changed = changed;
    }

    /**
     * Mode 0 stores a CheckboxResourceSet in target, a W9.Function1 in onClick, a
     * RippleIndicationFactory in shape and an M.k_2 in colors.
     */
    public ContentLambda3(boolean enabled, CheckboxResourceSet target, W9.Function1 onClick, RippleIndicationFactory shape, C0.q_2 modifier, boolean selected, M.k_2 colors, int changed) {
        this.mode = 0;
        this.enabled = enabled;
        this.target = target;
        this.onClick = onClick;
        this.shape = shape;
        this.modifier = modifier;
        this.selected = selected;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Object shape = this.shape;
        C0.q_2 modifier = this.modifier;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        Object colorsValue = this.colors;
        int i = this.changed;
        I9.Function onClick = this.onClick;
        Object target = this.target;
        o0.p_2 composer = (o0.p_2) composerArg;

        switch (mode) {
            case 0:
                CheckboxResourceSet target2 = (CheckboxResourceSet) target;
                W9.Function1 onClick2 = (W9.Function1) onClick;
                RippleIndicationFactory rippleFactory = (RippleIndicationFactory) shape;
                M.k_2 interaction = (M.k_2) colorsValue;
                ((Number) changedArg).intValue();
                // i | 1 keeps the captured bits and sets bit 0, so 8 becomes 9 before o0.q_2.F.
                int updated = o0.q_2.F(i | 1);

                SmpUtils.SwitchContent(
                        enabled,
                        target2,
                        onClick2,
                        rippleFactory,
                        modifier,
                        selected,
                        interaction,
                        composer,
                        updated);
                break;
            default:
                // Mode 1, the only other value either constructor sets, reaches this branch. Here
                // target is cast to C1.H_2 and becomes the first argument of k0.C0_2.b.
                C1.H_2 colors = (C1.H_2) target;
                W9.Function3 changeCallback = (W9.Function3) onClick;
                k0.E0_2 spanStyle = (k0.E0_2) shape;
                w0.c_2 composableMap = (w0.c_2) colorsValue;
                ((Number) changedArg).intValue();
                int updatedFlags = o0.q_2.F(i | 1);

                k0.C0_2.b(
                        colors,
                        changeCallback,
                        spanStyle,
                        modifier,
                        enabled,
                        selected,
                        composableMap,
                        composer, updatedFlags);
                break;
        }
        return Unit.INSTANCE;
    }

}
