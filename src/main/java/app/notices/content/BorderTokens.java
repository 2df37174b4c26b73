/*
 * Holds a single border width of 1, set in the static block.
 */
package app.notices.content;

public abstract class BorderTokens {
    public static final float borderWidth;

    static {
        borderWidth = 1;
    }
}
