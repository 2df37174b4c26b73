/*
 * Turns device restrictions on and off for a focus session through Knox policy objects.
 * applyFocusMode queues a FocusModeTask on one background thread, and that task calls the helpers
 * here in turn; the helpers can also be called directly. Most helpers wrap one Knox policy call,
 * log its outcome and catch its exceptions, so one failed step does not stop the next. enableApps
 * and disableApps build the same package list (user-installed apps plus the fixed
 * getTelephonyPackages names) and move it on and off the prevent-start blacklist.
 */
package focusmode

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.KeyEvent
import logging.AppLogger
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.knox.custom.SystemManager
import com.samsung.android.knox.kiosk.KioskMode
import com.samsung.android.knox.restriction.RestrictionPolicy
import java.util.concurrent.Executors

/**
 * Focus Mode Restrictions (Kiosk / Focus session)
 */
object FocusModeRestrictions {
    /**
     * A single-thread executor runs queued tasks one at a time in submission order, so two
     * focus-mode requests sent here never apply their restrictions at the same time.
     */
    @JvmField
    val executor = Executors.newSingleThreadExecutor()

    /**
     * Returns at once, and the work runs later on executor. Arguments reach FocusModeTask by
     * position, so removeDialog becomes its lockScreenEnabled and webView its kioskEnabled.
     * removeDialog true therefore lifts the restrictions and false applies them, with packageName
     * as the one package left unblocked.
     */
    @JvmStatic
    fun applyFocusMode(
        context: Context,
        packageName: String,
        webView: Boolean,
        removeDialog: Boolean
    ) {
        executor.execute(FocusModeTask(context, packageName, removeDialog, webView))
    }

    /**
     * Takes every user-installed app and every getTelephonyPackages name off the prevent-start
     * blacklist, with no exemptions. A name found in both source lists is passed twice, and
     * failures are only logged.
     */
    fun enableApps(
        context: Context,
        edm: EnterpriseDeviceManager
    ) {
        val systemPackages = getTelephonyPackages()
        val userInstalledPackages = getUserInstalledPackages(context)
        val mergedPackages = ArrayList(userInstalledPackages)
        mergedPackages.addAll(systemPackages)
        try {
            // The returned list is logged and not otherwise acted on.
            val errorList = edm.applicationPolicy.removePackagesFromPreventStartBlackList(mergedPackages)
            AppLogger.d("enabling app apps $errorList")
        } catch (e: Exception) {
            AppLogger.e("error ${e.message}")
        }
    }

    /**
     * Puts the merged package list, minus packagesToRemove, on the prevent-start blacklist. Any
     * exception from building the list or from the policy call is caught and logged.
     */
    fun disableApps(context : Context,edm: EnterpriseDeviceManager,packagesToRemove: List<String>) {
        try {
            val systemPackages = getTelephonyPackages()
            val userInstalledPackages = getUserInstalledPackages(context)
            val mergedPackages = ArrayList(userInstalledPackages)
            mergedPackages.addAll(systemPackages)
            // User-installed and telephony-list packages are blocked, except those in
            // packagesToRemove. For example, [a, b] minus [a] blocks [b].
            val packagesToBlock = mergedPackages.minus(packagesToRemove)
            val errorList = edm.applicationPolicy.addPackagesToPreventStartBlackList(packagesToBlock)
            // Only returned entries that are not in packagesToBlock count as failures. For a
            // returned [b, x] and packagesToBlock [b], failedPackages is [x], so the method logs
            // it and returns before the debug log.
            val failedPackages = errorList - packagesToBlock
            if(failedPackages.isNotEmpty()){
                AppLogger.e("errorList $failedPackages")
                return
            }
            AppLogger.d("disableLockScreenContent")
        } catch (e: Exception) {
            AppLogger.e("error while disable apps ${e.message}")
        }
    }

    /**
     * Collects the names of apps that have neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP set,
     * leaving out the calling app itself. A null context throws at the !! before the loop. A
     * package whose lookup fails is logged and skipped, and the shorter list is still returned.
     */
    fun getUserInstalledPackages(context: Context?): ArrayList<String> {
        val userInstalledPackages = ArrayList<String>()
        val packageManager = context!!.packageManager
        val installedPackages = packageManager.getInstalledPackages(0)
        for (packageInfo in installedPackages) {
            runCatching {
                val applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0)

                // A package is kept only when both flag bits are clear, so system apps and updated
                // system apps stay out of the list.
                if ((applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                    // Leaving this app out keeps it off the blacklist that disableApps builds from
                    // this list.
                    if (context.packageName != packageInfo.packageName) {
                        userInstalledPackages.add(packageInfo.packageName)
                    }
                }
            }.onFailure {
                AppLogger.e(it.toString())
            }

        }
        return userInstalledPackages
    }


