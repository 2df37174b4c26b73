/*
 * Turns a scale value given in ten-thousandths into a uniform view scale, e.g. 7500 becomes 0.75
 * on both X and Y.
 */
package app.floating;

import android.view.View;

import app.anim.ScaleUpdateListener;

public final class ScaleListener implements ScaleUpdateListener {
    public final ScaleView view;

    public ScaleListener(ScaleView scaleView) {
        this.view = scaleView;
    }

    @Override
    public final void applyScale(float f) {
        float f2 = f / 10000.0f;
        View scaleView = this.view;
        scaleView.setScaleX(f2);
        scaleView.setScaleY(f2);
    }
}
