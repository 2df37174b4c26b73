package app.classroom.events

import android.net.ConnectivityManager
import android.net.Network
import logging.AppLogger

/**
 * NetworkCallback that triggers WebSocket reconnection when network becomes available.
 * Registered in WebSocketClient init{} to detect network recovery.
 */
class NetworkAvailabilityCallback(private val client: WebSocketClient) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        AppLogger.i("Network available, attempting reconnection")
        // reconnect() also skips CONNECTING. This check only adds the token guard and avoids
        // needless calls.
        if (client.token != null && client.connectionState.value != ConnectionState.CONNECTED) {
            client.reconnect()
        }
    }
}
