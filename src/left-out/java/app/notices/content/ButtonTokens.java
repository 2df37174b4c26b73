/*
 * Holds fixed sizes, a StyleToken.Button1 shape and an m1.M_2 text style for buttons, all set once
 * in the static block.
 */
package app.notices.content;

import app.tokens.StyleToken;

public abstract class ButtonTokens {

    public static final float iconSize;
    public static final float iconSpacing;
    public static final float paddingSize;

    public static final StyleToken shape;

    public static final float minHeight;

    static {
        iconSize = 24;
        iconSpacing = 12;
        paddingSize = 16;
        // textStyle is assigned here, before its declaration below, which Java allows because the
        // name appears only on the left of an assignment.
        textStyle = new m1.M_2(0L, h1.f_2.r(17), q1.t_2.q, null, 0L, 0, 0L, null, null, 16777209);
        shape = StyleToken.Button1;
        minHeight = 26;
    }

    public static final m1.M_2 textStyle;
}
