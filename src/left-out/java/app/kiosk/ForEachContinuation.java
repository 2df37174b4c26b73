/*
 * Holds the suspended state of KioskController.getRunningPackages: a collection, an iterator over
 * it, the current element, the resume value and the label.
 */
package app.kiosk;

import java.util.Collection;
import java.util.Iterator;

public final class ForEachContinuation extends O9.c_2 {
    public Collection L$0;
    public Iterator L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final KioskController this$0;

    public ForEachContinuation(KioskController kioskController, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = kioskController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the label's highest bit while keeping the lower bits before re-entering the method.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getRunningPackages(this);
    }
}
