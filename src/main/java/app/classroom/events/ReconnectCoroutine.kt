/*
 * Checks a WebSocketClient every 15 seconds in an endless suspending loop, and calls reconnect
 * when a token is set but the client does not report CONNECTED.
 */
package app.classroom.events

import logging.AppLogger
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Keep-alive monitor that reconnects [client] whenever its connection is lost.
 */
class ReconnectCoroutine(private val client: WebSocketClient) {

    suspend fun keepAlive() {
        delay(15.seconds)
        while (true) {
            try {
                if (client.token != null && !client.isConnected()) {
                    AppLogger.i("Keep-alive monitor: connection lost, attempting reconnection")
                    client.reconnect()
                }
            } catch (e: Exception) {
                // Errors are logged rather than rethrown, so one failed check does not end the
                // loop.
                AppLogger.e(e, "Keep-alive monitor error: ${e.message}")
            }
            delay(15.seconds)
        }
    }
}
