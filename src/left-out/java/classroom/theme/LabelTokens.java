package classroom.theme;

import app.state2.f_2;

/**
 * Every label token, height included, is a long from f_2.r rather than a float.
 */
public abstract class LabelTokens {

    public static final long fontSize = f_2.r(30);
    public static final long lineHeight = f_2.r(19);
    public static final long letterSpacing = f_2.r(21);
    public static final long height = f_2.r(14);
}
