package classroom.theme;

import J0.w_2;

import app.state2.f_2;

import q1.t_2;

public abstract class CardTokens {

    public static final long containerColor = w_2.d(4281891583L);
    public static final float cornerRadius = 32;
    public static final float height = 40;
    /**
     * minHeight is bound to height, so editing height moves both to the same value (40).
     */
    public static final float minHeight = height;
    public static final long fontSize = f_2.r(16);
    public static final t_2 weight = t_2.q;
    public static final float width = 208;
    public static final float iconSize = 52;
}
