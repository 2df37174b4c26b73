/*
 * Mutes by setting the DISALLOW_ADJUST_VOLUME user restriction through UserManager, then reports
 * the outcome by reading the restriction back rather than by whether the set call threw.
 */
package app.devicepolicy;

import android.content.Context;
import android.os.UserManager;

import app.kiosk.KioskController;

import text.StringFormatter;

import app.usecase.MuteDeviceUseCase;

import logging.AppLogger;

public final class VolumeMutePolicy implements MuteDeviceUseCase {
    public final KioskController kioskController;

    public VolumeMutePolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }

    // Returns whether the volume restriction is in place afterwards.
    public final boolean muteDevice() {
        UserManager userManager;
        Context context = this.kioskController.context;
        Object systemService = context.getSystemService(Context.USER_SERVICE);
        UserManager userManager2 = null;
        // instanceof is false for null as well as for another type, so both cases lead to a null
        // manager and a false result.
        if (systemService instanceof UserManager) {
            userManager = (UserManager) systemService;
        } else {
            userManager = null;
        }
        if (userManager == null) {
            return false;
        }
        try {
            userManager.setUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME, true);
        } catch (Exception e) {
            String message = StringFormatter.concat("Exception while muting device: ", e.getMessage(), "msg");
            AppLogger.INSTANCE.error(message);
        }
        Object systemService2 = context.getSystemService(Context.USER_SERVICE);
        if (systemService2 instanceof UserManager) {
            userManager2 = (UserManager) systemService2;
        }
        // If the second lookup yields no UserManager, the restriction counts as absent and the
        // result is false.
        return userManager2 != null ? userManager2.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME) : false;
    }
}
