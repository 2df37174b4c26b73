/*
 * Attaches a Throwable to a coroutine context while acting, for lookups, folds, removals and
 * additions, exactly like the context it wraps. Code that holds the wrapper can read the cause
 * from its field, but nothing derived from it keeps the wrapper.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

// Forwards every context operation to the wrapped context; the cause is only carried along.
public final class CoroutineContextWrapper implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable cause;

    public CoroutineContextWrapper(CoroutineContext coroutineContext, Throwable th) {
        this.delegate = coroutineContext;
        this.cause = th;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return this.delegate.fold(obj, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        // The returned context is the delegate's own result, so the wrapper and its cause are not
        // part of it.
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // Combining also returns a plain context from the delegate; the cause does not carry over
        // into the sum.
        return this.delegate.plus(coroutineContext);
    }
}
