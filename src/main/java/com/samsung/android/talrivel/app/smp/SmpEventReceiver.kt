/*
 * Routes push-SDK broadcasts. Token changes and successful registrations forward a non-blank token
 * to SmpContract, init results and failed registrations are only logged, and a package replacement
 * tells the SDK that the app was updated. SmpContract is looked up through a Hilt entry point on
 * each use rather than by field injection. If the lookup fails it yields null, and the token step
 * is skipped.
 */
package com.samsung.android.talrivel.app.smp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.talrivel.core.contract.SmpContract
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import logging.AppLogger
import smp.SmpSdk as Smp
import app.push.SmpNullArgumentException
import app.push.SmpStateException

/**
 * Keeps no state between broadcasts; each intent is handled entirely inside one onReceive call.
 */
class SmpEventReceiver : BroadcastReceiver() {
    /**
     * Lets this receiver pull SmpContract from the singleton component even though it is not
     * itself injected.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SmpEntryPoint { fun smpContract(): SmpContract }

    /**
     * Looked up again on every call; any exception is logged and turned into null.
     */
    private fun getSmpContract(context: Context): SmpContract? = try {
        val applicationContext = context.applicationContext

        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, SmpEntryPoint::class.java)
        entryPoint.smpContract()
    } catch (e: Exception) {
        AppLogger.logHandle.logException(e, "Failed to get SmpContract via EntryPoint: ${e.message}")
        null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Actions not listed below fall through without doing any work.
        when (intent.action) {
            "com.samsung.android.sdk.smp.pushTokenChanged" -> {
                val pushType = intent.getStringExtra("push_type")
                val pushToken = intent.getStringExtra("push_token")

                AppLogger.logHandle.debug("Push token changed - type: $pushType")

                // Null, empty and whitespace-only tokens are dropped without any log beyond the
                // debug line above.
                if (pushToken != null && !pushToken.isBlank()) {
                    try {
                        val smpFcmClient = getSmpContract(context)
                        // A null contract makes this a no-op; the surrounding try also catches a
                        // throw from onPushTokenReceived.
                        smpFcmClient?.onPushTokenReceived(context, pushToken)
                    } catch (e: Exception) {
                        AppLogger.logHandle.logException(e, "Failed to trigger device re-registration: ${e.message}")
                    }
                }
            }

            "com.samsung.android.sdk.smp.smpInitResult" -> {
                // A missing extra counts as failure, so the error branch logs whatever code and
                // message are present, possibly null.
                val isSuccess = intent.getBooleanExtra("is_success", false)
                if (isSuccess) {
                    AppLogger.logHandle.info("SMP initialization success")
                } else {
                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")
                    AppLogger.logHandle.error("SMP initialization failed - code: $errorCode, message: $errorMessage")
                }
            }

            "com.samsung.android.sdk.smp.pushRegistrationResult" -> {
                // A successful registration takes the same token path as a token change; only the
                // log text differs.
                val isSuccess = intent.getBooleanExtra("is_success", false)
                if (isSuccess) {
                    val pushType = intent.getStringExtra("push_type")
                    val pushToken = intent.getStringExtra("push_token")

                    AppLogger.logHandle.debug("Push registration success - type: $pushType")

                    if (pushToken != null && !pushToken.isBlank()) {
                        try {
                            val smpFcmClient = getSmpContract(context)
                            smpFcmClient?.onPushTokenReceived(context, pushToken)
                        } catch (e: Exception) {
                            AppLogger.logHandle.logException(e, "Failed to trigger device registration: ${e.message}")
                        }
                    }
                } else {
                    val pushType = intent.getStringExtra("push_type")
                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")
                    AppLogger.logHandle.error("Push registration failed - type: $pushType, code: $errorCode, message: $errorMessage")
                }
            }

            // Only the two SDK exceptions are caught here; any other exception propagates out of
            // onReceive.
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                try {
                    Smp.appUpdated(context)
                    AppLogger.logHandle.info("App updated - notified SMP SDK")
                } catch (e: SmpNullArgumentException) {
                    AppLogger.logHandle.error("Smp.appUpdated() failed - null argument: ${e.message}")
                } catch (e: SmpStateException) {
                    AppLogger.logHandle.error("Smp.appUpdated() failed - illegal state: ${e.message}")
                }
            }
        }
    }
}
