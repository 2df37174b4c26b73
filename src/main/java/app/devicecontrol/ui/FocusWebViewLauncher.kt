package app.devicecontrol.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.classdetails.ui.normalizeUrl
import app.kiosk.KioskController
import com.samsung.android.talrivel.feature.devicecontrol.presentation.FocusWebViewActivity
import javax.inject.Inject
import logging.AppLogger
import user.GetCurrentUserUseCase

/** Keeps the student on one web page (FocusWebViewActivity in kiosk mode), and ends it. */
class FocusWebViewLauncher @Inject constructor(
    private val context: Context,
    private val kioskController: KioskController,
    private val currentUser: GetCurrentUserUseCase,
) {
    /**
     * Turns the web view mode on and shows [url], completed as for a browser; the page answers the
     * teacher with this student's id. False, with nothing shown, when the mode cannot be turned on.
     */
    suspend fun startWebView(url: String, operationId: String, classId: String): Boolean {
        val page = ComponentName(context, FocusWebViewActivity::class.java)
        kioskController.setComponentEnabled(page, true)
        if (!kioskController.enableWebView()) {
            AppLogger.error("web view mode not available")
            return false
        }
        val intent = Intent().setComponent(page)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("url", url.normalizeUrl())
            .putExtra("operationId", operationId)
            .putExtra("senderId", currentUser()?.id.orEmpty())
            .putExtra("classId", classId)
        context.startActivity(intent)
        return true
    }

    suspend fun launchSession(url: String, operationId: String, classId: String) = startWebView(url, operationId, classId)

    /** Turns the web view mode off and closes the page; whether the mode is off. */
    suspend fun sendCloseBroadcast(classId: String, operationId: String): Boolean {
        val disabled = kioskController.disableWebView()
        context.sendBroadcast(
            Intent(CLOSE_WEBVIEW).setPackage(context.packageName).putExtra("classId", classId).putExtra("operationId", operationId),
        )
        return disabled
    }

    companion object {
        const val CLOSE_WEBVIEW = "com.samsung.android.talrivel.CLOSE_WEBVIEW"
    }
}
