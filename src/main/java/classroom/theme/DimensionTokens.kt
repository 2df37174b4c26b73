package classroom.theme

import androidx.compose.ui.unit.dp

object DimensionTokens {
    /** The class screen's margin on each side. */
    val contentHorizontalPadding = 16.dp
}
