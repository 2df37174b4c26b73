/*
 * Saves the suspended state of SyncEngine.check: engine, task, request options, an untyped value,
 * image source, result and an int.
 */
package app.sync;

import app.image.ImageRequestOptions;
import app.image.ImageSource;
import app.task.SyncResult;
import app.task.SyncTask;

public final class CheckContinuation extends O9.c_2 {
    public SyncEngine L$0;
    public SyncTask L$1;
    public ImageRequestOptions L$2;
    public Object L$3;
    public ImageSource L$4;
    public SyncResult L$5;
    public int I$0;
    public Object result;
    public int label;
    public final SyncEngine this$0;

    public CheckContinuation(SyncEngine syncEngine, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = syncEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the label's highest bit, then re-enters check with five nulls and this object.
        return this.this$0.check(null, null, null, null, null, this);
    }
}
