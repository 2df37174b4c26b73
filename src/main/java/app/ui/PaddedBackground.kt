/*
 * Paints a solid rectangle over the part of a full-size box left after subtracting the given
 * padding, using the theme background color by default; nothing is laid out inside the box.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import app.palette.LocalAppColors

object PaddedBackground {
    @Composable
    fun Background(
        padding: PaddingValues,
        modifier: Modifier = Modifier,
        color: Color = LocalAppColors.current.background
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .drawBehind {
                    // Fills the area that lies inside the given padding
                    val left = padding.calculateLeftPadding(layoutDirection).toPx()
                    val top = padding.calculateTopPadding().toPx()
                    val right = padding.calculateRightPadding(layoutDirection).toPx()
                    val bottom = padding.calculateBottomPadding().toPx()
                    // Left and right resolve through layoutDirection, so start padding lands on
                    // the right in right-to-left layouts. For a 400px-wide box with 16px on each
                    // side, the rectangle starts at x=16 and is 368px wide.
                    drawRect(
                        color = color,
                        topLeft = Offset(left, top),
                        size = Size(size.width - left - right, size.height - top - bottom)
                    )
                }
        )
    }
}
