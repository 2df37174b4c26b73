/*
 * Subclass of A_2 that forwards every constructor argument unchanged and, in S0, writes its flag X
 * into the builder under v_2.I.
 */
package U;

import I.A_2;
import I.c0_2;

import M.k_2;

import j1.j_2;
import j1.z_2;

public final class c_2 extends A_2 {
    /**
     * Starts false, because the constructor never sets it.
     */
    public boolean X;

    public c_2(k_2 messageScheduler, c0_2 nodeConfig, boolean flag, boolean flag2, String label, j_2 popupMessage, W9.a_2 composableSlot) {
        super(messageScheduler, nodeConfig, flag, flag2, label, popupMessage, composableSlot);
    }

    @Override
    public final void S0(z_2 builder) {
        builder.e(j1.v_2.I, this.X);
    }
}
