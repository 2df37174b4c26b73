package app.screenshare.control

import io.livekit.android.room.network.ReconnectContext
import io.livekit.android.room.network.ReconnectPolicy
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implements a stepped backoff strategy for LiveKit reconnections.
 *
 * @return The delay before the next reconnection attempt.
 * Returns null if no further reconnection attempts should be made.
 */
class ReconnectBackoffPolicy : ReconnectPolicy {
    /**
     * Retries 0–4 wait 2s, retries 5–9 wait 5s, and every later retry waits 10s. Once an hour has
     * elapsed, null ends reconnection.
     */
    public final override fun getNextRetryDelay(context: ReconnectContext): Duration? {
        // The time limit is checked first, so it stops retries at any retry count.
        if (context.elapsedTime >= 1.toDuration(DurationUnit.HOURS)) {
            return null
        }
        if (context.retryCount < 5) {
            return 2.toDuration(DurationUnit.SECONDS)
        }
        if (context.retryCount < 10) {
            return 5.toDuration(DurationUnit.SECONDS)
        }
        if (context.retryCount < 20) {
            return 10.toDuration(DurationUnit.SECONDS)
        }
        // Cap the interval at 10 seconds.
        return 10.toDuration(DurationUnit.SECONDS)
    }
}
