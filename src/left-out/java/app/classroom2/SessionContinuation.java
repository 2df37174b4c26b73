/*
 * Resumption state for the instance method getCurrentUserId on StudentViewModel. It stores the
 * result it is resumed with, sets label's sign bit and calls getCurrentUserId again, with this
 * object as its only argument.
 */
package app.classroom2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StudentViewModel viewModel;

    public SessionContinuation(StudentViewModel studentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = studentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getCurrentUserId(this);
    }
}
