/*
 * Reads the saved environment from the talrivel_prefs file. Only the exact value "DEV" selects the
 * dev URL; any other value, or none, selects prod.
 */
package app.settings

import android.content.Context
import app.device2.NetworkConfig

/** The server that the saved environment (PROD unless "DEV" is saved) points the app at. */
fun readSettingValue(context: Context): String {
    val environment = context.getSharedPreferences("talrivel_prefs", 0).getString("selected_environment", null)
    return if (environment == "DEV") NetworkConfig.devBaseUrl else NetworkConfig.prodBaseUrl
}
