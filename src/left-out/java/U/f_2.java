/*
 * Subclass of A_2 that forwards its constructor arguments unchanged; S0 writes four entries into
 * the builder: the state X, a fixed value under v_2.r, an autofill toggle derived from X, and an
 * action built from e_2.
 */
package U;

import D0.k_2;

import I.A_2;
import I.c0_2;

import android.view.autofill.AutofillValue;

import j1.j_2;
import j1.m_2;
import j1.z_2;

public final class f_2 extends A_2 {
    /**
     * Null until a caller assigns it; a null X is not Indeterminate, so the autofill toggle then
     * reports on.
     */
    public l1.a_2 X;

    public f_2(M.k_2 messageScheduler, c0_2 nodeConfig, boolean flag, boolean flag2, String label, j_2 popupMessage, W9.a_2 composableSlot) {
        super(messageScheduler, nodeConfig, flag, flag2, label, popupMessage, composableSlot);
    }

    @Override
    public final void S0(z_2 builder) {
        builder.e(j1.v_2.J, this.X);
        builder.e(j1.v_2.r, k_2.b);
        // Autofill reports the toggle as on for every state except Indeterminate.
        builder.e(j1.v_2.s, new D0.f_2(AutofillValue.forToggle(this.X != l1.a_2.Indeterminate)));
        builder.e(m_2.h, new j1.a_2(null, new e_2(builder, 0)));
    }
}
