/*
 * Saves the key and label of StudentViewModel.requestClassState across a suspension. When resumed
 * it keeps the delivered result and re-enters requestClassState with itself as continuation.
 */
package app.classroom2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public Object result;
    public final StudentViewModel viewModel;

    public SaveContinuation(StudentViewModel studentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = studentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit while its lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return StudentViewModel.requestClassState(this.viewModel, null, this);
    }
}
