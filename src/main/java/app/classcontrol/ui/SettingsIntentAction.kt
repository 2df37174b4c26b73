/*
 * Performs one of six actions picked by mode, using only the given context. Mode 1 returns the
 * File for a preferences datastore under the app's files directory; the other modes open system
 * settings screens or links and return Unit. Every intent built here carries
 * FLAG_ACTIVITY_NEW_TASK, which lets it start from a context that is not an Activity. A failed
 * start is logged instead of thrown.
 */
package app.classcontrol.ui

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.device2.SystemUtils
import logging.AppLogger
import java.io.File

/**
 * Zero-argument action chosen by mode. Mode 1 returns a value; every other mode returns
 * Unit.
 */
class SettingsIntentAction(
    val context: Context,
    val mode: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            1 -> {
                // Builds datastore/user_data.preferences_pb under the application context's
                // filesDir; constructing the File does not create it on disk.
                val fileName = "user_data" + ".preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            2 -> {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // The extra names this app's package, so the notification screen opens for this
                // app.
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.error(e, "Activity not found for app notification settings")
                }
            }
            3 -> {
                // Opening the link is left to SystemUtils.openUrl; no exception is caught in this
                // branch.
                SystemUtils.openUrl(context, "http://account.example/links?key=business.consent.privacy-notice")
            }
            4 -> {
                // Any Exception from the explicit component, not only ActivityNotFoundException,
                // leads to the device info fallback.
                try {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.android.settings",
                        "com.samsung.android.settings.deviceinfo.legalinfo.SamsungKnoxPrivacyNotice",
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e1: Exception) {
                    val fallback = Intent()
                    fallback.action = "android.settings.DEVICE_INFO_SETTINGS"
                    fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        context.startActivity(fallback)
                    } catch (e2: Exception) {
                        AppLogger.error(e2, "Activity not found for app notification settings")
                    }
                    // The first failure is logged after the fallback attempt, whether or not the
                    // fallback started.
                    AppLogger.error(e1, "Activity not found for SamsungKnoxPrivacyNotice")
                }
            }
            5 -> {
                SystemUtils.openUrl(context, "http://account.example/links?key=business.consent.terms-and-conditions")
            }
            else -> {
                // Any mode not listed, including 0 and negative values, opens this app's details
                // screen through a package: URI.
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.error(e, "Activity not found for app settings")
                }
            }
        }
        // Reached by every mode except 1.
        return Unit
    }
}
