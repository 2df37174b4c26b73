/*
 * Keeps the kiosk password in the user session's preferences store and builds the small callbacks
 * that use it. The Preferences extension reads the password, and newLocalDevicePassword writes a
 * fresh one. webViewAction runs the lock task with a given password, and toastRunnable wraps the
 * device manager's toast switch so that it can be posted as a Runnable.
 */
package app.kiosk

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.flow.UserSessionRepository
import com.samsung.android.knox.custom.CustomDeviceManager
import java.util.UUID

/** The stored key of the password that turns the kiosk mode on and off. */
val localDevicePasswordKey = stringPreferencesKey("local_device_password")

/** The device's kiosk password, or "" when none is stored yet. */
val Preferences.localDevicePassword: String get() = this[localDevicePasswordKey] ?: ""

/** Makes and stores the device's kiosk password, the first time one is needed. */
suspend fun UserSessionRepository.newLocalDevicePassword(): String {
    // A random UUID string is used, so each call makes a new password and overwrites the one
    // already stored.
    val password = UUID.randomUUID().toString()
    dataStore.edit { it[localDevicePasswordKey] = password }
    return password
}

/** Leaves the lock screen ([webViewMode] false) or the focus web page (true) with [password]. */
fun webViewAction(kiosk: KioskController, password: String, webViewMode: Boolean): () -> Boolean =
    { ProKioskLockTask(kiosk, password, if (webViewMode) 1 else 0).invoke() as Boolean }

/** Shows ([enable]) or hides toasts on the device. */
fun toastRunnable(context: Context, enable: Boolean) = Runnable {
    CustomDeviceManager.getInstance().systemManager.setToastEnabledState(enable)
}
