/*
 * Connects a LiveKit video track to Compose through an Android view. It wires the renderer to the
 * track and resizes the view from the frames' shape.
 */
package app.ui.call

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import io.livekit.android.room.track.VideoTrack

/**
 * Shows [track] in one [VideoTextureRenderer] kept for the life of this composable, centred on a
 * black background at the frames' aspect ratio (16:9 until the first frame). [onCreated] sees the
 * renderer once, when it is made.
 */
@Composable
fun VideoTrackView(track: VideoTrack, modifier: Modifier = Modifier, onCreated: ((VideoTextureRenderer) -> Unit)? = null) {
    val context = LocalContext.current
    var aspectRatio by remember { mutableFloatStateOf(16f / 9f) }
    // The renderer is remembered without keys, so it survives track changes, and onCreated runs
    // for the first renderer only. The renderer's callback writes aspectRatio, which recomposes
    // the view at the new shape.
    val renderer = remember { VideoTextureRenderer(context) { aspectRatio = it }.also { onCreated?.invoke(it) } }
    // This effect is keyed on track, so a new track first removes the renderer from the old track
    // and then adds it to the new one.
    DisposableEffect(track, renderer) {
        track.addRenderer(renderer)
        onDispose { track.removeRenderer(renderer) }
    }
    // This effect is keyed on the renderer only, so a track change does not rerun it.
    DisposableEffect(renderer, effect = VideoRendererDisposeEffect(renderer))
    Box(modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        AndroidView(VideoRendererFactory(renderer), Modifier.aspectRatio(aspectRatio))
    }
}
