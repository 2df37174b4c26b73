// Stands in for the maker's push SDK helpers that its code calls here: package lookups, the
// SPP push switch, the device state tag of delivery feedback and the receiver's alarm hook.
package app.shared.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;

import app.deviceinfo.DeviceUtils;
import logging.Logger2;

public final class CommonHelper {
    private CommonHelper() {
    }

    public static PackageInfo getPackageInfoCompat(int flags, Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public static ApplicationInfo getApplicationInfoCompat(int flags, Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /** SPP, the maker's own push service, is not on this device, so push cannot switch to it. */
    public static boolean switchToSppIfNeeded(Context context) {
        return false;
    }

    /** Power saver, data saver and screen on, as three 0/1 digits. */
    public static String buildDeviceStateTag(Context context) {
        PowerManager power = context.getSystemService(PowerManager.class);
        boolean interactive = power != null && power.isInteractive();
        return (DeviceUtils.isPowerSaveOn(context) ? "1" : "0") + (DeviceUtils.isDataSaverOn(context) ? "1" : "0")
                + (interactive ? "1" : "0");
    }

    /** Run by SmpReceiver when a marketing alarm fires, before its step is queued. */
    public static void handleMarketingAction(Context context, Bundle data, String mid, boolean inService) {
        Logger2.debug("b", mid, "alarm : " + (data == null ? "" : data.getString("marketing_sub_action", "")));
    }
}
