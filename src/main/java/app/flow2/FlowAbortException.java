/*
 * Cancellation carrying the value that was current when a flow was cut short, with a fixed
 * message. Like the other stackless exceptions here, it records an empty stack trace rather than
 * walking the stack.
 */
package app.flow2;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
    /**
     * Transient, so Java serialization leaves the value out.
     */
    public final transient Object value;

    public FlowAbortException(Object obj) {
        super("Flow was aborted, no more elements needed");
        this.value = obj;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
