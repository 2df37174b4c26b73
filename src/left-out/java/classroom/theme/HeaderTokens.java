package classroom.theme;

import app.state2.f_2;

import q1.t_2;

/**
 * Header tokens. The weights and text values are t_2 and f_2.r results, while icon size and
 * padding are plain floats.
 */
public abstract class HeaderTokens {

    public static final t_2 titleWeight = new t_2(700);
    public static final t_2 subtitleWeight = new t_2(300);
    public static final float iconSize = 40;
    public static final float paddingSmall = 24;
    public static final float paddingLarge = 32;
    public static final long fontSize = f_2.r(18);
    public static final long lineHeight = f_2.r(13);
    public static final long height1 = f_2.r(30);
    public static final long height2 = f_2.r(30);
}
