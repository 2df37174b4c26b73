// Stands in for the maker's push SDK device name holder: the name the user gave the device.
package device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceNameHolder {
    public static String deviceName;

    private DeviceNameHolder() {
    }

    public static void init(Context context) {
        deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
    }
}
