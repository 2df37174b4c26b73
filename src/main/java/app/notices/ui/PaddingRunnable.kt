/*
 * Sets composeView's top and bottom padding to the stored values, keeping its current left and
 * right padding.
 */
package app.notices.ui

import android.view.View
import androidx.compose.ui.platform.ComposeView

class PaddingRunnable(val view: View, val composeView: ComposeView, val top: Int, val bottom: Int) : Runnable {

    override fun run() {
        val left: Int = composeView.getPaddingLeft()
        val right: Int = composeView.getPaddingRight()
        composeView.setPadding(left, top, right, bottom)
    }
}
