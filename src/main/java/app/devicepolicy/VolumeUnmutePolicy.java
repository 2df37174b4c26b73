/*
 * Unmutes by clearing the DISALLOW_ADJUST_VOLUME user restriction through UserManager, then
 * returns true when a read-back does not find the restriction set.
 */
package app.devicepolicy;

import android.content.Context;
import android.os.UserManager;

import app.kiosk.KioskController;

import text.StringFormatter;

import app.usecase.UnmuteDeviceUseCase;

import logging.AppLogger;

public final class VolumeUnmutePolicy implements UnmuteDeviceUseCase {
    public final KioskController kioskController;

    public VolumeUnmutePolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }

    // Returns whether the volume restriction is gone afterwards.
    public final boolean unmuteDevice() {
        UserManager userManager;
        Context context = this.kioskController.context;
        Object systemService = context.getSystemService(Context.USER_SERVICE);
        UserManager userManager2 = null;
        if (systemService instanceof UserManager) {
            userManager = (UserManager) systemService;
        } else {
            userManager = null;
        }
        // No UserManager on the first lookup means nothing is attempted and false is returned,
        // even if the restriction is already absent.
        if (userManager == null) {
            return false;
        }
        try {
            userManager.setUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME, false);
        } catch (Exception e) {
            String message = StringFormatter.concat("Exception while unmuting device: ", e.getMessage(), "msg");
            AppLogger.INSTANCE.error(message);
        }
        Object systemService2 = context.getSystemService(Context.USER_SERVICE);
        if (systemService2 instanceof UserManager) {
            userManager2 = (UserManager) systemService2;
        }
        // The read-back is negated: a restriction that is still set gives false, and a missing
        // UserManager on this second lookup gives true.
        return !(userManager2 != null ? userManager2.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME) : false);
    }
}
