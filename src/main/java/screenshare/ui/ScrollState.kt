package screenshare.ui

import androidx.compose.animation.AnimatedVisibilityScope

/** The class screen's panel animates in and out within this scope as the video leaves or takes the full screen. */
typealias ScrollState = AnimatedVisibilityScope
