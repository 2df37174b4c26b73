/*
 * Implements J0.r_2.a by reading the current value of the wrapped o0.X_2 state on every call. It
 * casts that value to J0.q_2 and returns its long field a.
 */
package app.notices.content;

public final class ColorProvider implements J0.r_2 {
    public final int mode;
    public final o0.X_2 state;

    public ColorProvider(o0.X_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final long a() {
        switch (mode) {
            default:
                return ((J0.q_2) state.getValue()).a;
        }
    }
}
