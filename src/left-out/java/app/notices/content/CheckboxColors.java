/*
 * Holds four packed color longs for a checkbox and picks one of them from the enabled and checked
 * flags, returning it through o0.q_2.A; equals, hashCode and toString cover all four values.
 */
package app.notices.content;

import app.scope.GeneralUtils;

public final class CheckboxColors {

    public final long disabledCheckedColor;
    public final long disabledUncheckedColor;
    public final long checkedColor;
    public final long uncheckedColor;

    /**
     * Arguments come in the order checked, unchecked, disabled checked, disabled unchecked, which
     * differs from the field declaration order, so match callers against this signature.
     */
    public CheckboxColors(long checkedColor, long uncheckedColor, long disabledCheckedColor, long disabledUncheckedColor) {
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        this.disabledCheckedColor = disabledCheckedColor;
        this.disabledUncheckedColor = disabledUncheckedColor;
    }

    public final o0.X_2 checkBoxColor(boolean enabled, boolean checked, o0.p_2 composer) {
        composer.a0(-1421174961);
        // Enabled decides the first split: enabled and checked gives checkedColor, enabled alone
        // gives uncheckedColor, checked alone gives disabledCheckedColor, and neither gives
        // disabledUncheckedColor.
        long color = enabled && checked ? this.checkedColor :
                enabled && !checked ? this.uncheckedColor :
                        !enabled && checked ? this.disabledCheckedColor :
                                this.disabledUncheckedColor;

        o0.X_2 state = o0.q_2.A(new J0.q_2(color), composer);
        composer.q(false);
        return state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CheckboxColors)) return false;

        CheckboxColors other = (CheckboxColors) obj;

        // Colors are compared with J0.q_2.c in field order, and the method returns false at the
        // first mismatch.
        if (!J0.q_2.c(this.checkedColor, other.checkedColor)) return false;
        if (!J0.q_2.c(this.uncheckedColor, other.uncheckedColor)) return false;
        if (!J0.q_2.c(this.disabledCheckedColor, other.disabledCheckedColor)) return false;
        return J0.q_2.c(this.disabledUncheckedColor, other.disabledUncheckedColor);
    }

    @Override
    public final int hashCode() {
        int h = J0.q_2.h;

        // The checked color hash times 31 is the seed; the next two colors are folded in through
        // GeneralUtils.hashLong with multiplier 31, and the disabled unchecked hash is added last.
        int b = Long.hashCode(this.checkedColor) * 31;
        b = GeneralUtils.hashLong(this.uncheckedColor, b, 31);
        b = GeneralUtils.hashLong(this.disabledCheckedColor, b, 31);
        return Long.hashCode(this.disabledUncheckedColor) + b;
    }

    @Override
    public final String toString() {
        String a = J0.q_2.i(this.checkedColor);
        String b = J0.q_2.i(this.uncheckedColor);
        String c = J0.q_2.i(this.disabledCheckedColor);
        String d = J0.q_2.i(this.disabledUncheckedColor);

        // The output begins with SeslCheckboxColors( rather than the class name, and J0.q_2.i
        // formats each color.
        StringBuilder sb = new StringBuilder("SeslCheckboxColors(checkedColor=");
        sb.append(a);
        sb.append(", uncheckedColor=");
        sb.append(b);
        sb.append(", disabledCheckedColor=");
        sb.append(c);
        sb.append(", disabledUncheckedColor=");
        sb.append(d);
        sb.append(")");

        return sb.toString();
    }
}
