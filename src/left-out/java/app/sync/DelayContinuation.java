/*
 * Holds the suspended state of SyncEngine.delay: one WaitHandle, the resume value and the label.
 */
package app.sync;

public final class DelayContinuation extends O9.c_2 {
    public WaitHandle L$0;
    public Object result;
    public int label;
    public final SyncEngine this$0;

    public DelayContinuation(SyncEngine syncEngine, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = syncEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters delay with a null handle after setting the label's top bit.
        return this.this$0.delay(null, this);
    }
}
