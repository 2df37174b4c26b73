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
 * Backend stand-in: the class socket `/dc/ws`. It opens for a valid bearer token, keeps one socket
 * per student, carries the teacher's commands to the student (`{"type":..., "payload":{...}}`)
 * and records what the app sends; an ACK or NACK settles the command's operation.
 */
object ClassSocket : (BackendServer) -> Unit {
    override fun invoke(server: BackendServer) = with(server) {
        route("GET", "dc/ws") { call ->
            val user = call.user!!
            MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    sockets[user.id] = webSocket
                    socketOpened.forEach { it(user) }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    val message = JsonParser.parseString(text).asJsonObject
                    received += user.id to message
                    if (message.get("type")?.asString == "ACK") {
                        operations[message.get("operationId").asString] = message.get("status").asString
                    }
                    messageHandlers.forEach { it(user, message) }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    sockets.remove(user.id, webSocket)
                    webSocket.close(1000, null)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    sockets.remove(user.id, webSocket)
                }
            }).build()
        }
    }
}

/** Open sockets by student user id. */
internal val BackendServer.sockets: ConcurrentHashMap<String, WebSocket> by serverState { ConcurrentHashMap() }

/** Operation id → "PENDING", "ACK" or "NACK". */
val BackendServer.operations: ConcurrentHashMap<String, String> by serverState { ConcurrentHashMap() }

/** What the app sent on the socket: (user id, message). */
val BackendServer.received: CopyOnWriteArrayList<Pair<String, JsonObject>> by serverState { CopyOnWriteArrayList() }

/** Run when a student's socket opens (other features send their state here). */
val BackendServer.socketOpened: CopyOnWriteArrayList<(BackendServer.User) -> Unit> by serverState { CopyOnWriteArrayList() }

/** Run for each message the app sends. */
val BackendServer.messageHandlers: CopyOnWriteArrayList<(BackendServer.User, JsonObject) -> Unit> by serverState { CopyOnWriteArrayList() }

fun BackendServer.isConnected(userId: String) = sockets.containsKey(userId)

/** Sends one socket message to a student; false when the student has no socket open. */
fun BackendServer.send(userId: String, type: String, payload: Map<String, Any?>): Boolean =
    sockets[userId]?.send(gson.toJson(mapOf("type" to type, "payload" to payload.filterValues { it != null }))) ?: false

/**
 * Sends a teacher's command (a class action with [eventTypeKey] and [value]) to a student and
 * returns its operation id, which the student's ACK or NACK settles.
 */
fun BackendServer.sendCommand(userId: String, classId: String, eventTypeKey: String, value: String? = null, teacherId: String = "teacher-1"): String {
    val operationId = "op-" + UUID.randomUUID()
    operations[operationId] = "PENDING"
    val payload = mapOf(
        "classId" to classId, "senderId" to teacherId, "eventTypeKey" to eventTypeKey,
        "eventTypeValue" to value, "operationId" to operationId,
    )
    check(send(userId, "CLASS_ACTION", payload)) { "Student $userId has no socket open" }
    return operationId
}

/** Closes a student's socket from the server side. */
fun BackendServer.dropSocket(userId: String) {
    sockets.remove(userId)?.close(1001, "Server closed the socket")
}

private val serverStates = java.util.WeakHashMap<BackendServer, MutableMap<String, Any>>()

/** State that a feature keeps per server, created on first use. */
internal fun <T : Any> serverState(create: () -> T) =
    kotlin.properties.ReadOnlyProperty<BackendServer, T> { server, property ->
        synchronized(serverStates) {
            @Suppress("UNCHECKED_CAST")
            serverStates.getOrPut(server) { HashMap() }.getOrPut(property.name, create) as T
        }
    }
