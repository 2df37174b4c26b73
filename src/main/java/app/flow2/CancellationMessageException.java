/*
 * CancellationException with a custom message whose fillInStackTrace stores an empty stack instead
 * of walking the real one each time an instance is created.
 */
package app.flow2;

import java.util.concurrent.CancellationException;

public final class CancellationMessageException extends CancellationException {
    public CancellationMessageException(String str) {
        super(str);
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
