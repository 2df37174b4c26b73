/*
 * Holds remaining milliseconds, progress and a running flag that defaults to false.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

data class TimerState(
    val remainingTimeMillis: Long,
    val timerProgress: Float,
    val isTimerRunning: Boolean = false
)
