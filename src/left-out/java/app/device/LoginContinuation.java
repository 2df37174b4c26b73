/*
 * Suspension state for SmpInitializer.onLoginSuccess. When resumed it records the result, sets the
 * sign bit of label and calls onLoginSuccess again on the same initializer, with null first and
 * itself as continuation.
 */
package app.device;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SmpInitializer smpInitializer;

    public LoginContinuation(SmpInitializer smpInitializer, Continuation continuation) {
        super(continuation);
        this.smpInitializer = smpInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.smpInitializer.onLoginSuccess(null, this);
    }
}
