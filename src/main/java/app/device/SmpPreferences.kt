package app.device

import android.content.Context
import android.content.SharedPreferences

/** Helper class to manage SMP-related preferences. */
class SmpPreferences(context: Context) {
  val preferences: SharedPreferences =
    context.getSharedPreferences("smp_prefs", Context.MODE_PRIVATE)

  /** Removes the stored push token and device ID. */
  fun clearCredentials() {
    // These keys must match PUSH_TOKEN_KEY and DEVICE_ID_KEY in DeviceSmpContract.
    preferences.edit().remove("push_token").remove("device_id").apply()
  }

  companion object {
    @Volatile var INSTANCE: SmpPreferences? = null

    fun getInstance(context: Context): SmpPreferences =
      INSTANCE
        ?: synchronized(this) {
          INSTANCE
            ?: SmpPreferences(context.applicationContext).also { INSTANCE = it }
        }
  }
}
