/*
 * Holds the suspended state of WaitHandle.await: a WaitHandle, a SyncEngine, the resume value and
 * the label.
 */
package app.sync;

public final class WaitContinuation extends O9.c_2 {
    public WaitHandle L$0;
    public SyncEngine L$1;
    public Object result;
    public int label;
    public final WaitHandle this$0;

    public WaitContinuation(WaitHandle waitHandle, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = waitHandle;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the label's highest bit before re-entering await on the owning handle.
        return this.this$0.await(this);
    }
}
