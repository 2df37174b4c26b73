/*
 * Holds a single spacing value of 16, assigned in the static block.
 */
package app.notices.content;

public abstract class SpacingTokens {
    public static final float spacing;

    static {
        spacing = 16;
    }
}
