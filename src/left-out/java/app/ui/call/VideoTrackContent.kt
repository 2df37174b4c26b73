/*
 * Draws one call tile inside the caller's constraint box. When the state carries a track, the
 * track renderer, the loading spinner and the overlay are added as siblings in that order, so each
 * later one stacks above the earlier ones. All control state and click callbacks go unchanged to
 * the overlay bar. This composable only chooses the layout and reads none of them.
 */
package app.ui.call

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.call.ControlState
import app.call.TrackAvailable
import app.call.TrackState
import app.ui.overlay.OverlayVisibility
import app.ui.placeholder.VideoPlaceholder
import io.livekit.android.room.track.VideoTrack

/**
 * Shows the available video track (rendered only while the enclosing animated
 * visibility targets [EnterExitState.Visible]), a loading spinner on top of it
 * and the overlay bar; without a track a placeholder is shown instead.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BoxWithConstraintsScope.VideoTrackContent(
    trackState: TrackState,
    visibilityScope: AnimatedVisibilityScope,
    trackRenderer: @Composable (VideoTrack, Modifier) -> Unit,
    showOverlay: Boolean,
    showPlaceholderHint: Boolean,
    controlsEnabled: Boolean,
    primaryControl: ControlState,
    onPrimaryClick: () -> Unit,
    secondaryControl: ControlState,
    onSecondaryClick: () -> Unit,
    onMenuClick: () -> Unit
) {
    if (trackState is TrackAvailable) {
        // The overlay bar is 48% of the box's max width, so 400.dp available gives 192.dp. The
        // value comes from BoxWithConstraintsScope, so it follows any resize.
        val overlayWidth = maxWidth * 0.48f
        // This tests the transition's target, not its current state. The renderer therefore leaves
        // composition as soon as an exit starts, rather than after the exit animation ends.
        if (visibilityScope.transition.targetState == EnterExitState.Visible) {
            trackRenderer(trackState.videoTrack, Modifier.fillMaxSize())
        }
        // The spinner is added after the renderer, so it sits centered on top of the video frame.
        if (trackState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
        OverlayVisibility(showOverlay) {
            // The outer box scope is passed in explicitly, together with the precomputed width.
            VideoOverlayBar(
                boxScope = this@VideoTrackContent,
                trackState = trackState,
                width = overlayWidth,
                controlsEnabled = controlsEnabled,
                primaryControl = primaryControl,
                onPrimaryClick = onPrimaryClick,
                secondaryControl = secondaryControl,
                onSecondaryClick = onSecondaryClick,
                onMenuClick = onMenuClick
            )
        }
    } else {
        // Any state that is not TrackAvailable lands here, and the hint flag is forwarded as is.
        VideoPlaceholder(showPlaceholderHint)
    }
}
