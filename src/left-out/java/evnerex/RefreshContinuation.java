/*
 * Continuation that, when resumed, stores the resume value in result, sets the sign bit of state
 * while keeping its lower bits, and re-enters ScreenShareJoinViewModel.startScreenShare with
 * itself and null for the other three arguments.
 */
package evnerex;

import coroutines.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ScreenShareJoinViewModel refresher;

    public RefreshContinuation(ScreenShareJoinViewModel refresher, ContinuationImpl continuation) {
        super(continuation);
        this.refresher = refresher;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.result = resultValue;
        this.state |= Integer.MIN_VALUE;
        return ScreenShareJoinViewModel.startScreenShare(this.refresher, null, null, null, this);
    }
}
