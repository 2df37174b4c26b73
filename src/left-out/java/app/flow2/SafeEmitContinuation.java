/*
 * Holds FlowSink.emit's state while it is suspended. On resumption it stores the result, sets the
 * sign bit of label and re-enters emit on the same sink with itself as continuation.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SafeEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowSink sink;

    public SafeEmitContinuation(FlowSink flowSink, Continuation continuation) {
        super(continuation);
        this.sink = flowSink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
