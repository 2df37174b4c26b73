/*
 * Keeps the suspended state of StudentViewModel.handleHandRaiseEvent between its steps, holding
 * the request, response and token it saved. On each resumption it records the delivered result and
 * calls that method again with itself as the continuation.
 */
package app.classroom2;

import app.classroom.events.HandRaise;
import app.usecase.SendAckUseCase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public HandRaise request;
    public SendAckUseCase response;
    public int label;
    public Object result;
    public final StudentViewModel viewModel;
    public String token;

    public ConnectContinuation(StudentViewModel studentViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = studentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of label keep their earlier value.
        this.label |= Integer.MIN_VALUE;
        return StudentViewModel.handleHandRaiseEvent(this.viewModel, null, this);
    }
}
