/*
 * Fetches one classroom's details by id and copies them into the view model's UI state, then
 * caches the name and icon so a later failed fetch can still fill the header. Every step reads the
 * current `_uiState.value` and writes back a copy, so the writes apply in order and each keeps the
 * fields set before it. On success it may launch a screen-share fetch, and it restarts or zeroes
 * the session timer based on the stored status. On failure it restores cached values, records an
 * error message and may raise the offline dialog.
 */
package app.classroom2

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.classdetails.state.OfflineError
import app.classdetails.session.SessionStatus
import app.device2.Failure
import app.device2.Success
import app.timer.timerCoroutine
import logging.AppLogger
import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassDetailModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassIconModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.TimerState
import kotlinx.coroutines.launch

class ClassDetailsLoader(
    private val classroomId: String,
    private val showLoading: Boolean = false,
    private val viewModel: StudentViewModel,
    private val startScreenShare: Boolean,
    private val studentId: String
) {
    suspend fun load() {
        // The loading flag is raised only on request, but both result branches clear it, so it
        // never stays set after `load()` returns.
        if (showLoading) {
            viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true)
        }
        val result = viewModel.classDetailUseCase.repository.getClassDetailById(classroomId)
        when (result) {
            is Success -> {
                AppLogger.info("getClassDetails success")
                val data: ClassDetailModel = result.value
                // An ended session has its duration forced to zero in state, so a stored 45
                // minutes becomes 0, while every other status keeps the fetched value.
                val isEnded = data.sessionStatus == SessionStatus.ENDED

                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,

                    name = data.name,
                    teacherName = data.teacherName,
                    description = data.description,
                    classDurationMinutes = if (isEnded) 0 else data.classDurationMinutes,
                    classStartTime = data.startTime,
                    currentUtcDatetime = data.currentUtcDatetime,
                    startedBy = data.startedBy,
                    participationCode = data.participationCode,

                    teacherId = data.teacherId,
                    sessionStatus = data.sessionStatus,
                    classroomIcon = data.classroomIcon,
                )
                // Cached so the header can still be shown when a later fetch fails offline
                viewModel.classNameCache = data.name
                // The icon id and color are cached separately, and the failure branch rebuilds a
                // `ClassIconModel` only when both are non-null.
                viewModel.classIconId = data.classroomIcon?.iconId
                viewModel.classIconColor = data.classroomIcon?.iconColor
                if (startScreenShare) {
                    viewModel._uiState.value = viewModel._uiState.value.copy(isVideoFullscreen = false)
                    // This runs in `viewModelScope` as its own coroutine, so `load()` continues to
                    // the timer logic without waiting for it.
                    viewModel.viewModelScope.launch {
                        ClassroomFetchCoroutine(3, studentId, viewModel).run()
                    }
                }

                // The previous timer is cancelled before the status check, so a repeated `load()`
                // does not leave an earlier timer job running beside the new one.
                viewModel.timerJob?.cancel()
                // This reads the status just written above, which equals the fetched
                // `data.sessionStatus`.
                val sessionStatus = viewModel._uiState.value.sessionStatus
                if (sessionStatus != SessionStatus.ACTIVE) {
                    viewModel._uiState.value = viewModel._uiState.value.copy(timerState = TimerState(0L, 0f, false))
                } else {
                    // The start point comes from the monotonic clock, which ignores wall-clock
                    // changes, and is taken before launching so the timer measures from this
                    // moment.
                    val startElapsedRealtime = SystemClock.elapsedRealtime()

                    viewModel.timerJob = viewModel.viewModelScope.launch {
                        timerCoroutine(
                            viewModel,
                            startElapsedRealtime = startElapsedRealtime,
                            sessionStatus = sessionStatus
                        )
                    }

                }
            }

            is Failure -> {
                // The cache applies only if an earlier success stored a non-empty name; otherwise
                // the name and icon in state are left untouched.
                val cachedName = viewModel.classNameCache
                if (!cachedName.isNullOrEmpty()) {
                    AppLogger.info("Applying offline cached class details: name=$cachedName, iconId=${viewModel.classIconId}, iconColor=${viewModel.classIconColor}")
                    viewModel._uiState.value = viewModel._uiState.value.copy(
                        name = cachedName,
                        classroomIcon = viewModel.classIconId?.let { id ->
                            viewModel.classIconColor?.let { color ->
                                ClassIconModel(id, color)
                            }
                        }
                    )
                }
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = result.exception.message ?: "Failed to fetch class details"
                )
                // The dialog appears only when offline and the status left in state, from an
                // earlier success or the initial value, is not `ACTIVE`.
                if (!viewModel.isNetworkAvailable() && viewModel._uiState.value.sessionStatus != SessionStatus.ACTIVE) {
                    viewModel._uiState.value = viewModel._uiState.value.copy(dialogState = OfflineError)
                }
            }
        }
    }
}
