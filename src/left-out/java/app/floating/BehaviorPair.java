/*
 * Holds final references that pair a FloatingTopBehavior with a StateHolder, so both can be passed
 * or returned as one value; it adds no logic of its own.
 */
package app.floating;

import com.google.android.material.oneui.floatingactioncontainer.FloatingTopLayout$FloatingTopBehavior;

public final class BehaviorPair {
    public final FloatingTopLayout$FloatingTopBehavior behavior;
    public final StateHolder stateHolder;

    public BehaviorPair(FloatingTopLayout$FloatingTopBehavior floatingTopLayout$FloatingTopBehavior, StateHolder stateHolder) {
        this.behavior = floatingTopLayout$FloatingTopBehavior;
        this.stateHolder = stateHolder;
    }
}
