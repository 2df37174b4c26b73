package app.common

import android.content.Intent
import app.devicecontrol.ui.ScreenLockController
import app.devicepolicy.DisableFocusModePolicy

/** The broadcast that closes the lock screen. */
const val UNLOCK_SCREEN = "com.samsung.android.talrivel.UNLOCK_SCREEN"

/** Closes the lock screen, if one is shown; the operation's ids go with the broadcast. */
fun hideLockScreen(controller: ScreenLockController, classId: String, operationId: String) {
    val context = controller.context
    context.sendBroadcast(
        Intent(UNLOCK_SCREEN).setPackage(context.packageName).putExtra("classId", classId).putExtra("operationId", operationId),
    )
}

/** Lifts the focus mode in an app, and restarts this app when it was on. */
suspend fun applyPolicy(policy: DisableFocusModePolicy): Boolean = policy.kioskController.disableFocusMode(true)
