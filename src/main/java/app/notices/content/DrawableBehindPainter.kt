/*
 * Draws an Android Drawable stretched over the whole draw area by setting its bounds to the area
 * size and drawing onto the native canvas. The drawable's bounds are changed in place on every
 * call.
 */
package app.notices.content

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.roundToIntRect

class DrawableBehindPainter(
    val drawable: Drawable,
    val mode: Int
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        when (mode) {
            0 -> {
                // Mode 0 rounds the size, so a width of 100.6 gives a right edge of 101. The other
                // branch truncates it to 100.
                val bounds = Rect(Offset.Zero, drawScope.size).roundToIntRect().toAndroidRect()
                drawable.bounds = bounds
                drawable.draw(drawScope.drawContext.canvas.nativeCanvas)
            }
            else -> {
                val canvas = drawScope.drawContext.canvas
                drawable.setBounds(0, 0, drawScope.size.width.toInt(), drawScope.size.height.toInt())
                drawable.draw(canvas.nativeCanvas)
            }
        }
    }
}
