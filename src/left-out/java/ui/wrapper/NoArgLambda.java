/*
 * Forwards each no-argument invoke to the a_2 callback given at construction and returns B_2.a;
 * type changes nothing but how a null callback is handled.
 */
package ui.wrapper;

import I9.B_2;

import W9.a_2;

public final class NoArgLambda implements a_2 {

    public final int type;
    public final a_2 callback;

    public NoArgLambda(int i, a_2 composableSlot) {
        this.type = i;
        this.callback = composableSlot;
    }

    @Override
    public final Object invoke() {

        // Types 0 to 3 call the callback unguarded, so a null callback throws NullPointerException
        // there; only other types skip a null one.
        switch (this.type) {
            case 0:
                this.callback.invoke();
                return B_2.a;

            case 1:
                this.callback.invoke();
                return B_2.a;

            case 2:
                this.callback.invoke();
                return B_2.a;

            case 3:
                this.callback.invoke();
                return B_2.a;

            default:
                a_2 composableSlot = this.callback;
                if (composableSlot != null) {
                    composableSlot.invoke();
                }
                return B_2.a;
        }
    }
}
