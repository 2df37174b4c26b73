package app.classroom.events

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.auth.TokenHolder
import logging.AppLogger
import app.websocket.WebSocketMessageParser
import com.samsung.android.talrivel.core.network.websocket.model.ClassPolicyUpdateRequest
import com.samsung.android.talrivel.core.network.websocket.model.DeviceEventPayload
import com.samsung.android.talrivel.core.network.websocket.model.StateQueryRequest
import com.samsung.android.talrivel.core.network.websocket.model.StudentAckResponse
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest
import com.samsung.android.talrivel.core.network.websocket.model.StudentRegisterRequest
import com.samsung.android.talrivel.core.network.websocket.model.WebSocketMessage
import com.samsung.android.talrivel.core.network.websocket.model.WebSocketRequest
import eventhandler.EventRouter
import user.GetCurrentUserUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

/**
 * WebSocket client that manages real-time bidirectional communication with the classroom server.
 *
 * This client provides:
 * - WebSocket connection lifecycle management (connect, reconnect)
 * - Message sending capabilities for student requests
 *
 * ## Event Flow Architecture
 *
 * 1. **Connection**: App calls [connect] to establish WebSocket connection
 * 2. **Message Reception**: [WebSocketEventListener] receives JSON messages from server
 * 3. **Event Processing**: Messages are parsed and routed through [eventHandlerRegistry]
 * 4. **Event Distribution**: Processed events are emitted to [events] SharedFlow
 *
 * ## Key Responsibilities
 *
 * - **Connection Management**: Establishes and maintains WebSocket connection to classroom server
 * - **Message Parsing**: Converts raw JSON messages to typed WebSocketMessage objects
 * - **Event Routing**: Delegates message processing to appropriate event handlers
 * - **Event Distribution**: Emits ClassEvent objects through SharedFlow
 * - **Message Sending**: Provides methods to send requests (student actions) back to server
 *
 * @property messageParser Parser for converting JSON messages to typed objects
 * @property eventHandlerRegistry Registry for routing messages to appropriate handlers
 * @property loginProvider Provides the current user; connecting is skipped when there is none
 */
