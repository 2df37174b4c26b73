/*
 * Fetches the enterprise and custom device managers once, when the object is constructed, and
 * keeps both in one Managers value. Both fields are nullable, so callers check them before use.
 */
package enterprise

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.custom.CustomDeviceManager

/** The maker's device-management service as the launcher reaches it: its two managers. */
class DeviceAdminServiceImpl(context: Context) {
    class Managers(val enterpriseDeviceManager: EnterpriseDeviceManager?, val customDeviceManager: CustomDeviceManager?)

    val managers = Managers(EnterpriseDeviceManager.getInstance(context), CustomDeviceManager.getInstance())
}
