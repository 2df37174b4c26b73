/*
 * Supplies a value for one of three kinds fixed at construction, each reading the same g_2 owner;
 * kinds 0 and 1 return I9.B_2.a, any other kind returns a Boolean.
 */
package app.room.invalidation;

public final class IdleCheckSupplier implements W9.a_2 {
    public final int kind;
    public final g_2 owner;

    public IdleCheckSupplier(g_2 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                g_2 target = this.owner;
                // getClass() forces a null check, so a null owner throws NullPointerException
                // before I9.B_2.a is returned.
                target.getClass();
                return I9.B_2.a;
            case 1:
                g_2 target2 = this.owner;
                target2.getClass();
                return I9.B_2.a;
            default:
                s_2 state = this.owner.a;
                // True unless g() is true and i() is false; for example g()=true, i()=false yields
                // false, while g()=false yields true whatever i() says.
                return Boolean.valueOf(!state.g() || state.i());
        }
    }
}
