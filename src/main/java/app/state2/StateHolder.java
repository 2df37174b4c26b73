/*
 * Owns a single StateStore that is created with the holder and, being final, is never replaced.
 */
package app.state2;

import app.statecore.StateStore;

public final class StateHolder {
    public final StateStore state = new StateStore();
}
