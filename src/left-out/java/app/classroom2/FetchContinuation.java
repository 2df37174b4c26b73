/*
 * Carries the saved request, response and token of StudentViewModel.handleScreenShareEvent across
 * suspensions. Each time it is resumed it stores the incoming result and re-enters that static
 * method, passing itself as the continuation.
 */
package app.classroom2;

import app.classroom.events.ScreenShare;
import app.usecase.SendAckUseCase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public SendAckUseCase request;
    public ScreenShare response;
    public int label;
    public Object result;
    public final StudentViewModel viewModel;
    public String token;

    public FetchContinuation(StudentViewModel studentViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = studentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the other bits untouched before the call below.
        this.label |= Integer.MIN_VALUE;
        return StudentViewModel.handleScreenShareEvent(this.viewModel, null, this);
    }
}
