package app.screenshare.control

import app.classroom.events.ClassSocketController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Helper class that encapsulates all shared dependencies and state needed by helpers.
 */
class ScreenShareDependencies(
    val deviceControlRepository: ClassSocketController,
    val scope: CoroutineScope,
    val stopService: () -> Unit
) {
    /**
     * Job handles shared between the helpers that hold this object. Null means no job is stored.
     */
    var retryJob: Job? = null
    var restartJob: Job? = null
}
