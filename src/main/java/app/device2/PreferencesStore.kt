package app.device2

import android.content.Context

/** The context the settings view model reads and writes its preferences with. */
class PreferencesStore(@JvmField val context: Context)
