/*
 * Provides the app palette through a static composition local whose default is a fixed light
 * palette, used wherever no provider sets another.
 */
package app.palette

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The app's colours for screen backgrounds, cards and text. */
class AppPalette(
    val background: Color,
    val surface: Color,
    val onSurface: Color,
    val primaryText: Color,
)

val LocalAppColors = staticCompositionLocalOf {
    AppPalette(
        background = Color(0xFFF6F6F6),
        surface = Color.White,
        onSurface = Color(0xFF252525),
        primaryText = Color(0xFF000000),
    )
}
