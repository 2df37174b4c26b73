/* Stand-in for LiveKit's Room (see io.livekit.android.LiveKit). */
package io.livekit.android.room

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.livekit.android.ConnectOptions
import io.livekit.android.RoomOptions
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.network.ReconnectPolicy
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * One connection to a room over the signalling socket. The server answers the join with the room's
 * name, the local identity and the participants already there, then tells of participants joining
 * or leaving and of tracks they publish.
 */
class Room internal constructor(@Suppress("unused") private val context: Context) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

    @Volatile
    var state = State.DISCONNECTED
        private set

    @Volatile
    var name: String? = null
        private set

    private val participants = ConcurrentHashMap<Participant.Identity, RemoteParticipant>()
    val remoteParticipants: Map<Participant.Identity, RemoteParticipant> get() = participants
    val localParticipant = LocalParticipant(this)

    var reconnectPolicy: ReconnectPolicy? = null
        private set
    var roomOptions: RoomOptions? = null
        private set
    private var connectOptions = ConnectOptions()
    private var socket: WebSocket? = null
    private var publishReply: CompletableDeferred<String?>? = null

    /**
     * Only stored: when the socket closes or fails, the room just goes DISCONNECTED and never
     * tries again, and state never becomes RECONNECTING, whereas LiveKit reconnects by the policy.
     */
    fun setReconnectPolicy(policy: ReconnectPolicy) {
        reconnectPolicy = policy
    }

    /**
     * Only stored; nothing here reads adaptiveStream or dynacast, which in LiveKit change which
     * video layers are sent and received.
     */
    fun setRoomOptions(options: RoomOptions) {
        roomOptions = options
    }

    /** The real SDK shares its EGL context with the renderer here; nothing is drawn in this stand-in. */
    fun initVideoRenderer(renderer: TextureViewRenderer) = Unit

    /** Returns once the server has taken the join; throws when it refuses the token or cannot be reached. */
    suspend fun connect(url: String, token: String, options: ConnectOptions) {
        connectOptions = options
        state = State.CONNECTING
        val joined = CompletableDeferred<Unit>()
        socket = client.newWebSocket(Request.Builder().url("$url?access_token=$token").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                receive(JsonParser.parseString(text).asJsonObject)
                if (state == State.CONNECTED) joined.complete(Unit)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                left()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                left()
                joined.completeExceptionally(IOException("Could not join the room: " + (response?.code ?: t.message)))
            }
        })
        joined.await()
    }

    fun disconnect() {
        socket?.close(1000, "Client disconnected")
        socket = null
        left()
    }

    /**
     * Does nothing here, while LiveKit's release frees the room's resources.
     */
    fun release() = Unit

    private fun left() {
        state = State.DISCONNECTED
        participants.clear()
        publishReply?.complete(null)
    }

    private fun receive(message: JsonObject) {
        when (message["type"].asString) {
            "joined" -> {
                name = message["room"].asString
                localParticipant.identity = Participant.Identity(message["identity"].asString)
                localParticipant.name = message["name"].asString
                message["participants"].asJsonArray.forEach { addParticipant(it.asJsonObject) }
                state = State.CONNECTED
            }
            "participant_joined" -> addParticipant(message["participant"].asJsonObject)
            "participant_left" -> participants.remove(Participant.Identity(message["identity"].asString))
            "track_published" -> participants[Participant.Identity(message["identity"].asString)]?.let { addTrack(it, message["track"].asJsonObject) }
            "published" -> publishReply?.complete(message["sid"].asString)
        }
    }

    private fun addParticipant(json: JsonObject) {
        val participant = RemoteParticipant(Participant.Identity(json["identity"].asString), json["name"].asString)
        participants[participant.identity!!] = participant
        json["tracks"].asJsonArray.forEach { addTrack(participant, it.asJsonObject) }
    }

    /** Remote tracks are taken at their top layer's size. */
    private fun addTrack(participant: RemoteParticipant, json: JsonObject) {
        val top = json["layers"].asJsonArray.last().asJsonObject
        val source = Track.Source.valueOf(json["source"].asString)
        val publication = RemoteTrackPublication(this, json["sid"].asString, source, top["width"].asInt, top["height"].asInt)
        participant.publications[source] = publication
        if (connectOptions.autoSubscribe) publication.setSubscribed(true)
    }

    internal fun send(message: Map<String, Any?>): Boolean = socket?.send(gson.toJson(message)) ?: false

    /** The server's id for the published track, or null when it was not taken. */
    internal suspend fun publish(source: Track.Source, layers: List<Map<String, Int>>): String? {
        val reply = CompletableDeferred<String?>().also { publishReply = it }
        if (state != State.CONNECTED || !send(mapOf("type" to "publish", "source" to source.name, "layers" to layers))) return null
        return withTimeoutOrNull(10_000) { reply.await() }
    }

    private companion object {
        val client = OkHttpClient()
        val gson = Gson()
    }
}
