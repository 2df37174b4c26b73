/*
 * Drives a student's classroom WebSocket through a shared manager that holds all connection state.
 * connect reads the stored access token and, only if one exists, opens the socket on the
 * configured host and starts a keep-alive monitor. The class id and participation code are kept in
 * encrypted preferences. disconnect resets the manager's fields directly, and the send methods
 * build ack or student-action messages and pass them to the manager.
 */
package app.classroom.events

import app.auth.TokenManager
import app.classroom.events.WebSocketClient as WebSocketManager
import app.device2.NetworkConfig
import logging.AppLogger
import com.samsung.android.talrivel.core.network.websocket.model.StudentAckResponse
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest
import kotlinx.coroutines.launch

class ClassSocketController(
    val webSocketManager: WebSocketManager,
    private val tokenManager: TokenManager
) {
    /**
     * Both getters return the same manager as webSocketManager, so all three names refer to one
     * connection.
     */
    val webSocketClient get() = webSocketManager
    val client get() = webSocketManager

    suspend fun connect() {
        // With no stored token, connect does nothing: no socket is opened and no keep-alive
        // monitor starts.
        val token = tokenManager.preferences.getString("access_token", null)
        token?.let {
            webSocketManager.connect(
                host = NetworkConfig.host,
                token = it,
                path = "/dc/ws"
            )
            // Brings the socket back after a close that no failure or network change reports.
            startKeepAliveMonitor()
        }
    }

    /** The class the server last reported this student in, or "" for none (read at boot). */
    fun getClassId(): String = tokenManager.encryptedPrefs.getString("class_id", null).orEmpty()

    /** The participation code of [getClassId]'s class, or "". */
    fun getParticipationCode(): String = tokenManager.encryptedPrefs.getString("participation_code", null).orEmpty()

    fun saveClass(classId: String, participationCode: String) {
        // Both keys are written in one edit so they change together, and apply commits it
        // asynchronously.
        tokenManager.encryptedPrefs.edit().putString("class_id", classId).putString("participation_code", participationCode).apply()
    }

    fun disconnect() {
        AppLogger.debug("disconnect websocket")
        // The reconnect job is cancelled and cleared before the socket closes, and
        // reconnectAttempts is reset, so the count starts from zero on the next connect.
        webSocketManager.reconnectJob?.cancel()
        webSocketManager.reconnectJob = null
        // Code 1000 is the WebSocket normal-closure status; host and token are cleared after the
        // close.
        webSocketManager.socket?.close(1000, "Client disconnecting")
        webSocketManager.socket = null
        webSocketManager.host = null
        webSocketManager.token = null
        webSocketManager.connectionState.value = ConnectionState.DISCONNECTED
        webSocketManager.reconnectAttempts = 0
    }

    fun sendAck(success: Boolean, classId: String, senderId: String, operationId: String) {
        // success chooses createAck or createNack, and both take the same class, operation and
        // sender ids.
        val ackResponse = if (success) {
            StudentAckResponse.createAck(classId, operationId, senderId)
        } else {
            StudentAckResponse.createNack(classId, operationId, senderId)
        }
        webSocketManager.send(ackResponse)
    }

    fun sendFocusModeState(
        senderId: String,
        classId: String,
        eventTypeValue: String,
        participationCode: String,
        receiverIds: List<String>
    ) {
        val request = StudentActionRequest.sendFocusModeState(
            senderId, classId, eventTypeValue, participationCode, receiverIds
        )
        webSocketManager.sendStudentAction(request)
    }

    fun sendDeviceLockModeState(
        senderId: String,
        classId: String,
        participationCode: String,
        receiverIds: List<String>
    ) {
        // The state is fixed at "false" here, unlike sendFocusModeState, which passes
        // eventTypeValue through.
        val request = StudentActionRequest.sendDeviceLockModeState(
            senderId, classId, "false", participationCode, receiverIds
        )
        webSocketManager.sendStudentAction(request)
    }

    fun startKeepAliveMonitor() {
        val keepAliveJob = webSocketManager.keepAliveJob
        // Returns early while an earlier job is still active, so repeated connect calls start at
        // most one monitor; a finished or cancelled job is replaced.
        if (keepAliveJob != null && keepAliveJob.isActive) {
            AppLogger.debug("Keep-alive monitor already running")
            return
        }
        AppLogger.debug("Starting WebSocket keep-alive monitor")
        // The monitor runs in the manager's own coroutine scope
        webSocketManager.keepAliveJob = webSocketManager.scope.launch {
            ReconnectCoroutine(webSocketManager).keepAlive()
        }
    }
}
