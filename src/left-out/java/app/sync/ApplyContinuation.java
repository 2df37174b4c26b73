/*
 * Saves the suspended state of SyncEngine.apply between resumptions: engine, state, task, request
 * options, an untyped value, image source, result and an int.
 */
package app.sync;

import app.image.ImageRequestOptions;
import app.image.ImageSource;
import app.state.SyncState;
import app.task.SyncResult;
import app.task.SyncTask;

public final class ApplyContinuation extends O9.c_2 {
    public SyncEngine L$0;
    public SyncState L$1;
    public SyncTask L$2;
    public ImageRequestOptions L$3;
    public Object L$4;
    public ImageSource L$5;
    public SyncResult L$6;
    public int I$0;
    public Object result;
    public int label;
    public final SyncEngine this$0;

    public ApplyContinuation(SyncEngine syncEngine, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = syncEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the label's highest bit, then calls the static apply with the engine, six nulls and
        // this object.
        return SyncEngine.apply(this.this$0, null, null, null, null, null, null, this);
    }
}
