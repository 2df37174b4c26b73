/*
 * Opens system and app pages from the settings screen. The first two functions hand off to
 * SettingsIntentAction. openLanguageSettings uses the per-app language page where the platform has
 * it, and otherwise uses the same handoff.
 */
package app.links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.classcontrol.ui.SettingsIntentAction
import logging.AppLogger

fun openPrivacyPolicy(context: Context) {
    SettingsIntentAction(context, 3)()
}

fun openTermsOfService(context: Context) {
    SettingsIntentAction(context, 5)()
}

/** The system's language page for this app (Android 13+), else the app's details page. */
fun openLanguageSettings(context: Context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        SettingsIntentAction(context, 6)()
        return
    }
    val intent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", context.packageName, null))
    // NEW_TASK lets the activity start from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        AppLogger.error(e, "Activity not found for app language settings")
    }
}