    /**
     * Builds a fresh list of fixed package names on each call, so callers can add to it without
     * changing later results. Both enableApps and disableApps append these names to the
     * user-installed list.
     */
    fun getTelephonyPackages(): ArrayList<String> {
        val arrayList: ArrayList<String> = ArrayList<String>()
        arrayList.add("com.samsung.android.app.telephonyui")
        arrayList.add("com.samsung.android.dialer")
        arrayList.add("com.sec.android.app.clockpackage")
        arrayList.add("com.samsung.android.incallui")
        arrayList.add("com.google.android.dialer")
        arrayList.add("com.android.server.telecom")
        arrayList.add("com.sec.phone")
        arrayList.add("com.android.phone")
        arrayList.add("com.android.providers.telephony")
        arrayList.add("com.samsung.android.app.galaxyfinder")
        arrayList.add("com.sec.android.gallery3d")
        arrayList.add("com.sec.android.app.shealth")
        arrayList.add("com.sec.android.app.voicenote")
        arrayList.add("com.samsung.android.app.routines")
        arrayList.add("com.samsung.android.calendar")
        arrayList.add("com.sec.android.daemonapp")
        arrayList.add("com.samsung.android.lool")
        arrayList.add("com.samsung.android.widget.pictureframe")
        arrayList.add("com.samsung.android.app.dressroom")
        arrayList.add("com.samsung.android.forest")
        arrayList.add("com.sec.android.app.camera")
        arrayList.add("com.samsung.android.app.interpreter")
        arrayList.add("com.samsung.android.smartsuggestions")
        return arrayList
    }


    /**
     * allow true lifts the incoming-call restriction. allow false restricts with the pattern .*,
     * which as a regular expression matches any string. The boolean from Knox is only logged.
     */
    fun allowIncomingCall(edm: EnterpriseDeviceManager, allow: Boolean) {
        val tag = "allowIncomingCall "
        try {
            //Allow to receive incoming calls, true if allowed
            val incomingCallAllowed: Boolean = if (allow) {
                edm.phoneRestrictionPolicy.removeIncomingCallRestriction()
            } else {
                edm.phoneRestrictionPolicy.setIncomingCallRestriction(".*")
            }
            AppLogger.d(tag + incomingCallAllowed)
        } catch (e: Exception) {
            AppLogger.e("incoming call restriction error ${e.message}")
        }
    }


    /**
     * Returns Knox's result, or false when a SecurityException is thrown. Other exceptions reach
     * the caller, where FocusModeTask's own catch handles them.
     */
    fun allowLockScreenWidget(edm: EnterpriseDeviceManager, allow: Boolean): Boolean {
        AppLogger.i("allowLockScreenWidgetView $allow")
        var result = false

        try {

            result = edm.restrictionPolicy.allowLockScreenView(1, allow)
            if (result) {
                AppLogger.w("Success.");
            } else {
                AppLogger.w("Failed.");
            }

        } catch (e: SecurityException) {
            AppLogger.w("SecurityException: " + e);
        }

        return result;
    }

    /**
     * The SMS and MMS calls both run even when the first one fails. success is true only if both
     * calls returned true.
     */
    fun allowIncomingMessages(edm: EnterpriseDeviceManager, allow: Boolean) {
        val tag = "allowMessages "
        try {
            //Allow or disable incoming SMS and MMS
            val successSMS = edm.phoneRestrictionPolicy.allowIncomingSms(allow)
            val successMMS = edm.phoneRestrictionPolicy.allowIncomingMms(allow)
            val success = successSMS and successMMS
            AppLogger.d(tag + success)
        } catch (e: java.lang.Exception) {
            AppLogger.e("incoming messages restriction error ${e.message}")
        }
    }

    /**
     * A return code of 0 counts as success. allow true sets mode 0, and false sets mode 1 and then
     * mode 2. The outcome is only logged.
     */
    fun allowKeyboard(systemManager: SystemManager, allow: Boolean) {
        val tag = "setKeyboardAllow "
        try {
            val keyboardAllowed: Boolean
            if (allow) {
                keyboardAllowed = systemManager.setKeyboardMode(0) == 0
            } else {
                val physicalKeyboard =
                    systemManager.setKeyboardMode(1) == 0
                // the second mode is only set when the first one succeeded
                keyboardAllowed = physicalKeyboard && systemManager.setKeyboardMode(2) == 0
            }
            AppLogger.d(tag + keyboardAllowed)
        } catch (e: java.lang.Exception) {
            AppLogger.e("allow keybaord error ${e.message}")
        }
    }

