/*
 * Holds only the resume value and label for KioskController.loadData; invokeSuspend stores the
 * value, sets the label's top bit and re-enters loadData.
 */
package app.kiosk;

public final class ResetContinuation extends O9.c_2 {
    public Object result;
    public int label;
    public final KioskController this$0;

    public ResetContinuation(KioskController kioskController, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = kioskController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadData(this);
    }
}
