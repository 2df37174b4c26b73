/*
 * All values are fixed except large, which follows SpacingTokens.spacingLarge (30 dp), so a change
 * there also moves these screens.
 */
package classroom.theme

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing and text sizes of the settings and About screens. */
object SpacingDimens {
    val large = SpacingTokens.spacingLarge
    val buttonHeight = 48.dp
    val titleFontSize = 24.sp
    val titleFontWeight = FontWeight.Bold
    val bodyFontSize = 14.sp
    val bodyFontWeight = FontWeight.Normal
    val versionFontSize = 15.sp
    val versionFontWeight = FontWeight.Medium
}
