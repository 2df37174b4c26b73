/*
 * Runs one of two start-up tasks for the activity, chosen by mode. Mode 0 checks a list of
 * permissions against the package and logs each result. Any denial leads to Knox license
 * activation when a non-blank key is stored in encrypted prefs; otherwise the shared callback gets
 * a failure. When everything is granted, the permissionsGranted flag is set and device admin setup
 * starts on a background scope. Any other mode connects the class socket handler on the activity
 * lifecycle scope when it is not already connected.
 */
package app.classcontrol

import android.content.Context
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.admin.DeviceAdminSetup
import app.auth.TokenManager
import app.classroom.events.ClassSocketController
import admin.DeviceAdminManager
import app.license.LicenseActivationCallback
import logging.AppLogger as Logs
import com.samsung.android.classcontrols.app.ClassControlActivity
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import devicepolicy.EnterpriseAdminActivator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PermissionCheckTask(
    private val activity: ClassControlActivity,
    private val mode: Int,
) : () -> Unit {
    /**
     * The token manager must be a TokenManager, or the cast throws ClassCastException.
     */
    private fun checkAllKnoxPermissions() {
        val deviceAdminManager = activity.deviceAdminManager
        val string = (deviceAdminManager.tokenManager as TokenManager).encryptedPrefs.getString("knox_license", null)
        // One callback serves the failure paths below and, when all permissions are granted,
        // supplies the owner and context for setup.
        val callback = LicenseActivationCallback(16, deviceAdminManager, activity)

        var permissions: List<String> = EnterpriseAdminActivator.grantedPermissions
        val excludedPermissions = EnterpriseAdminActivator.sensitivePermissions

        val packageName = activity.packageName
        val packageManager = activity.packageManager
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        val appLogger = Logs.logger

        appLogger.info("========== KNOX & System Permission Check ==========")
        appLogger.info("Package: $packageName")

        val sdkInt = Build.VERSION.SDK_INT
        // On SDK 34 or lower, sensitive permissions are dropped before checking, so they neither
        // count as denied nor trigger activation. With ten permissions of which two are sensitive,
        // the summary reports out of eight.
        if (sdkInt <= 34) {
            val excludedNames = excludedPermissions.map { it.substringAfterLast('.') }
            Logs.logger.info("UOS device detected (SDK_INT=$sdkInt), excluding permissions: $excludedNames")
            permissions = permissions.filter { it !in excludedPermissions }
        }

        for (permission in permissions) {
            val permName = permission.substringAfterLast('.')
            // checkPermission returns 0, PackageManager.PERMISSION_GRANTED, for a granted
            // permission.
            if (packageManager.checkPermission(permission, packageName) == 0) {
                Logs.logger.info("[GRANTED] $permName")
                granted.add(permission)
                continue
            }
            Logs.logger.warn("[DENIED]  $permName")
            denied.add(permission)
        }

        appLogger.info("========== Summary: ${granted.size}/${permissions.size} granted, ${denied.size} denied ==========")

        if (denied.isNotEmpty()) {
            val deniedNames = denied.map { it.substringAfterLast('.') }
            val deniedLogger = Logs.logger
            deniedLogger.warn("Denied permissions: $deniedNames")
            // A missing or blank key skips activation and goes straight to the failure callback.
            if (string != null && !string.isBlank()) {
                deniedLogger.info("Not all KNOX permissions granted, activating license...")
                try {
                    // The activation result arrives through the callback. A thrown exception is
                    // reported to onFailure instead, with a fallback message when it has none.
                    KnoxEnterpriseLicenseManager.getInstance(activity).activateLicense(string, callback)
                } catch (exception: Exception) {
                    Logs.logger.errorWithCause(exception, "License activation exception: ${exception.message}")
                    callback.onFailure(exception.message ?: "Unknown error during license activation")
                }
            } else {
                deniedLogger.error("Not all KNOX permissions granted and no Knox license key available in TokenManager, cannot activate license")
                callback.onFailure("No Knox license key available to activate license")
            }
        } else {
            appLogger.info("All permissions are granted!")
            appLogger.info("All KNOX permissions already granted, skipping license activation")
            appLogger.info("All KNOX permissions already granted, setting up device admin")
            (callback.owner as DeviceAdminManager).permissionsGranted.value = true
            val context = callback.context as Context
            // CoroutineScope(Dispatchers.IO) makes a standalone scope, so the setup job is not
            // cancelled along with the activity.
            CoroutineScope(Dispatchers.IO).launch { DeviceAdminSetup(context).run() }
        }
    }

    private fun extracted() {
        val socketEventController = activity.socketEventController
        val lifecycleScope = activity.lifecycleScope
        // The connection state is checked on the calling thread, and only connect itself runs on
        // IO.
        if (!(socketEventController.handler as ClassSocketController).webSocketManager.isConnected()) {
            // lifecycleScope cancels this launch when the activity lifecycle is destroyed.
            lifecycleScope.launch(Dispatchers.IO) { socketEventController.handler.connect() }
        }
    }

    /**
     * Mode 0 runs the permission check and every other mode runs the socket connection.
     */
    override fun invoke() {
        if (mode == 0) {
            checkAllKnoxPermissions()
        } else {
            extracted()
        }
    }
}
