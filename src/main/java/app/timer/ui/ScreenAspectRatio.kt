/*
 * Gives a screen shape that does not change with rotation, by dividing the long side of the
 * largest window by its short side.
 */
package app.timer.ui

import android.content.Context
import android.view.WindowManager

/**
 * The long side of the largest window over its short side, such as 16/9 = 1.78 on a 1920x1080
 * screen. The screen-share layers take their widths from it.
 */
fun Context.getScreenAspectRatio(): Float {
    // Throws a plain Exception when no WindowManager comes back.
    val manager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        ?: throw Exception("Cannot get system service from the context")
    val bounds = manager.maximumWindowMetrics.bounds
    return maxOf(bounds.width(), bounds.height()).toFloat() / minOf(bounds.width(), bounds.height())
}
