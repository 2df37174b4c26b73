/*
 * Keeps the scope, result and label of a suspended awaitInput call in its fields and re-enters
 * that method when resumed.
 */
package app.selection;

import app.notice.CustomContentParser;
import app.continuation.Continuation;
import app.continuation.base.BaseContinuation;
import app.input.InputScope;

public final class SuspendContinuation extends BaseContinuation {
    public InputScope scope;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then hands this object back to
        // awaitInput with a null first argument.
        this.label |= Integer.MIN_VALUE;
        return CustomContentParser.awaitInput(null, this);
    }

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}
