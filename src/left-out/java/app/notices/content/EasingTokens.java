/*
 * Defines shared G.t_2 curves, each built from four fixed floats, plus a four-entry keyframeValues
 * array and a four-entry easingCurves array. A static block builds four colors from long values
 * through J0.w_2.d and passes them to J9.o.V0.
 */
package app.notices.content;

public abstract class EasingTokens {
    public static final G.t_2 standardEasing = new G.t_2(0.497F, 0.0F, 0.833F, 0.571F);
    public static final G.t_2 emphasizedEasing = new G.t_2(0.344F, 0.83F, 0.605F, 1.0F);
    public static final G.t_2 decelerateEasing = new G.t_2(0.117F, 0.126F, 0.312F, 1.0F);
    public static final float[] keyframeValues = {0.45F, 0.7F, 0.55F, 0.7F};
    /**
     * The second and fourth curves hold identical values.
     */
    public static final G.t_2[] easingCurves = {new G.t_2(0.497F, 0.763F, 0.605F, 1.0F),
            new G.t_2(0.497F, 1.399F, 0.605F, 1.0F), new G.t_2(0.497F, 0.933F, 0.605F, 1.0F),
            new G.t_2(0.497F, 1.399F, 0.605F, 1.0F)};

    static {
        J0.q_2[] colors = new J0.q_2[4];
        long first = J0.w_2.d(4281891583L);
        colors[0] = new J0.q_2(first);
        long second = J0.w_2.d(2570615551L);
        colors[1] = new J0.q_2(second);
        long third = J0.w_2.d(2570964103L);
        colors[2] = new J0.q_2(third);
        long fourth = J0.w_2.d(4282240135L);
        colors[3] = new J0.q_2(fourth);
        J9.o.V0(colors);
    }
}
