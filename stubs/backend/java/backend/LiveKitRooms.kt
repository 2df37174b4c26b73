package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import mockwebserver3.MockResponse
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Backend stand-in: the room server that screens are shared through (`/lk`, the signalling that
 * the LiveKit stand-in speaks). A socket opens with a room token from the class join and joins
 * that room; the server keeps each room's participants, the tracks they publish (with their
 * simulcast layers) and who subscribed to which track, and tells the others of each change.
 * Messages are JSON objects with a "type": to the app `joined`, `participant_joined`,
 * `participant_left`, `track_published`, `published`; from the app `publish` and `subscribe`.
 * A test can act as the teacher with [publishScreenAs].
 */
object LiveKitRooms : (BackendServer) -> Unit {
    class Track(val sid: String, val source: String, val layers: List<Map<String, Int>>) {
        val json get() = mapOf("sid" to sid, "source" to source, "layers" to layers)
    }

    /** [socket] is null for a participant that a test plays. */
    class Participant(val identity: String, val name: String, val socket: WebSocket?) {
        val tracks = CopyOnWriteArrayList<Track>()
        /** Track ids this participant subscribed to. */
        val subscriptions: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val json get() = mapOf("identity" to identity, "name" to name, "tracks" to tracks.map { it.json })
    }

    class Room(val name: String) {
        val participants = ConcurrentHashMap<String, Participant>()

        fun broadcast(server: BackendServer, from: String, message: Map<String, Any>) =
            participants.values.filter { it.identity != from }.forEach { it.socket?.send(server.gson.toJson(message)) }
    }

    override fun invoke(server: BackendServer) = with(server) {
        route("GET", "lk", authenticated = false) { call ->
            val (roomName, user) = roomTokens[call.query("access_token")] ?: return@route error(401, "INVALID_TOKEN", "Room token is invalid")
            val room = rooms.computeIfAbsent(roomName) { Room(it) }
            lateinit var me: Participant
            MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    me = Participant(user.id, "${user.firstName} ${user.lastName}", webSocket)
                    val others = room.participants.values.map { it.json }
                    room.participants[me.identity] = me
                    webSocket.send(gson.toJson(mapOf("type" to "joined", "room" to roomName, "identity" to me.identity, "name" to me.name, "participants" to others)))
                    room.broadcast(server, me.identity, mapOf("type" to "participant_joined", "participant" to me.json))
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    val message = JsonParser.parseString(text).asJsonObject
                    when (message["type"].asString) {
                        "publish" -> {
                            val track = publish(room, me, message["source"].asString, message["layers"].asJsonArray.map { layer(it.asJsonObject) })
                            webSocket.send(gson.toJson(mapOf("type" to "published", "sid" to track.sid)))
                        }
                        "subscribe" -> {
                            val sid = message["sid"].asString
                            if (message["subscribed"].asBoolean) me.subscriptions += sid else me.subscriptions -= sid
                        }
                    }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(1000, null)
                    leave()
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = leave()

                fun leave() {
                    if (room.participants.remove(me.identity, me)) room.broadcast(server, me.identity, mapOf("type" to "participant_left", "identity" to me.identity))
                }
            }).build()
        }
    }

    private fun layer(json: JsonObject) = listOf("width", "height", "maxBitrate").associateWith { json[it].asInt }

    internal fun BackendServer.publish(room: Room, participant: Participant, source: String, layers: List<Map<String, Int>>): Track {
        val track = Track("TR_" + UUID.randomUUID().toString().take(8), source, layers)
        participant.tracks += track
        room.broadcast(this, participant.identity, mapOf("type" to "track_published", "identity" to participant.identity, "track" to track.json))
        return track
    }
}

/** Rooms by name (a class's room is named by its id). */
val BackendServer.rooms: ConcurrentHashMap<String, LiveKitRooms.Room> by serverState { ConcurrentHashMap() }

/** Room token → (room name, user). */
internal val BackendServer.roomTokens: ConcurrentHashMap<String, Pair<String, BackendServer.User>> by serverState { ConcurrentHashMap() }

/** The room server's address, as the class join gives it. */
val BackendServer.liveKitUrl: String get() = baseUrl.replaceFirst("http", "ws") + "lk"

fun BackendServer.issueRoomToken(roomName: String, user: BackendServer.User): String =
    ("lk-" + UUID.randomUUID()).also { roomTokens[it] = roomName to user }

/**
 * [user] (the teacher, say) joins [roomName] without a socket of their own and publishes a screen
 * of [width] x [height], with the usual 180- and 360-line layers beneath it.
 */
fun BackendServer.publishScreenAs(roomName: String, user: BackendServer.User, width: Int = 1280, height: Int = 720): LiveKitRooms.Track {
    val room = rooms.computeIfAbsent(roomName) { LiveKitRooms.Room(it) }
    val participant = LiveKitRooms.Participant(user.id, "${user.firstName} ${user.lastName}", null)
    room.participants[participant.identity] = participant
    room.broadcast(this, participant.identity, mapOf("type" to "participant_joined", "participant" to participant.json))
    val layers = listOf(180, 360, height).map { h -> mapOf("width" to width * h / height, "height" to h, "maxBitrate" to 0) }
    return with(LiveKitRooms) { publish(room, participant, "SCREEN_SHARE", layers) }
}
