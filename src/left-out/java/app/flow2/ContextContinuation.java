/*
 * Wraps a continuation so that it reports a different coroutine context: getContext gives the
 * stored context, while resumeWith forwards every result or failure straight to the delegate.
 * getCallerFrame exposes the delegate as the next frame only when it implements CallerFrame.
 */
package app.flow2;

import app.coroutines.CallerFrame;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContextContinuation implements Continuation, CallerFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContextContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        this.delegate = continuation;
        this.context = coroutineContext;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        // A delegate that is not a CallerFrame ends the frame chain at this wrapper.
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
