package classroom.theme;

import app.state2.f_2;

import q1.t_2;

public abstract class ListItemTokens {

    public static final long fontSize1 = f_2.r(28);
    public static final t_2 weight1 = new t_2(600);
    public static final long lineHeight1 = f_2.r(16);
    public static final t_2 weight2 = new t_2(400);
    public static final long lineHeight2 = f_2.r(16);
    public static final t_2 weight3 = new t_2(400);
    public static final float iconSize = 52;
    public static final long textSize = f_2.r(16);
    /**
     * weight4 reuses t_2.m instead of constructing a new t_2.
     */
    public static final t_2 weight4 = t_2.m;

    public static final float width = 413;

    public static final float spacingSmall = 8f;
    public static final float spacingMedium = 12f;

    public static final float height = 60f;
    public static final float spacingLarge = 20f;

    public static final float minHeight = 96f;
    /**
     * padding aliases spacingSmall (8), so changing spacingSmall also changes padding.
     */
    public static final float padding = spacingSmall;
}
