/*
 * Holds the suspended state of KioskController.enableWebView: a saved int, a ProKioskManager, the
 * resume value and the label.
 */
package app.kiosk;

import com.samsung.android.knox.custom.ProKioskManager;

public final class ReleaseContinuation extends O9.c_2 {
    public int I$0;
    public ProKioskManager L$0;
    public Object result;
    public int label;
    public final KioskController this$0;

    public ReleaseContinuation(KioskController kioskController, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = kioskController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the label's highest bit, keeping the lower bits, before re-entering enableWebView.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.enableWebView(this);
    }
}
