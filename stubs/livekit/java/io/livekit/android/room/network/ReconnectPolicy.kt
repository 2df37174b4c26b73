/* Stand-in for LiveKit's reconnect policy types (see io.livekit.android.LiveKit). */
package io.livekit.android.room.network

import kotlin.time.Duration

/** [retryCount] attempts have failed over [elapsedTime] since the connection was lost. */
data class ReconnectContext(val retryCount: Int, val elapsedTime: Duration)

interface ReconnectPolicy {
    /** The wait before the next attempt, or null to give up. */
    fun getNextRetryDelay(context: ReconnectContext): Duration?
}
