/*
 * Both methods build one new element from their arguments, a_2 or d_2, keeping the argument order,
 * and return composeModifier.e applied to it; b also passes a connection state and a ripple
 * factory.
 */
package U;

import C0.q_2;

import M.k_2;

import X8.D_2;

import j1.j_2;

public abstract class b_2 {
    public static q_2 a(q_2 composeModifier, boolean flag, k_2 messageScheduler, j_2 popupMessage, W9.a_2 composableSlot) {
        return composeModifier.e(new a_2(flag, messageScheduler, popupMessage, composableSlot));
    }

    public static final q_2 b(q_2 composeModifier, l1.a_2 connectionState, k_2 messageScheduler, D_2 rippleIndicationFactory, boolean flag, j_2 popupMessage, W9.a_2 composableSlot) {
        return composeModifier.e(new d_2(connectionState, messageScheduler, rippleIndicationFactory, flag, popupMessage, composableSlot));
    }
}
