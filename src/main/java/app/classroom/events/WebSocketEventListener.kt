/*
 * Handles OkHttp WebSocket callbacks for a WebSocketClient and writes the results into the
 * client's shared fields: connectionState, reconnectAttempts, _lastError and token. Incoming text
 * is parsed by the client's messageParser, and on success it is passed to processParsedMessage for
 * routing; parse failures are only logged. Opening a socket marks the client CONNECTED and resets
 * its attempt counter. A failure marks it ERROR, then either refreshes the token on a 401 or calls
 * reconnect. Close callbacks mark it DISCONNECTED only when they come from the client's current
 * socket.
 */
package app.classroom.events

import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * WebSocket event listener that handles connection lifecycle and message reception.
 */
class WebSocketEventListener(private val client: WebSocketClient) : WebSocketListener() {
    override fun onMessage(webSocket: WebSocket, text: String) {
        // Parse message in listener callback
        try {
            val result = client.messageParser.parseMessage(text)
            result.fold(
                onSuccess = { message ->
                    client.processParsedMessage(message)
                },
                onFailure = { error ->
                    AppLogger.e(error, "Failed to parse message: ${error.message}")
                }
            )
        } catch (e: Exception) {
            AppLogger.w("Socket listen onMessage error: $e")
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        client.connectionState.value = ConnectionState.CONNECTED
        client.reconnectAttempts = 0
        AppLogger.i("WebSocket connection opened")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        AppLogger.e(t, "onFailure: ${t.message}")
        client.connectionState.value = ConnectionState.ERROR
        client._lastError.value = t

        // Handle 401 Unauthorized responses
        if (response != null && response.code == 401) {
            AppLogger.i("WebSocket received 401 Unauthorized, refreshing token")
            // A 401 is answered by refreshing the token on the client's scope and calling connect
            // with the stored host, which proceeds because the state is now ERROR. Returning early
            // skips reconnect, which would retry with the rejected token.
            client.scope.launch {
                try {
                    val newToken = withContext(Dispatchers.IO) {
                        client.tokenRefreshProvider.refreshToken()
                    }

                    if (newToken != null) {
                        AppLogger.i("Token refreshed successfully, reconnecting with new token")
                        client.token = newToken
                        // With no stored host there is nothing to connect to, so the coroutine
                        // ends after keeping the new token.
                        val currentHost = client.host ?: return@launch
                        client.connect(currentHost, newToken)
                    } else {
                        AppLogger.i("Token refresh failed, session will be handled by TokenRefreshProvider")
                    }
                } catch (e: Exception) {
                    AppLogger.e(e, "Error during token refresh in handleUnauthorizedError: ${e.message}")
                }
            }
            return
        }

        client.reconnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        AppLogger.i("onClosed: code=$code, reason=$reason")
        // A socket that connect() or disconnect() has already replaced leaves the state alone.
        if (webSocket !== client.socket) return
        client.connectionState.value = ConnectionState.DISCONNECTED
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        AppLogger.i("onClosing: code=$code, reason=$reason")
        // This uses the same current-socket check as onClosed, so the closing handshake of a
        // replaced socket cannot mark a newer connection DISCONNECTED.
        if (webSocket !== client.socket) return
        client.connectionState.value = ConnectionState.DISCONNECTED
    }
}
