/*
 * Label text metrics in sp; titleFontSize follows fontSize at 30 sp.
 */
package classroom.theme

import androidx.compose.ui.unit.sp

object LabelTokens {
    val fontSize = 30.sp
    val lineHeight = 19.sp
    val letterSpacing = 21.sp
    val height = 14.sp

    /** The onboarding title's size. */
    val titleFontSize = fontSize
}
