/*
 * Abstract check for whether a FlowState matches, paired with the continuations it yields.
 */
package app.flow2;

import kotlin.coroutines.Continuation;

public abstract class FlowSpec {
    public abstract Continuation[] getContinuations(FlowState flowState);

    public abstract boolean matches(FlowState flowState);
}
