/*
 * Applies or lifts one focus session on the background thread that
 * FocusModeRestrictions.applyFocusMode queues it on. run gets the Knox managers and then restricts
 * calls and messages on devices with telephony, and the home key when kioskEnabled is set. It then
 * either unblocks apps and shows lock-screen content, or blocks every app except packageList and
 * hides lock-screen items. Any Exception escaping a helper is caught here and skips the remaining
 * steps.
 */
package focusmode

import android.content.Context
import logging.AppLogger
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.custom.CustomDeviceManager

class FocusModeTask(val context: Context, val packageList: String, val lockScreenEnabled: Boolean, val kioskEnabled: Boolean) : Runnable{
    override fun run() {
        try {
            val edm = EnterpriseDeviceManager.getInstance(context)
            val cdm = CustomDeviceManager.getInstance()
            val hasPhone = context.packageManager.hasSystemFeature("android.hardware.telephony")

            // Devices without the telephony feature skip the call and message restrictions.
            if (hasPhone) {
                FocusModeRestrictions.allowIncomingCall(edm, lockScreenEnabled)
                FocusModeRestrictions.allowIncomingMessages(edm, lockScreenEnabled)
            }

            if (kioskEnabled) {
                // lockScreenEnabled doubles as allow, so the home key is enabled when the session
                // is lifted and disabled when it is applied.
                FocusModeRestrictions.allowHomeKey(edm.kioskMode, lockScreenEnabled)
            }

            if (lockScreenEnabled) {
                FocusModeRestrictions.enableApps(context, edm)
                AppLogger.i("enableLockScreenContent")
                // The lock-screen widget is re-allowed only if the show call did not throw a
                // SecurityException.
                if (FocusModeRestrictions.hideLockScreenItems(cdm, false)) {
                    FocusModeRestrictions.allowLockScreenWidget(edm, true)
                }
            } else {
                // The single package name becomes the only exemption. For a merged list [a, b, p]
                // with packageList p, disableApps blocks [a, b].
                val packagesList: List<String> = listOf(packageList)
                FocusModeRestrictions.disableApps(context, edm, packagesList)

                AppLogger.i("disableLockScreenContent")
                if (FocusModeRestrictions.hideLockScreenItems(cdm, true)) {
                    FocusModeRestrictions.allowLockScreenWidget(edm, false)
                }
            }
            AppLogger.i("applyFocusModeRestrictions")
        } catch (e: Exception) {
            AppLogger.e("error applyFocusModeRestrictions ${e.message}")
        }
    }
}