class WebSocketClient(
    context: Context,
    val messageParser: WebSocketMessageParser,
    val eventHandlerRegistry: EventRouter,
    val loginProvider: GetCurrentUserUseCase,
    val tokenRefreshProvider: TokenHolder,
) {
    internal var socket: WebSocket? = null
    private val json: Json = Json { ignoreUnknownKeys = true }
    /**
     * SupervisorJob keeps one failed message-dispatch or reconnect coroutine from cancelling the
     * rest of the scope.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Pings every 10 s let OkHttp detect a dead connection and report it through onFailure, which
     * triggers reconnection.
     */
    private val httpClient = OkHttpClient.Builder()
        .pingInterval(
            10, TimeUnit.SECONDS
        )
        .build()
    /**
     * Serialises connect(), so the state check and the switch to CONNECTING cannot interleave
     * between two callers.
     */
    val connectMutex = Mutex()

    // Connection state
    val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStateFlow: StateFlow<ConnectionState> = connectionState.asStateFlow()

    // Reconnection management
    internal var token: String? = null
    internal var host: String? = null
    internal var reconnectAttempts = 0
    internal var reconnectJob: Job? = null
    internal var keepAliveJob: Job? = null

    // Event flow
    private val _events = MutableSharedFlow<ClassEvent>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * No replay and 10 extra slots, dropping the oldest on overflow. emit never suspends, and
     * events sent while nothing is collecting are lost.
     */
    val events: SharedFlow<ClassEvent> = _events.asSharedFlow()

    // Error flow
    internal val _lastError = MutableStateFlow<Throwable?>(null)
    val lastError: StateFlow<Throwable?> = _lastError.asStateFlow()

    // NetworkCallback: auto-reconnect when network becomes available
    private val networkCallback = NetworkAvailabilityCallback(this)

    init {
        // Register network callback to detect network recovery and trigger reconnection
        try {
            // If registration fails, the client still works but won't reconnect on network
            // recovery.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request = NetworkRequest.Builder()
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
            AppLogger.i("Network callback registered")
        } catch (e: Exception) {
            AppLogger.e(e, "Failed to register network callback: ${e.message}")
        }
    }

    private val socketListener = WebSocketEventListener(this)

    companion object {}

    /**
     * Does nothing when already CONNECTED or CONNECTING, or when no user is logged in. In those
     * cases host and token are not stored.
     */
    suspend fun connect(host: String, token: String, path: String = "/dc/ws") = connectMutex.withLock {
        if (connectionState.value == ConnectionState.CONNECTED || connectionState.value == ConnectionState.CONNECTING) {
            AppLogger.i("WebSocket already ${connectionState.value}, skipping connect")
            return@withLock
        }

        AppLogger.i("connect to websocket")

        loginProvider.invoke() ?: run {
            AppLogger.i("can not connect to websocket before user login")
            return@withLock
        }
        // Close existing connection if any
        socket?.close(1000, "Reconnecting")

        // Stored before the socket opens so reconnect() and the 401 refresh path can reuse them
        // after a failure.
        this.token = token
        this.host = host

        // Set before opening, so concurrent connect() and reconnect() calls skip. It becomes
        // CONNECTED only in onOpen.
        connectionState.value = ConnectionState.CONNECTING

        // Plain concatenation, so host must include the scheme. A host ending in "/" yields a
        // doubled slash before "dc/ws".
        val url = "$host$path"
        val request = Request.Builder().url(url)
            .addHeader("Authorization", "Bearer $token")
            .build()

        // newWebSocket returns at once. The outcome arrives later through socketListener
        // callbacks.
        socket = httpClient.newWebSocket(request, socketListener)
    }

    fun isConnected(): Boolean {
        return connectionState.value == ConnectionState.CONNECTED
    }

    /**
     * Called from OkHttp, network-callback and keep-alive threads without locking. The delay is a
     * fixed 3 s with no backoff. reconnectAttempts is only counted and logged.
     */
    internal fun reconnect() {
        val currentState = connectionState
        if (token == null) {
            AppLogger.i("Skipping reconnection - no token available (user not logged in)")
            return
        }

        if (currentState.value == ConnectionState.CONNECTED || currentState.value == ConnectionState.CONNECTING) {
            AppLogger.i("Skipping reconnection - already connected or connecting")
            return
        }

        // Cancel existing reconnect job
        reconnectJob?.cancel()

        // RECONNECTING does not block later calls. Each call cancels the pending job, so only the
        // latest delayed attempt runs.
        currentState.value = ConnectionState.RECONNECTING

        val delayMs = 3000L

        AppLogger.i("Attempting reconnection #${++reconnectAttempts} in 3s")

        reconnectJob = scope.launch {
            delay(delayMs)
            // Re-read after the delay so a token refreshed in the meantime is the one used.
            val host = this@WebSocketClient.host
            val token = this@WebSocketClient.token
            if (host != null && token != null && connectionState.value != ConnectionState.CONNECTED) {
                connect(host, token)
            }
        }
    }

    /**
     * Routes a parsed message through the event handlers on [scope].
     */
    internal fun processParsedMessage(message: WebSocketMessage) {
        // Each message gets its own coroutine on Dispatchers.IO, so handlers may run concurrently
        // and events may be emitted out of arrival order.
        scope.launch {
            dispatchEvent(message.eventType, message.payload)
        }
    }

    internal suspend fun dispatchEvent(type: String, payload: DeviceEventPayload) {
        AppLogger.t("t-message received: $type")
        // A null result means no handler produced an event, and nothing is emitted.
        val event = eventHandlerRegistry.route(type, payload)
        if (event != null) {
            _events.emit(event)
        } else {
            AppLogger.d("No event generated for type: $type")
        }
    }

    /**
     * Sends a student action request to the server.
     *
     * @param request The student action request to send
     * @return True if message was sent successfully
     */
    fun sendStudentAction(request: StudentActionRequest): Boolean {
        return send(request)
    }

    fun send(request: WebSocketRequest): Boolean {
        try {
            val requestJson = request.serialize(json)
            // False when there is no socket, or when OkHttp refuses the frame because the socket
            // is closing or its outgoing queue is full.
            val result = socket?.send(requestJson) ?: false

            // An exhaustive when without else: every new WebSocketRequest subtype needs a branch
            // here. Only the last 4 characters of operationId are logged.
            val msg = when (request) {
                is ClassPolicyUpdateRequest -> "${request.type} ${
                    request.operationId.takeLast(
                        4
                    )
                } ${request.eventTypeKey} ${request.eventTypeValue}"

                is StateQueryRequest -> "${request.type} ${request.eventTypeKey}"
                is StudentAckResponse -> "${request.operationId.takeLast(4)} ${request.status}"
                is StudentActionRequest -> "${request.eventTypeKey} ${request.eventTypeValue}"
                is StudentRegisterRequest -> request.type
            }
            AppLogger.t("s-message(${if (result) "success" else "failed"}) $msg")

            return result
        } catch (e: Exception) {
            AppLogger.e(e, "Failed to send student action request: ${e.message}")
            // Only thrown exceptions reach lastError. A plain false from send() leaves it
            // unchanged.
            _lastError.value = e
            return false
        }
    }
}
