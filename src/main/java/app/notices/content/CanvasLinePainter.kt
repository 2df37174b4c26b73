/*
 * Draws one horizontal line along the top edge of a draw area, as a draw lambda that Compose calls
 * with its DrawScope.
 */
package app.notices.content

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class CanvasLinePainter(
    val impactValue: Dp,
    val mode: Int,
    val impactState: Color
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Both branches convert impactValue from dp to pixels with the scope's density, so mode
        // does not change the width.
        val strokeWidth = when (mode) {
            0 -> with(drawScope) { impactValue.toPx() }
            else -> with(drawScope) { impactValue.toPx() }
        }

        // Centring the stroke at half its width puts its top edge at y = 0. For example, 2.dp at
        // density 3 gives 6px, a centre at 3 and a band from 0 to 6.
        val halfStroke = strokeWidth / 2f

        when (mode) {
            0 -> {
                val start = Offset(0f, halfStroke)
                val end = Offset(drawScope.size.width, halfStroke)

                drawScope.drawLine(
                    color = impactState,
                    start = start,
                    end = end,
                    strokeWidth = strokeWidth
                )
            }
            else -> {
                val start = Offset(0f, halfStroke)
                val end = Offset(drawScope.size.width, halfStroke)

                drawScope.drawLine(
                    color = impactState,
                    start = start,
                    end = end,
                    strokeWidth = strokeWidth
                )
            }
        }
    }
}
