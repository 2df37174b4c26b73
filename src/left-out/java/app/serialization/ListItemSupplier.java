/*
 * Supplier that reads the first element of the stored list and returns the result of calling i()
 * on it.
 */
package app.serialization;

import ca.w_2;

import java.util.List;

import W9.a_2;

public final class ListItemSupplier implements a_2 {
    public final int $r8$classId;
    public final List f$1;

    public ListItemSupplier(int i, List list) {
        this.$r8$classId = i;
        this.f$1 = list;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        List list = this.f$1;
        // Both branches do the same thing, so the id has no effect on the result; an empty
        // standard list throws IndexOutOfBoundsException.
        switch (i) {
            case 0:
                return ((w_2) list.get(0)).i();
            default:
                return ((w_2) list.get(0)).i();
        }
    }
}
