/*
 * Full-screen activity that shows above the lock screen, keeps the display on and renders
 * BrowserRoot with the URL from the launching intent. onCreate sets window flags, starts a token
 * check and registers closeReceiver. When the intent carries all request ids it sends an
 * acknowledgement, then composes the UI. A CLOSE_WEBVIEW broadcast finishes the activity, and
 * onDestroy unregisters the receiver.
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.auth.TokenManager
import app.auth.tokenValid
import app.device2.BaseActivity
import broadcast.ReceiverRegistrar
import dagger.hilt.android.AndroidEntryPoint
import app.devicecontrol.domain.KeyguardUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import androidx.core.view.WindowCompat as WindowUtils

@AndroidEntryPoint(BaseActivity::class)
class FocusWebViewActivity : Hilt_FocusWebViewActivity() {

    @Inject
    lateinit var sendAckUseCase: SendAckUseCase

    @Inject
    lateinit var keyguardUseCase: KeyguardUseCase

    @Inject
    lateinit var webViewUseCase: TokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Make window overlay keyguard
        window.apply {
            // Drawing edge to edge together with FLAG_LAYOUT_IN_SCREEN lets the content cover the
            // whole display instead of being inset by the system bars.
            WindowUtils.setDecorFitsSystemWindows(this, false)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

            // Keep screen on
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Show on top of lock screen and dismiss keyguard
            addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            setShowWhenLocked(true)

            // Try to dismiss keyguard via system (best-effort)
            val km = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            // Skipped when the service lookup does not yield a KeyguardManager; the null callback
            // means the outcome is never reported back.
            km?.requestDismissKeyguard(this@FocusWebViewActivity, null)
        }

        lifecycleScope.launch {
            // Launched in lifecycleScope, so the call is cancelled if the activity is destroyed
            // first; its result is not used here.
            webViewUseCase.tokenValid(checkLocalOnly = false)
        }

        // Register receiver
        val filter = IntentFilter("com.samsung.android.talrivel.CLOSE_WEBVIEW")
        ReceiverRegistrar.register(this, closeReceiver, filter)

        // Extract URL and request ids from intent
        val url = intent.getStringExtra("url") ?: ""
        val operationId = intent.getStringExtra("operationId") ?: ""
        val senderId = intent.getStringExtra("senderId") ?: ""
        val classId = intent.getStringExtra("classId") ?: ""
        AppLogger.debug("onCreate: url=$url, operationId=$operationId, classId=$classId")
        // The acknowledgement needs all three ids: for example, operationId and classId set but
        // senderId missing sends nothing.
        if (operationId.isNotEmpty() && classId.isNotEmpty() && senderId.isNotEmpty()) {
            sendAckUseCase(true, classId, senderId, operationId)
        }

        setContent {
            val start = @Composable {
                // Box fills the screen
                Box(modifier = Modifier.fillMaxSize()) {
                    // WebView fills the entire screen
                    if (url.isNotEmpty()) {
                        BrowserRoot(
                            modifier = Modifier
                                .fillMaxSize(),
                            initialText = url
                        )
                    }

                }
            }

            AppTheme {
                start()
            }
        }
    }

    /**
     * Created as a property initializer, so it already exists when onCreate registers it;
     * finishAndRemoveTask also removes the task from recents.
     */
    val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            AppLogger.info("Received CLOSE_WEBVIEW broadcast, finishing activity")
            finishAndRemoveTask()
        }
    }

    override fun onDestroy() {
        // Unregister receiver
        AppLogger.debug("onDestroy: unregistering receiver")
        // unregisterReceiver throws if the receiver is not registered, so the failure is logged
        // instead of breaking destroy.
        try {
            unregisterReceiver(closeReceiver)
        } catch (e: Exception) {
            AppLogger.error("Error unregistering receiver: ${e.message}")
        }

        super.onDestroy()
    }
}
