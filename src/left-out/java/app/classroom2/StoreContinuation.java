/*
 * Keeps the saved key and label of StudentViewModel.handleScreenSharerIdEvent while it is
 * suspended. On resumption it stores the result and re-enters that method, passing null first and
 * itself as the continuation.
 */
package app.classroom2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public Object result;
    public final StudentViewModel viewModel;

    public StoreContinuation(StudentViewModel studentViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = studentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set; the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return StudentViewModel.handleScreenSharerIdEvent(this.viewModel, null, this);
    }
}
