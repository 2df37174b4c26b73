/*
 * Holds only the resume value and label for KioskController.disableWebView; invokeSuspend stores
 * the value, sets the label's top bit and re-enters disableWebView.
 */
package app.kiosk;

public final class StartContinuation extends O9.c_2 {
    public Object result;
    public int label;
    public final KioskController this$0;

    public StartContinuation(KioskController kioskController, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = kioskController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.disableWebView(this);
    }
}
