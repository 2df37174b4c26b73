package classroom.theme;

import app.state2.f_2;

import q1.t_2;

/**
 * Text field tokens. weight2 (700) is heavier than weight1 (600).
 */
public abstract class TextFieldTokens {

    public static final long fontSize = f_2.r(19);
    public static final long lineHeight = f_2.r(13);
    public static final long letterSpacing = f_2.r(15);
    public static final t_2 weight1 = new t_2(600);
    public static final t_2 weight2 = new t_2(700);
}
