/*
 * Opens the app's private preferences file once, when constructed, and exposes the same
 * SharedPreferences object both as the field and through prefs.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/** The app's own preferences ("talrivel_preferences"): the onboarding flag and the language. */
class PermissionChecker @Inject constructor(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("talrivel_preferences", Context.MODE_PRIVATE)

    val prefs: SharedPreferences get() = sharedPreferences
}
