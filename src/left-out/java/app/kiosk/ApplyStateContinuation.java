/*
 * Holds the suspended state of KioskController.lockDevice between resumptions: a saved int, a
 * ProKioskManager, the resume value and the label.
 */
package app.kiosk;

import com.samsung.android.knox.custom.ProKioskManager;

public final class ApplyStateContinuation extends O9.c_2 {
    public int I$0;
    public ProKioskManager L$0;
    public Object result;
    public int label;
    public final KioskController this$0;

    public ApplyStateContinuation(KioskController kioskController, O9.c_2 continuation) {
        super(continuation);
        this.this$0 = kioskController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the label's highest bit while keeping its lower bits, then re-enters lockDevice
        // with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lockDevice(this);
    }
}
