/*
 * Holds four packed color longs for a button's enabled and disabled container and content, with
 * value equality and a matching hash.
 */
package app.notices.content;

import app.scope.GeneralUtils;
import color.Color2;

public final class ButtonColors {

    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;

    /**
     * Arguments keep field order: container, content, disabled container, disabled content.
     * ButtonDefaults builds instances either from tokens or with a derived disabled content color.
     */
    public ButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
    }

    /**
     * All four colors are compared with Color2.colorEquals in field order. Instances are equal only if every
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

        if (!Color2.colorEquals(this.containerColor, other2.containerColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.contentColor, other2.contentColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.disabledContainerColor, other2.disabledContainerColor)) {
            return false;
        }
        return Color2.colorEquals(this.disabledContentColor, other2.disabledContentColor);
    }

    @Override
    public final int hashCode() {
        int h = Color2.hashSeed;
        // The hash is built from the inside out: the container hash times 31 seeds
        // GeneralUtils.hashLong for the content color, then the disabled container color, each
        // with 31, and the disabled content hash is added last.
        return Long.hashCode(this.disabledContentColor) + GeneralUtils.hashLong(this.disabledContainerColor,
                GeneralUtils.hashLong(this.contentColor, Long.hashCode(this.containerColor) * 31, 31), 31);
    }
}
