package classroom.theme;

import app.state2.f_2;

import q1.t_2;

/**
 * The height token here is a long from f_2.r, like the text sizes, not a float dimension.
 */
public abstract class ToolbarTokens {

    public static final long fontSize = f_2.r(19);
    public static final t_2 weight1 = new t_2(600);

    public static final long lineHeight = f_2.r(36);
    public static final t_2 weight2 = new t_2(600);

    public static final long height = f_2.r(14);
    public static final t_2 weight3 = t_2.l;

    static {
        // Results are discarded.
        f_2.r(14);
        f_2.r(21);
    }
}
