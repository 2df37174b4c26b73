/*
 * Groups fixed design values in singleton objects: colours for the About section and the profile
 * header, the settings bar's title type, and sizes for the notice banner and the profile card.
 * They are plain constants read directly, so they do not follow the Material theme.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Fixed colours of the About section and the profile header. */
object AppColors {
    val primary = Color(0xFF3E91FF)
    val secondaryText = Color(0xFF737373)
    val avatarBackground = Color(0xFFC6E9FE)
}

/** The settings bar's title text. */
object TopBarTokens {
    val titleFontSize = 19.sp
    val titleFontWeight = FontWeight.SemiBold
    val titleLineHeight = 24.sp
}

/** The notice banner: its height when empty, its height cap and its corners. */
object NoticeDimens {
    val emptyHeight = 72.dp
    val maxHeight = 160.dp
    val cornerRadius = 26.dp
}

/** The profile header: a card with an avatar circle over its top edge. */
object ProfileDimens {
    val bottomPadding = 16.dp
    val cornerRadius = 26.dp
    val avatarSize = 64.dp
    val avatarElevation = 2.dp
}
