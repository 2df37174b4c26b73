/*
 * Holds one long fixed at construction and returns it unchanged from every get call.
 */
package app.recoil;

import graphics.LongProvider;

public final class ConstantLongSupplier implements LongProvider {
    public final long value;

    public ConstantLongSupplier(long value) {
        this.value = value;
    }

    @Override
    public final long get() {
        return value;
    }
}
