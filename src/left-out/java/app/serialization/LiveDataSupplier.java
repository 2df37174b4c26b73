/*
 * Supplier whose work depends on the id given to the constructor.
 */
package app.serialization;

import androidx.lifecycle.L;
import androidx.lifecycle.X_2;

import ca.w_2;

import java.util.ArrayList;

import W9.a_2;

public final class LiveDataSupplier implements a_2 {
    public final int $r8$classId;
    public final Object f$0;

    public LiveDataSupplier(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            // Id 0 treats the stored object as an ArrayList and returns i() of its first element;
            // any other id casts it to X_2 and returns L.g of it.
            case 0:
                return ((w_2) ((ArrayList) this.f$0).get(0)).i();
            default:
                return L.g((X_2) this.f$0);
        }
    }
}