    /**
     * The boolean from setHideNotificationMessages is logged, not returned, so callers cannot tell
     * whether the panel changed.
     */
    fun allowNotifications(
        customDeviceManager: CustomDeviceManager,
        allow: Boolean
    ) {
        val tag = "allowNotifications "
        try {
            // Hiding/show notification panel
            val notificationsAllowed: Boolean
            if (allow) {
                // 0 is for show notifications
                notificationsAllowed = customDeviceManager.proKioskManager.setHideNotificationMessages(
                    0
                )
            } else {
                // 1 << 0 | 1 << 1 | 1 << 2 | 1 << 3 | 1 << 4
                notificationsAllowed = customDeviceManager.proKioskManager.setHideNotificationMessages(
                    31
                )
            }
            AppLogger.d(tag + notificationsAllowed)
        } catch (e: java.lang.Exception) {
            AppLogger.e("blocking notification error ${e.message}")
        }
    }




    /**
     * The log shows the requested allow value, not whether the Knox call worked; only an exception
     * records a failure.
     */
    fun allowYoutube(edm: EnterpriseDeviceManager, allow: Boolean) {
        val tag = "allowYoutube "
        try {
            if (allow) {
                edm.applicationPolicy.enableYouTube()
            } else {
                edm.applicationPolicy.disableYouTube()
            }
            AppLogger.d(tag + allow)
        } catch (e: java.lang.Exception) {
            AppLogger.e("allowYoutube error ${e.message}")
        }
    }


    /**
     * Passes allow straight to the Knox RestrictionPolicy and logs the boolean it returns.
     */
    fun allowSettingsChanges(policy: RestrictionPolicy, allow: Boolean) {
        val tag = "allowSettingsChanges "
        try {
            val successSetting = policy.allowSettingsChanges(allow)
            AppLogger.d(tag + successSetting)
        } catch (e: Exception) {
            AppLogger.e("setting changes ${e.message}")
        }
    }


    /**
     * Applies allow to the home key alone through KioskMode. The log reports whether the first
     * entry of the returned list is non-null. An empty list throws IndexOutOfBoundsException,
     * which the catch logs.
     */
    fun allowHomeKey(
        kioskMode: KioskMode,
        allow: Boolean
    ) {
        val tag = "setHomeKey "
        try {
            val value = kioskMode.allowHardwareKeys(listOf(KeyEvent.KEYCODE_HOME), allow)
            AppLogger.d(tag + (value[0] != null));
        } catch (e: Exception) {
            AppLogger.e("setHomeKey ${e.message}")
        }
    }

    /**
     * Returns true when the call did not throw a SecurityException; other exceptions propagate.
     * FocusModeTask passes true when applying restrictions and false when lifting them, and it
     * calls allowLockScreenWidget only after a true result.
     */
    fun hideLockScreenItems(cdm: CustomDeviceManager, allow: Boolean): Boolean {
        // with this method can hide widgets, qr code and any items we don't want to display on lock screen
        AppLogger.i("hideLockscreenItems")
        try {
            cdm.systemManager.setLockScreenHiddenItems(
                allow, 1023
            )
            return true
        } catch (e: SecurityException) {
            AppLogger.w("SecurityException: $e")
            return false
        }
    }


    /**
     * Switches toasts off, runs block, and switches them back on whether block returns or throws
     * an Exception. If block throws, the result is false and toasts are not left off. If
     * getInstance, the first toast call, or the restore after a successful block throws, the outer
     * catch logs it and returns false.
     */
    fun runWithToastDisabled(block: () -> Boolean): Boolean {
        try {
            val cdm: CustomDeviceManager = CustomDeviceManager.getInstance()
            cdm.systemManager.setToastEnabledState(false)
            //do operation
            try {
                val result = block()
                // Restore the toast enabled state
                cdm.systemManager.setToastEnabledState(true)
                return result
            } catch (e: Exception) {
                // Restore the toast enabled state
                cdm.systemManager.setToastEnabledState(true)
                AppLogger.e("error $e")
                return false
            }
        } catch (e: Exception) {
            AppLogger.e("error ${e.message}")
            return false
        }
    }


}
