package app.notices.content;

import app.scope.GeneralUtils;

public final class ButtonColors {

    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;

    public ButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
    }

    /**
     * All four colors are compared with J0.q_2.c in field order. Instances are equal only if every
     * color matches.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof ButtonColors)) {
            return false;
        }

        ButtonColors other2 = (ButtonColors) other;

        if (!J0.q_2.c(this.containerColor, other2.containerColor)) {
            return false;
        }
        if (!J0.q_2.c(this.contentColor, other2.contentColor)) {
            return false;
        }
        if (!J0.q_2.c(this.disabledContainerColor, other2.disabledContainerColor)) {
            return false;
        }
        return J0.q_2.c(this.disabledContentColor, other2.disabledContentColor);
    }

    /**
     * The hash folds the same four fields as equals, in the same order, starting from
     * containerColor times 31. This keeps it consistent with equals.
     */
    @Override
    public final int hashCode() {
        int h = J0.q_2.h;
        return Long.hashCode(this.disabledContentColor) + GeneralUtils.hashLong(this.disabledContainerColor,
                GeneralUtils.hashLong(this.contentColor, Long.hashCode(this.containerColor) * 31, 31), 31);
    }
}
