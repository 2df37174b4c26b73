package app.devicecontrol.domain

import android.app.Activity
import android.content.Intent
import app.kiosk.KioskController
import javax.inject.Inject
import logging.AppLogger

/** Leaves the lock mode and closes the lock screen that the unlock intent reached. */
class UnlockScreenUseCase @Inject constructor(val repository: KioskController) {
    suspend operator fun invoke(intent: Intent, activity: Activity) {
        val unlocked = repository.unlockDevice()
        AppLogger.info("unlock screen for operation ${intent.getStringExtra("operationId").orEmpty().takeLast(4)}: $unlocked")
        activity.finishAndRemoveTask()
    }
}
