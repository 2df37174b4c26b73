/*
 * Makes sure this app's device admin receiver is active, handing activation to
 * EnterpriseAdminActivator only when it is not, and reports the installed version name.
 */
package app.admin

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import com.samsung.android.classcontrols.core.security.MyDeviceAdminReceiver
import devicepolicy.EnterpriseAdminActivator
import logging.AppLogger

class DeviceAdminSetup(
    val context: Context,
) {

    suspend fun run() {
        try {
            // If the service cannot be cast to DevicePolicyManager, nothing is activated.
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
            if (dpm != null &&
                !dpm.isAdminActive(
                    ComponentName(
                        context,
                        MyDeviceAdminReceiver::class.java,
                    ),
                )
            ) {
                EnterpriseAdminActivator.activateAdmin(context)
            }
        } catch (e: Exception) {
            // Any Exception is logged here and not rethrown, so run() returns normally when
            // activation fails.
            AppLogger.logError("setActiveAdmin() Exception Cause: ${e.cause}, message: ${e.message}")
        }
    }

    /**
     * A null versionName is returned as an empty string.
     */
    suspend fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
