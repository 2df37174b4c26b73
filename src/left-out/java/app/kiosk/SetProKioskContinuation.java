/*
 * Holds the suspended state of KioskController.disableFocusMode: a boolean, a string, a
 * ProKioskManager, the resume value and the label.
 */
package app.kiosk;

import com.samsung.android.knox.custom.ProKioskManager;

public final class SetProKioskContinuation extends O9.c_2 {
    public boolean Z$0;
    public String L$0;
    public ProKioskManager L$1;
    public Object result;
    public int label;
    public final KioskController this$0;

    public SetProKioskContinuation(KioskController kioskController, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = kioskController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with false as the first argument, after setting the label's highest bit.
        return this.this$0.disableFocusMode(false, this);
    }
}
