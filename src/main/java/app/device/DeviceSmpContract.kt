/*
 * Connects login and logout to Firebase, the SMP SDK and a server endpoint that registers devices
 * for push. `initSmp` starts Firebase and the SDK. `onPushTokenReceived` stores the token and then
 * runs `registerDevice` on a background scope. `registerDevice` sends the token, the current user
 * ID and a device ID, and stores that device ID only if the call succeeds. `unregisterDevice`
 * later reads the stored device ID to unregister, then clears both stored values. All state is
 * held in the `SmpPreferences` singleton, so a server unregistration only happens after a
 * successful registration.
 */
package app.device

import com.google.firebase.FirebaseApp as g_2
import android.content.Context
import app.push.SmpNullArgumentException
import app.push.SmpStateException
import logging.AppLogger
import arguments.NamedArgument
import com.samsung.android.talrivel.core.contract.SmpContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import notification.device.DeviceNotificationApi
import registration.DeviceRegistrationRequest
import smp.SmpSdk
import smpconfig.SmpOptions
import smperror.SmpInternalException
import smp.SmpSdk as SmpStorage
import user.GetCurrentUserUseCase
import validation.ArgumentChecks

/**
 * Implementation of SmpContract using DeviceNotificationApi and the SMP SDK.
 *
 * Dependency Inversion Principle:
 * - High-level modules (SmpInitializer) depend on abstraction (SmpContract)
 * - Low-level modules (DeviceSmpContract) implement abstraction
 */
class DeviceSmpContract(
    val deviceApiService: DeviceNotificationApi,
    val deviceRepository: GetCurrentUserUseCase
) : SmpContract {

    /**
     * `SupervisorJob` keeps one failed child from cancelling the scope, so later token callbacks
     * can still launch registrations; IO suits the network and preference work.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun initSmp(context: Context) {
        g_2.initializeApp(context)

        // Initialize SMP SDK for login flow
        val applicationContext = context.applicationContext
        val options = SmpOptions()
        options.enabled = true
        try {
            // Only these two exception types are caught here; any other exception from
            // initialization reaches the caller.
            SmpSdk.initialize(applicationContext, options)
        } catch (e: SmpNullArgumentException) {
            AppLogger.error("SMP init failed - null argument: ${e.message}")
        } catch (e: SmpStateException) {
            AppLogger.error("SMP init failed - illegal state: ${e.message}")
        }
        // This line is logged whether or not one of the caught exceptions occurred above.
        AppLogger.info("SMP SDK initialized on login")
    }

    override fun clearSmpData(context: Context) {
        try {
            // Clear SMP SDK data; internal SDK errors are rethrown as state errors
            try {
                // A validation failure is not an `SmpInternalException`, so it skips the inner
                // catch and is logged by the outer one.
                ArgumentChecks.validate(NamedArgument("context", context))
                SmpStorage.clearAll(context.applicationContext)
            } catch (e: SmpInternalException) {
                // The rewrapped exception is caught at once by the outer handler, so nothing
                // escapes `clearSmpData`.
                throw SmpStateException(e.reason)
            }

            AppLogger.info("SMP data cleared on logout")
        } catch (e: Exception) {
            AppLogger.error("Failed to clear SMP data: ${e.message}")
        }
    }

    /**
     * `apply()` updates the in-memory preferences immediately, so the launched `registerDevice`,
     * which uses the same singleton, already sees the new token.
     */
    override fun onPushTokenReceived(context: Context, token: String) {
        // Save token to preferences
        SmpPreferences.getInstance(context).preferences
            .edit()
            .putString(PUSH_TOKEN_KEY, token)
            .apply()
        AppLogger.info("SMP push token saved")

        // Automatically attempt to register device with server
        coroutineScope.launch {
            registerDevice(context)
        }
    }

    /**
     * Returns without a server call when the token or user ID is null or blank; for example, a
     * token of "  " only logs a warning.
     */
    override suspend fun registerDevice(context: Context) {
        try {
            val smpPreferences = SmpPreferences.getInstance(context)
            val pushToken = smpPreferences.preferences.getString(PUSH_TOKEN_KEY, null)
            // A null user from `execute()` makes `userId` null, which is handled by the check
            // below.
            val userId = deviceRepository.execute()?.id

            if (pushToken == null || pushToken.isBlank()) {
                AppLogger.warn("Cannot register device: push token not available yet")
                return
            }

            if (userId == null || userId.isBlank()) {
                AppLogger.warn("Cannot register device: user ID not available")
                return
            }

            // Get device ID (Android ID - Settings.Secure.ANDROID_ID)
            val deviceId = android.provider.Settings.Secure.getString(
                context.contentResolver,
                android.provider.Settings.Secure.ANDROID_ID
            ) ?: android.os.Build.FINGERPRINT

            // Prepare registration data
            val deviceInfo = DeviceRegistrationRequest(
                deviceId = deviceId,
                pushToken = pushToken,
                userId = userId
            )

            // Register device
            val response = deviceApiService.registerDevice(deviceInfo)
            // The device ID is saved only on an HTTP success status; after a failed call,
            // `unregisterDevice` has no ID and only clears local data.
            if (response.raw().isSuccessful) {
                // Save device ID for later use in unregistration
                smpPreferences.preferences.edit()
                    .putString(DEVICE_ID_KEY, deviceId)
                    .apply()
                AppLogger.debug("Device registered successfully: deviceId=$deviceId, userId=$userId")
            } else {
                AppLogger.error("Failed to register device: ${response.raw().code} ${response.raw().message}")
            }
        } catch (e: Exception) {
            // Network and parsing failures are logged here instead of propagating to
            // `onPushTokenReceived` or `SmpInitializer`.
            AppLogger.error(e, "Error registering device: ${e.message}")
        }
    }

    override suspend fun unregisterDevice(context: Context) {
        try {
            val smpPreferences = SmpPreferences.getInstance(context)
            val deviceId = smpPreferences.preferences.getString(DEVICE_ID_KEY, null)

            // With no stored device ID, the server is not called and only local credentials are
            // removed.
            if (deviceId == null || deviceId.isBlank()) {
                AppLogger.warn("Cannot unregister device: device ID not available (device was not registered)")
                // Still clear local preferences
                smpPreferences.clearCredentials()
                return
            }

            // Unregister device from server
            val response = deviceApiService.unregisterDevice(deviceId)
            // Both outcomes fall through to clearing local credentials, so a server rejection
            // still ends the local session.
            if (response.raw().isSuccessful) {
                AppLogger.debug("Device unregistered successfully: deviceId=$deviceId")
            } else {
                AppLogger.error("Failed to unregister device: ${response.raw().code} ${response.raw().message}")
            }

            // Clear local preferences
            smpPreferences.clearCredentials()
        } catch (e: Exception) {
            // Local credentials are cleared even when the request throws, so the next login starts
            // without a stale device ID.
            AppLogger.error(e, "Error unregistering device: ${e.message}")
            // Still clear local preferences
            SmpPreferences.getInstance(context).clearCredentials()
        }
    }

    companion object {
        /**
         * These key strings must match the literals that `SmpPreferences.clearCredentials` removes
         * and that `SmpInitializer` checks for.
         */
        private const val PUSH_TOKEN_KEY = "push_token"
        private const val DEVICE_ID_KEY = "device_id"
    }
}
