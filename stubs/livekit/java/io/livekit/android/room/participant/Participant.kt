/* Stand-in for LiveKit's participants (see io.livekit.android.LiveKit). */
package io.livekit.android.room.participant

import android.content.Intent
import io.livekit.android.room.Room
import io.livekit.android.room.track.CustomVideoPreset
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoEncoding
import java.util.concurrent.ConcurrentHashMap

open class Participant internal constructor(identity: Identity?, name: String?) {
    @JvmInline
    value class Identity(val value: String)

    var identity: Identity? = identity
        internal set
    var name: String? = name
        internal set
    /**
     * Publications are keyed by source, so this stub keeps at most one per source, and a later
     * publish from the same source replaces the earlier one. LiveKit itself keys its track
     * publications by track sid.
     */
    internal val publications = ConcurrentHashMap<Track.Source, TrackPublication>()

    fun getTrackPublication(source: Track.Source): TrackPublication? = publications[source]
}

class RemoteParticipant internal constructor(identity: Identity, name: String) : Participant(identity, name)

/** Sending [simulcastLayers] beneath the top encoding when [simulcast] is on. */
data class VideoTrackPublishOptions(
    val videoEncoding: VideoEncoding?,
    val simulcast: Boolean,
    val source: Track.Source,
    val simulcastLayers: List<CustomVideoPreset>,
)

class LocalParticipant internal constructor(private val room: Room) : Participant(null, null) {
    /** [activeSessionCheck] runs when the system ends the projection. */
    fun createScreencastTrack(
        name: String = "screen",
        mediaProjectionPermissionResultData: Intent,
        options: LocalVideoTrackOptions,
        activeSessionCheck: (Track) -> Unit,
    ) = LocalScreencastVideoTrack(name, mediaProjectionPermissionResultData, options, activeSessionCheck)

    /** Publishes [track] with its layers, smallest first; false when the room did not take it. */
    suspend fun publishVideoTrack(track: LocalVideoTrack, options: VideoTrackPublishOptions): Boolean {
        val capture = track.options.captureParams
        val lower = if (options.simulcast) options.simulcastLayers.map { Triple(it.capture.width, it.capture.height, it.encoding.maxBitrate) } else emptyList()
        val layers = (lower + Triple(capture.width, capture.height, options.videoEncoding?.maxBitrate ?: 0))
            .map { (width, height, bitrate) -> mapOf("width" to width, "height" to height, "maxBitrate" to bitrate) }
        val sid = room.publish(options.source, layers) ?: return false
        publications[options.source] = TrackPublication(sid, options.source, track)
        return true
    }
}
