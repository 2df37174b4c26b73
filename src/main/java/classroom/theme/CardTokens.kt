/*
 * Sizes, colour and type for the class cards. The button values alias them, so changing a card
 * value also changes the onboarding button.
 */
package classroom.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CardTokens {
    val containerColor = Color(0xFF387AFF)
    val cornerRadius = 32.dp
    val height = 40.dp
    /**
     * Equal to height, 40 dp, so the minimum and fixed heights stay in step.
     */
    val minHeight = height
    val fontSize = 16.sp
    val weight = FontWeight.SemiBold
    val width = 208.dp
    val iconSize = 52.dp

    // The onboarding button is drawn with the card's button values.
    val buttonContainerColor = containerColor
    val buttonHeight = height
    val buttonWidth = width
    val buttonFontSize = fontSize
    val buttonFontWeight = weight
    val buttonTopPadding = 16.dp
    val buttonHorizontalPadding = 24.dp
    val bottomSpacing = 24.dp
}
