package classroom.theme;

import app.state2.f_2;

import q1.t_2;

/**
 * Text style tokens. Sizes are the long results of f_2.r; weights are t_2 values. Some tokens
 * alias others, so editing a source value changes every alias that reads it.
 */
public abstract class TypographyTokens {

    public static final long fontSize1 = f_2.r(13);
    public static final long lineHeight1 = f_2.r(20);
    public static final t_2 weight1 = new t_2(400);

    public static final long fontSize2 = f_2.r(21);
    public static final long lineHeight2 = f_2.r(21);
    public static final t_2 weight2 = new t_2(600);

    public static final long fontSize3 = f_2.r(18);
    public static final long lineHeight3 = f_2.r(22);
    public static final t_2 weight3 = new t_2(666);

    public static final long fontSize4 = f_2.r(21);
    public static final long lineHeight4 = f_2.r(52);
    public static final t_2 weight4 = new t_2(600);

    public static final long fontSize5 = f_2.r(17);
    public static final long lineHeight5 = f_2.r(23);
    public static final t_2 weight5 = t_2.q;

    public static final long fontSize6 = f_2.r(11);
    public static final long fontSize7 = f_2.r(15);
    /**
     * weight6 is the same object as weight5, which is t_2.q. weight10 below aliases weight6, so
     * all three follow t_2.q.
     */
    public static final t_2 weight6 = weight5;

    public static final long fontSize8 = f_2.r(26);
    public static final long letterSpacing1 = f_2.r(5);
    public static final long letterSpacing2 = f_2.q(0.5);

    public static final long fontSize9 = f_2.r(15);

    public static final long fontSize10 = f_2.r(18);

    public static final long fontSize11 = f_2.r(17);
    public static final long fontSize12 = f_2.r(23);
    public static final t_2 weight7 = new t_2(600);

    public static final long fontSize13 = f_2.r(24);
    public static final long lineHeight7 = f_2.r(22);
    public static final t_2 weight8 = new t_2(400);

    public static final long fontSize14 = f_2.r(12);
    public static final long fontSize15 = f_2.r(16);
    public static final t_2 weight9 = new t_2(400);

    public static final long fontSize16 = f_2.r(19);
    public static final long fontSize17 = f_2.r(13);
    public static final long fontSize18 = f_2.r(17);
    public static final t_2 weight10 = weight6;

    public static final long fontSize19 = f_2.r(13);
    public static final long fontSize20 = f_2.r(15);
    public static final t_2 weight11 = t_2.o_2;

    public static final long fontSize21 = f_2.r(13);
    public static final long fontSize22 = f_2.r(17);
    /**
     * weight12 aliases weight11, which is t_2.o_2, so changing weight11 changes both.
     */
    public static final t_2 weight12 = weight11;

    public static final long fontSize23 = f_2.r(13);
    public static final long fontSize24 = f_2.r(12);
    /**
     * baseSize is a plain float, unlike the long text sizes around it. It equals
     * IconSizeTokens.smallIconSize (6).
     */
    public static final float baseSize = 6;

    public static final long lineHeight8 = f_2.r(20);
}
