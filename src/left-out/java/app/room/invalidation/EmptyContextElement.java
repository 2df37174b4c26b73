package app.room.invalidation;

/** A context element that serves as its own key. */
public final class EmptyContextElement implements M9.f_2, M9.g_2 {
    /**
     * This single shared instance is both the element and its own key.
     */
    public static final EmptyContextElement instance = new EmptyContextElement();

    @Override // M9.h_2
    public Object fold(Object initial, W9.n_2 operation) {
        return operation.invoke(initial, this);
    }

    @Override // M9.f_2, M9.h_2
    public M9.f_2 get(M9.g_2 key) {
        return a.a_2.I(this, key);
    }

    @Override // M9.f_2
    public M9.g_2 getKey() {
        // Returning the instance itself means a lookup by instance finds this element.
        return instance;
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
