/*
 * Holds one shared PathInterpolator instance so callers reuse it instead of allocating their own.
 */
package app.floating;

import android.view.animation.PathInterpolator;

public abstract class Interpolators {
    public static final PathInterpolator fastOutSlowIn = new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f);
}
