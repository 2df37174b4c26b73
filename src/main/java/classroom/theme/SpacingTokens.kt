/*
 * Shared gaps in dp; imageBottomSpacing aliases spacingSmall, so it is 24 dp.
 */
package classroom.theme

import androidx.compose.ui.unit.dp

/**
 * Values do not rise with the names: large is 30, medium is 32, small is 24.
 */
object SpacingTokens {

    val spacingLarge = 30.dp

    val spacingMedium = 32.dp

    val spacingSmall = 24.dp

    /** The gap below the onboarding image. */
    val imageBottomSpacing = spacingSmall
}
