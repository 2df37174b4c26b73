package app.typography

import androidx.compose.ui.graphics.Color

/** The app's text colours on its light background. */
data class ColorScheme(
    val titleText: Color = Color(0xFF1A1A1A),
    val buttonText: Color = Color.White,
)
