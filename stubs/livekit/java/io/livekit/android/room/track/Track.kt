/* Stand-in for LiveKit's tracks, publications and video options (see io.livekit.android.LiveKit). */
package io.livekit.android.room.track

import android.content.Intent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import java.util.concurrent.CopyOnWriteArrayList

abstract class Track(val name: String) {
    enum class Source { CAMERA, MICROPHONE, SCREEN_SHARE, UNKNOWN }
}

/** Video of [width] x [height]; each renderer added is told that frame size. */
open class VideoTrack(name: String, private val width: Int, private val height: Int) : Track(name) {
    private val renderers = CopyOnWriteArrayList<TextureViewRenderer>()

    fun addRenderer(renderer: TextureViewRenderer) {
        renderers += renderer
        renderer.onFrameResolutionChanged(width, height, 0)
    }

    fun removeRenderer(renderer: TextureViewRenderer) {
        renderers -= renderer
    }
}

open class LocalVideoTrack(name: String, val options: LocalVideoTrackOptions) :
    VideoTrack(name, options.captureParams.width, options.captureParams.height)

/** The screen, captured with the MediaProjection consent [mediaProjectionPermissionResultData]. */
class LocalScreencastVideoTrack(
    name: String,
    val mediaProjectionPermissionResultData: Intent,
    options: LocalVideoTrackOptions,
    private val activeSessionCheck: (Track) -> Unit,
) : LocalVideoTrack(name, options) {
    var isCapturing = false
        private set

    /**
     * Only sets the flag; LiveKit's starts capturing the screen through MediaProjection.
     */
    fun startCapture() {
        isCapturing = true
    }

    /** The system ended the projection (as its own stop control does): capture stops and the track's callback runs. */
    fun projectionStopped() {
        isCapturing = false
        activeSessionCheck(this)
    }
}

open class TrackPublication(val sid: String, val source: Track.Source, track: Track? = null) {
    var track: Track? = track
        internal set
}

/** A remote participant's track of [width] x [height]; its [track] is there only while subscribed. */
class RemoteTrackPublication internal constructor(
    private val room: Room,
    sid: String,
    source: Track.Source,
    private val width: Int,
    private val height: Int,
) : TrackPublication(sid, source) {
    /**
     * Makes the track as soon as the request is sent and changes nothing when the socket is gone;
     * in LiveKit the track comes later, once the subscription is set up.
     */
    fun setSubscribed(subscribed: Boolean) {
        if (!room.send(mapOf("type" to "subscribe", "sid" to sid, "subscribed" to subscribed))) return
        track = if (subscribed) VideoTrack(sid, width, height) else null
    }
}

data class VideoCaptureParameter(val width: Int, val height: Int, val maxFps: Int)

data class VideoEncoding(val maxBitrate: Int, val maxFps: Int)

data class CustomVideoPreset(val capture: VideoCaptureParameter, val encoding: VideoEncoding)

data class LocalVideoTrackOptions(val isScreencast: Boolean, val captureParams: VideoCaptureParameter)
