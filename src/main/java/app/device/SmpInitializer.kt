package app.device

import android.content.Context
import app.classroom.events.ClassSocketController
import logging.AppLogger
import com.samsung.android.talrivel.core.contract.AppInitializer
import com.samsung.android.talrivel.core.contract.SmpContract

/**
 * SMP initializer.
 *
 * Implements AppInitializer: initializes SMP, registers the device and connects the WebSocket
 * on login, and undoes these steps on logout.
 */
class SmpInitializer(
    val smpContract: SmpContract,
    val deviceControlRepository: ClassSocketController
) : AppInitializer {

    /**
     * initSmp is not wrapped in a try, so an exception from it skips registration and the
     * WebSocket connection. After that, a failure in either step is logged and does not stop the
     * next step.
     */
    override suspend fun onLoginSuccess(context: Context) {
        // Init SMP SDK
        smpContract.initSmp(context)

        // Check if a push token exists
        val smpPreferences = SmpPreferences.getInstance(context)
        // This must match PUSH_TOKEN_KEY in DeviceSmpContract. Only the key's presence is checked;
        // registerDevice itself rejects a blank token.
        val hasPushToken = smpPreferences.preferences.contains("push_token")

        if (hasPushToken) {
            // Push token exists - attempt registration immediately
            try {
                smpContract.registerDevice(context)
                AppLogger.info("Device registered with existing push token")
            } catch (e: Exception) {
                AppLogger.error(e, "Failed to register device with existing token: ${e.message}")
            }
        }
        // else: Token will be sent later via onPushTokenReceived callback

        // Connect WebSocket
        try {
            deviceControlRepository.connect()
            AppLogger.info("WebSocket connected after login")
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to connect WebSocket during login: ${e.message}")
        }
    }

    /**
     * Each step is attempted even if an earlier one failed.
     */
    override fun onLogout(context: Context) {
        // Unregister device from server
        try {
            // onLogout is not suspending, so this blocks the calling thread until the unregister
            // call returns.
            kotlinx.coroutines.runBlocking {
                smpContract.unregisterDevice(context)
            }
            AppLogger.info("Device unregistered from server on logout")
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to unregister device on logout: ${e.message}")
        }

        // Clear local SMP data
        smpContract.clearSmpData(context)

        // Disconnect WebSocket
        try {
            deviceControlRepository.disconnect()
            AppLogger.info("WebSocket disconnected after logout")
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to disconnect WebSocket during logout: ${e.message}")
        }
    }
}
