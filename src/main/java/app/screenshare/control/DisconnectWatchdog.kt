package app.screenshare.control

import app.classroom.events.ConnectionState
import logging.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Observes the WebSocket connection state. When the socket is still disconnected one
 * minute after a check was started, the screen share service is stopped so that all
 * restrictions are released.
 */
class DisconnectWatchdog(val deps: ScreenShareDependencies) {

    /**
     * Keeps collecting in deps.scope until that scope or the returned Job is cancelled.
     */
    fun watch(): Job = deps.scope.launch {
        AppLogger.info("Watchdog started — observing WebSocket connection state")
        // Each false emission launches its own one-minute check. That check reads the live
        // connection state, not the emitted value.
        deps.deviceControlRepository.webSocketManager.connectionState.collect { connected ->
            if (connected != ConnectionState.CONNECTED) {
                checkAfterOneMinute()
            }
        }
    }

    fun checkAfterOneMinute(): Job = deps.scope.launch {
        // 60000 ms is one minute.
        delay(60000L)
        if (!deps.deviceControlRepository.webSocketManager.isConnected()) {
            AppLogger.warn("WebSocket still disconnected after 1 minute. Releasing all restrictions.")
            deps.stopService()
        } else {
            AppLogger.info("WebSocket reconnected within 1 minute. No action needed.")
        }
    }
}
