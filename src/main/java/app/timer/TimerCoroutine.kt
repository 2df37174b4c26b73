/*
 * Updates the class countdown in the view model's state about once a second until it reaches zero,
 * and returns at once unless the session is ACTIVE.
 */
package app.timer

import android.os.SystemClock
import app.classdetails.session.SessionStatus
import app.classroom2.StudentViewModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.TimerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * The class's countdown, once a second while the session is ACTIVE: the time left until the
 * session's start plus its duration, with the server's time of the details load carried on by the
 * monotonic clock since [startElapsedRealtime]. The duration is read on each tick, so an extension
 * shows at once. At zero the timer stops.
 */
suspend fun timerCoroutine(viewModel: StudentViewModel, startElapsedRealtime: Long, sessionStatus: SessionStatus) {
    if (sessionStatus != SessionStatus.ACTIVE) return
    while (true) {
        val state = viewModel._uiState.value
        val total = state.classDurationMinutes * 60_000L
        // The server time is advanced by monotonic elapsed time, so changing the device clock does
        // not move it.
        val now = state.currentUtcDatetime + (SystemClock.elapsedRealtime() - startElapsedRealtime)
        // A start at T with 45 minutes gives a total of 2,700,000 ms; 600,000 ms after T the
        // remainder is 2,100,000 ms and the progress about 0.78.
        val remaining = (state.classStartTime + total - now).coerceAtLeast(0L)
        // A duration of zero or less gives progress 0 instead of dividing by zero.
        val progress = if (total > 0) remaining.toFloat() / total else 0f
        viewModel._uiState.update { it.copy(timerState = TimerState(remaining, progress, remaining > 0)) }
        // The zero state is written before returning, so the last TimerState has 0 remaining and
        // its flag false.
        if (remaining == 0L) return
        delay(1000)
    }
}
