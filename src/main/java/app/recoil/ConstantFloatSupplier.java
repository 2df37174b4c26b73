/*
 * Returns the float fixed at construction, boxed as a Float, from every invoke.
 */
package app.recoil;

public final class ConstantFloatSupplier implements kotlin.jvm.functions.Function0 {
    public final float value;

    public ConstantFloatSupplier(float f) {
        this.value = f;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.value);
    }
}
