/*
 * Keeps WebSocketManager.emit's state across a suspension: the value and a saved collector, along
 * with label. When resumed it stores the result and calls emit again on the same manager, passing
 * null first and itself as continuation.
 */
package app.flow2;

import app.realtime.WebSocketManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final WebSocketManager collector;
    /**
     * Separate from the final collector field, so a second manager reference can be saved while
     * suspended.
     */
    public WebSocketManager savedCollector;
    public int label;
    public Object result;
    public Object value;

    public FlowEmitContinuation(WebSocketManager webSocketManager, Continuation continuation) {
        super(continuation);
        this.collector = webSocketManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
