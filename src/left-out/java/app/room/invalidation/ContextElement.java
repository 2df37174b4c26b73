/*
 * A context element that wraps an M9.e_2 delegate and reports one static ContextKey shared by
 * every instance as its key. fold hands this element to the operation once, while get, minusKey
 * and plus forward to static helpers on a.a_2 with this element as the first argument.
 */
package app.room.invalidation;

public final class ContextElement implements M9.f_2 {
    public static final ContextKey KEY = new ContextKey();
    public final M9.e_2 delegate;

    public ContextElement(M9.e_2 delegate) {
        this.delegate = delegate;
    }

    @Override // M9.h_2
    public Object fold(Object initial, W9.n_2 operation) {
        // The operation runs once, with initial and this element as its only entry.
        return operation.invoke(initial, this);
    }

    @Override // M9.f_2, M9.h_2
    public M9.f_2 get(M9.g_2 key) {
        return a.a_2.I(this, key);
    }

    @Override // M9.f_2
    public M9.g_2 getKey() {
        return KEY;
    }

    @Override // M9.h_2
    public M9.h_2 minusKey(M9.g_2 key) {
        return a.a_2.V(this, key);
    }

    @Override // M9.h_2
    public M9.h_2 plus(M9.h_2 context) {
        return a.a_2.Z(this, context);
    }
}
