/*
 * Holds the suspended state of KioskController.enableFocusMode: two strings, an untyped value, a
 * ProKioskManager, the resume value and the label.
 */
package app.kiosk;

import com.samsung.android.knox.custom.ProKioskManager;

public final class ProKioskContinuation extends O9.c_2 {
    public String L$0;
    public String L$1;
    public Object L$2;
    public ProKioskManager L$3;
    public Object result;
    public int label;
    public final KioskController this$0;

    public ProKioskContinuation(KioskController kioskController, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = kioskController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null for both leading arguments, after setting the label's highest bit.
        return this.this$0.enableFocusMode(null, null, this);
    }
}
