/*
 * Holds an application context, a coroutine scope and an optional window manager, and offers a
 * static helper that adds a one-pixel transparent view to that window manager and removes it
 * straight away.
 */
package app.screenshare.control

import android.content.Context
import android.view.View
import android.view.WindowManager
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class OverlayToggler(context: Context, val scope: CoroutineScope) {
    val appContext: Context = context
    /**
     * Starts null and is set from outside; while it is null, toggleOverlay returns without
     * creating a view.
     */
    var windowManager: WindowManager? = null
    var overlayJob: Job? = null
        /**
         * Anyone can read this job, but only this class can assign it.
         */
        private set

    companion object {
        /**
         * Briefly adds and removes an invisible overlay view.
         */
        @JvmStatic
        fun toggleOverlay(toggler: OverlayToggler) {
            toggler.windowManager
                ?.let { windowManager ->
                    val layoutParams = WindowManager.LayoutParams(1, 1, 2038, 568, -3)
                    val view = View(toggler.appContext)
                    view.alpha = 0f
                    view.visibility = View.VISIBLE
                    // Any exception thrown by adding or removing the view is caught and logged at
                    // debug level, so a failed toggle does not reach the caller.
                    try {
                        windowManager.addView(view, layoutParams)
                        windowManager.removeView(view)
                    } catch (e: Exception) {
                        AppLogger.debug("Overlay toggle skipped: ${e.message}")
                    }
                }
        }
    }
}
