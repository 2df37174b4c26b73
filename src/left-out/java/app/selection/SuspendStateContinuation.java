/*
 * Resume state for a suspended collectInput call. Scope, input state, route and result are kept in
 * fields, and invokeSuspend re-enters collectInput with this object.
 */
package app.selection;

import app.input3.InputState;
import app.input.InputScope;
import app.input.Route;
import app.notice.CustomContentParser;
import app.continuation.Continuation;
import app.continuation.base.BaseContinuation;

public final class SuspendStateContinuation extends BaseContinuation {
    public InputScope scope;
    public InputState flow;
    public Route collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits. The three arguments before this
        // object are passed as null.
        this.label |= Integer.MIN_VALUE;
        return CustomContentParser.collectInput(null, null, null, this);
    }

    public SuspendStateContinuation(Continuation continuation) {
        super(continuation);
    }
}
