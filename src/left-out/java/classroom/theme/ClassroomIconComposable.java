/*
 * Replays one ComposeUtils.ClassroomIcon call from saved arguments when invoked as a two-argument
 * callback. invoke reads the Integer argument but does not use it, sets bit 0 of the saved change
 * flags and passes them through o0.q_2.F. It then hands the composer and all saved values to
 * ClassroomIcon and returns B_2.a.
 */
package classroom.theme;

import I9.B_2;

import com.samsung.android.talrivel.core.model.ClassroomIconModel;

import ui.ComposeUtils;

public final class ClassroomIconComposable implements W9.n_2 {
    public final C0.q_2 $modifier;
    public final ClassroomIconModel $model;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;

    public ClassroomIconComposable(C0.q_2 modifier, ClassroomIconModel model, boolean enabled, int i, int i2) {
        this.$modifier = modifier;
        this.$model = model;
        this.$enabled = enabled;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public Object invoke(Object composer, Object obj) {
        int intValue = ((Integer) obj).intValue();
        int updatedChanged = o0.q_2.F(this.$$changed | 1);
        ComposeUtils.ClassroomIcon(this.$modifier, this.$model, this.$enabled, (o0.p_2) composer, updatedChanged, this.$$default);
        return B_2.a;
    }
}
