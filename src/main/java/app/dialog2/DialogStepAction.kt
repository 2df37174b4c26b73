/*
 * Routes one dialog step, chosen by action, to the shared OverlayDialogManager, which holds all
 * dialog and overlay state.
 */
package app.dialog2

import app.functions.ComposableSlot
import logging.AppLogger

class DialogStepAction(
    val manager: OverlayDialogManager,
    val action: Int
) : ComposableSlot {
    override fun invoke() {
        // 0: ending confirmed, 1: close the dialog, otherwise: show the dialog
        when (action) {
            0 -> {
                manager.hideDialog()
                AppLogger.debug("End sharing confirmed, classId: " + manager.classId)
                val pendingCallback: ComposableSlot? = manager.pendingCallback
                // The callback runs after the dialog is hidden but before the overlay is removed;
                // a null callback is skipped.
                pendingCallback?.invoke()
                manager.hideOverlay()
            }
            1 -> {
                manager.hideDialog()
            }
            else -> {
                manager.showDialog()
            }
        }
    }
}
