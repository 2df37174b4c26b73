/*
 * Saves the suspended state of ComposeLayout.collect: connection state, request options, image
 * source, result, a list and two ints; it keeps no outer instance.
 */
package app.sync;

import app.image.ImageRequestOptions;
import app.image.ImageSource;
import app.state2.ComposeLayout;
import app.task.SyncResult;

import java.util.List;

public final class CollectContinuation extends O9.c_2 {
    public ConnectionState L$0;
    public ImageRequestOptions L$1;
    public ImageSource L$2;
    public SyncResult L$3;
    public List L$4;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;

    public CollectContinuation(M9.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the label's highest bit, then re-enters the static collect with four nulls and this
        // object.
        return ComposeLayout.collect(null, null, null, null, this);
    }
}
