/*
 * Reacts to the licence activation result. Success sets the granted flag first and then starts
 * device admin setup in a new IO coroutine scope. Any other result is logged, and the navigation
 * is posted to the UI thread with runOnUiThread.
 */
package app.license

import admin.DeviceAdminManager
import app.admin.DeviceAdminSetup
import app.classcontrol.NavigationEventHandler
import com.samsung.android.classcontrols.app.ClassControlActivity
import com.samsung.android.knox.license.LicenseResult
import com.samsung.android.knox.license.LicenseResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * The answer of the maker's licence server to the activation of the stored licence key. An
 * activated licence grants the enterprise permissions and sets up the device admin; a refusal
 * leads to the licence-required page.
 */
class LicenseActivationCallback(
    private val kind: Int,
    val owner: DeviceAdminManager,
    val context: ClassControlActivity,
) : LicenseResultCallback {
    override fun onLicenseResult(result: LicenseResult) {
        AppLogger.info("License result arrived. isSuccess=" + result.isSuccess + ", isActivation=" + result.isActivation)
        if (result.isSuccess) {
            AppLogger.info("KNOX license activated successfully, setting up device admin")
            // The activated flag is set before device admin setup starts.
            owner.permissionsGranted.value = true
            // The scope is made for this call and kept nowhere, so nothing cancels the setup once
            // it starts.
            CoroutineScope(Dispatchers.IO).launch { DeviceAdminSetup(context).run() }
            return
        }
        // Any unsuccessful result is reported as an activation failure.
        onFailure("License activation failed: isSuccess=" + result.isSuccess)
    }

    fun onFailure(message: String) {
        AppLogger.error(message)
        context.runOnUiThread {
            // With no navigation controller yet, nothing is navigated and only the log entry
            // remains.
            context.navigator.navController?.let { NavigationEventHandler(context, 1)(it) }
        }
    }
}
