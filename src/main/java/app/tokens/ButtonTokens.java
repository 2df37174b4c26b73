/*
 * Immutable pair of container and content colors with value semantics: equals checks both through
 * Color2.colorEquals, and toString prints each through Color2.colorToString.
 */
package app.tokens;

import app.scope.GeneralUtils;
import color.Color2;

public final class ButtonTokens {
    public final long containerColor;
    public final long contentColor;

    public ButtonTokens(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ButtonTokens)) {
            return false;
        }
        ButtonTokens buttonTokens = (ButtonTokens) obj;
        if (!Color2.colorEquals(this.containerColor, buttonTokens.containerColor)) {
            return false;
        }
        if (!Color2.colorEquals(this.contentColor, buttonTokens.contentColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // Returns Long.hashCode(container) * 31 + Long.hashCode(content). For container 2 and
        // content 3 this gives 2*31 + 3 = 65, while swapping them gives 95, so the order of the
        // fields matters.
        return Long.hashCode(this.contentColor) + (Long.hashCode(this.containerColor) * 31);
    }

    @Override
    public final String toString() {
        return GeneralUtils.concat("SeslButtonTokens(containerColor=", Color2.colorToString(this.containerColor), ", contentColor=", Color2.colorToString(this.contentColor), ")");
    }
}
