/*
 * Stand-in for the LiveKit Android SDK (io.livekit:livekit-android), whose WebRTC native library
 * cannot load under Robolectric. It has the members the app calls, under the same names, and does
 * their work against the backend stand-in's room signalling (`/lk`): a room keeps its
 * participants and their screen tracks, publishing and subscribing are sent to the server, and a
 * subscribed video track tells its renderers the publisher's frame size. No media flows.
 */
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    fun create(appContext: Context): Room = Room(appContext)
}

/** With [autoSubscribe], every remote track is subscribed as soon as it is known. */
data class ConnectOptions(val autoSubscribe: Boolean = true)

data class RoomOptions(val adaptiveStream: Boolean, val dynacast: Boolean)
