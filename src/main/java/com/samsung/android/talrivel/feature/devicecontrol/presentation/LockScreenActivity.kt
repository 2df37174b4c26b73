/*
 * Full-screen lock screen that shows over the keyguard, reports whether the device is locked for a
 * classroom request, and closes itself on unlock. onCreate runs token checks, registers
 * unlockReceiver, adds a back callback, sets window flags and composes LockScreenContent. It then
 * passes the launch intent to handleIntent, and later intents arriving through onNewIntent take
 * the same path. An intent with the UNLOCK_SCREEN action is handed to unlockScreenUseCase. Any
 * other intent checks the kiosk lock state and sends an acknowledgement, and the activity finishes
 * when the device is not locked.
 */
package com.samsung.android.talrivel.feature.devicecontrol.presentation

import ack.SendAckUseCase
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.auth.TokenManager
import app.auth.tokenValid
import app.devicecontrol.domain.UnlockScreenUseCase
import app.device2.BaseActivity
import broadcast.ReceiverRegistrar
import dagger.hilt.android.AndroidEntryPoint
import app.devicecontrol.ui.FocusWebViewLauncher
import app.devicecontrol.ui.WindowFlagState
import app.devicepolicy.EnvironmentHolder as DeviceStateUseCase
import app.devicepolicy.IsDeviceLockedPolicy as IsDeviceLockedUseCase
import app.devicepolicy.UnlockDevicePolicy as UnlockUseCase
import app.classroom.events.ClassSocketController
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import text.StringUtils

@AndroidEntryPoint(BaseActivity::class)
class LockScreenActivity : Hilt_LockScreenActivity() {

    @Inject
    lateinit var isDeviceLockedUseCase: IsDeviceLockedUseCase

    @Inject
    lateinit var unlockUseCase: UnlockUseCase

    @Inject
    lateinit var sendAckUseCase: SendAckUseCase

    @Inject
    lateinit var dismissUseCase: TokenManager

    @Inject
    lateinit var deviceStateUseCase: DeviceStateUseCase

    @Inject
    lateinit var unlockScreenUseCase: UnlockScreenUseCase

    @Inject
    lateinit var preferencesRepository: ClassSocketController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("onCreate")

        lifecycleScope.launch {
            // The local-only and full token checks run as two separate coroutines, so neither
            // waits for the other and their completion order is not fixed.
            dismissUseCase.tokenValid(checkLocalOnly = true)
        }

        lifecycleScope.launch {
            dismissUseCase.tokenValid(checkLocalOnly = false)
        }

        // Register receiver
        val filter = IntentFilter("com.samsung.android.talrivel.UNLOCK_SCREEN")
        ReceiverRegistrar.register(this, unlockReceiver, filter)

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, WindowFlagState(true))

        // Make window overlay keyguard
        window.apply {
            // Keep screen on
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Passing the same value as both flags and mask to setFlags turns FLAG_FULLSCREEN on
            // without touching other window flags.
            val uiFlags = (
                 WindowManager.LayoutParams.FLAG_FULLSCREEN)

            setFlags(
                uiFlags,
                uiFlags
            )

            addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )

            addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            )

            setShowWhenLocked(true)

            // Try to dismiss keyguard via system (best-effort)
            val km = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            km?.requestDismissKeyguard(this@LockScreenActivity, null)
            // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds so it covers
            // the whole display.
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContent {
            AppTheme {
                LockScreenContent()
            }
        }

        // Runs after setContent, so the acknowledgement or unlock for the launching intent happens
        // once the UI is set.
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug("onDestroy")
        // Unregister receiver
        try {
            unregisterReceiver(unlockReceiver)
        } catch (e: Exception) {
            AppLogger.error("Error unregistering receiver: ${e.message}")
        }
    }

    val unlockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            AppLogger.info("Received UNLOCK_SCREEN broadcast, finishing activity")
            finishAndRemoveTask()
        }
    }

    // =========================================================================
    // HANDLE INTENT
    // =========================================================================

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.info("onNewIntent")
        val operationId = intent.getStringExtra("operationId")
        val classId = intent.getStringExtra("classId")
        // Intents without both ids are ignored unless they carry the UNLOCK_SCREEN action; for
        // example, an intent with operationId but no classId leaves the current intent in place.
        if ((operationId.isNullOrEmpty() || classId.isNullOrEmpty()) && intent.action != "com.samsung.android.talrivel.UNLOCK_SCREEN") return

        // setIntent makes later getIntent calls return this intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        val requestOperationId = intent.getStringExtra("operationId")
        // Only a shortened operationId is logged, and -1 when the extra is absent.
        AppLogger.debug("intent request ${requestOperationId?.let { StringUtils.shorten(4, it) } ?: "-1" }")
        val classId = intent.getStringExtra("classId").orEmpty()
        val senderId = intent.getStringExtra("senderId").orEmpty()
        val operationId = intent.getStringExtra("operationId").orEmpty()
        if (intent.action == "com.samsung.android.talrivel.UNLOCK_SCREEN") {
            AppLogger.info("unlockAndFinish")
            lifecycleScope.launch {
                unlockScreenUseCase(intent, this@LockScreenActivity)
            }
        } else {
            // The lock state is read once. When it is false the acknowledgement reports false and
            // the activity finishes, even if the acknowledgement itself was skipped for missing
            // ids.
            val isLocked = isDeviceLockedUseCase.kioskController.isLockedDevice()
            sendAck(isLocked, classId, operationId, senderId)
            if (!isLocked) {
                finish()
            }
        }
    }

    fun sendAck(
        isLocked: Boolean,
        classId: String?,
        operationId: String?,
        senderId: String?
    ) {
        // Returns without sending when any id is null or empty, so callers may pass raw extras.
        if (operationId.isNullOrEmpty() || classId.isNullOrEmpty() || senderId.isNullOrEmpty()) return
        sendAckUseCase(isLocked, classId, senderId, operationId)
    }
}
