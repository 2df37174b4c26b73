/*
 * One class serves as nine two-argument functions, selected by index 0 to 8 and exposed as the
 * shared constants SLOT0 to SLOT8. Each invoke casts the first argument to o0.p_2 and tests the
 * second argument: when its low two bits equal 2 and composer.B() returns true, only composer.U()
 * runs. Otherwise index 0 builds a colored modifier and passes it to O.s_2.a. An index outside 0
 * to 8 falls to the default branch, which calls CachedSlot.composable.
 */
package app.notices.content;

import I9.Unit;
import app.tokens.ColorPalette;

public final class ComposableSlot implements W9.Function2 {
    public static final ComposableSlot SLOT0 = new ComposableSlot(0);
    public static final ComposableSlot SLOT1 = new ComposableSlot(1);
    public static final ComposableSlot SLOT2 = new ComposableSlot(2);
    public static final ComposableSlot SLOT3 = new ComposableSlot(3);
    public static final ComposableSlot SLOT4 = new ComposableSlot(4);
    public static final ComposableSlot SLOT5 = new ComposableSlot(5);
    public static final ComposableSlot SLOT6 = new ComposableSlot(6);
    public static final ComposableSlot SLOT7 = new ComposableSlot(7);
    public static final ComposableSlot SLOT8 = new ComposableSlot(8);

    /**
     * Selects the branch in invoke. It is set once and never range-checked, so any value outside 0
     * to 8 takes the default branch.
     */
    public final int index;

    public ComposableSlot(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object arg) {
        o0.p_2 composer = (o0.p_2) composerArg;
        switch (this.index) {
            case 0:
                // Example: an arg of 6 gives 6 & 3 = 2, so only composer.U() runs if composer.B()
                // is true. An arg of 3 gives 3 and always builds the modifier.
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                } else {
                    float depth = 1;
                    float height = 16;

                    // Starts from C0.n_2.b and applies O.J0_2.h with 1 and 16. It then applies
                    // I.q_2.d with ColorPalette.darkContainer when I.q_2.l(composer) is true and
                    // lightDivider otherwise.
                    C0.q_2 modifier = I.q_2.d(O.J0_2.h(C0.n_2.b, depth, height), I.q_2.l(composer) ? ColorPalette.darkContainer : ColorPalette.lightDivider, J0.w_2.b);
                    O.s_2.a(modifier, composer, 0);
                }
                break;
            case 1:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            case 2:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            case 3:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            case 4:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            case 5:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            case 6:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            case 7:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            case 8:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                    break;
                }
                break;
            default:
                if ((((Number) arg).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                } else {
                    // Delegates to the shared CachedSlot.composable, passing 0 as its second
                    // argument.
                    CachedSlot.composable.invoke(composer, 0);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
