/*
 * Turns off ProKiosk mode with the given password and then disables one of the app's activities,
 * run as a no-argument function. Both paths call setProKioskState(false, password) on the
 * controller's custom device manager and treat any nonzero code as failure. Any throwable,
 * including the checked Exception built from that code, leaves invoke unchanged through
 * sneakyThrow.
 */
package app.kiosk;

import android.content.ComponentName;
import android.content.Context;

import focusmode.FocusModeRestrictions;
import com.samsung.android.talrivel.feature.devicecontrol.presentation.FocusWebViewActivity;
import com.samsung.android.talrivel.feature.devicecontrol.presentation.LockScreenActivity;
import com.samsung.android.knox.custom.CustomDeviceManager;
import com.samsung.android.knox.custom.ProKioskManager;

import kotlin.jvm.functions.Function0;

/**
 * Selected by kind: 0 releases the lock screen and any other value releases the focus web
 * view. It returns TRUE only if every step succeeds.
 */
public final class ProKioskLockTask implements Function0<Object> {
    public final int kind;
    public final KioskController kioskController;
    public final String password;

    /**
     * Parameters arrive as controller, password, kind, which differs from the field order.
     */
    public ProKioskLockTask(KioskController kioskController, String password, int kind) {
        this.kind = kind;
        this.kioskController = kioskController;
        this.password = password;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    Context context = kioskController.context;
                    // The toast runnable is handed to the executor before the state change, so it
                    // is submitted even when unlocking then fails.
                    FocusModeRestrictions.executor.execute(KioskActionsKt.toastRunnable(context, true));
                    CustomDeviceManager customDeviceManager = kioskController.customManager;
                    ProKioskManager proKioskManager = customDeviceManager.getProKioskManager();
                    int proKioskState = proKioskManager.setProKioskState(false, password);
                    if (proKioskState != 0) {
                        // For example, a return of 5 yields the message "errorCode 5", and the
                        // component below is left enabled.
                        throw new Exception("errorCode " + proKioskState);
                    }
                    ComponentName componentName = new ComponentName(context, LockScreenActivity.class);
                    // Reached only after a zero return, so the lock screen activity is disabled
                    // only once the kiosk state change succeeded.
                    kioskController.setComponentEnabled(componentName, false);
                    break;
                default:
                    CustomDeviceManager customDeviceManager2 = kioskController.customManager;
                    Context context2 = kioskController.context;
                    ProKioskManager proKioskManager2 = customDeviceManager2.getProKioskManager();
                    int proKioskState2 = proKioskManager2.setProKioskState(false, password);
                    if (proKioskState2 != 0) {
                        throw new Exception("errorCode " + proKioskState2);
                    }
                    // Only this path calls applyFocusMode, with an empty string and two true
                    // flags, and it does so before the web view activity is disabled.
                    FocusModeRestrictions.applyFocusMode(context2, "", true, true);
                    ComponentName componentName2 = new ComponentName(context2, FocusWebViewActivity.class);
                    kioskController.setComponentEnabled(componentName2, false);
                    break;
            }
            return Boolean.TRUE;
        } catch (Throwable throwable) {
            // Rethrowing the caught object itself keeps its original type, whether checked or
            // unchecked; nothing here wraps or logs it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
