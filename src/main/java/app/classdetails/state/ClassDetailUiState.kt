/*
 * Immutable snapshot of a class-detail screen: loading and error flags, class and teacher details,
 * roster and groups, timing, screen-share and LiveKit join data, button and dialog states,
 * connection flags and navigation signals. The defaults describe a screen that has not loaded yet,
 * since isLoading starts true and sessionStatus starts UNKNOWN.
 */
package app.classdetails.state

import app.classdetails.session.SessionStatus
import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassIconModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.StudentEntity
import com.samsung.android.talrivel.feature.classdetails.domain.model.TimerState

/**
 * Of the three button states, only raiseHandButtonState is nullable, although it still defaults to
 * a ButtonState.
 */
data class ClassDetailUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val name: String = "",
    val teacherName: String = "",
    val description: String = "",
    val classDurationMinutes: Int = 0,
    val students: List<StudentEntity> = emptyList(),
    val groups: List<StudentEntity> = emptyList(),
    val myGroupName: String? = null,
    val notices: List<Any> = emptyList(),
    val classStartTime: Long = 0L,
    val classEndTime: Long = 0L,
    val currentUtcDatetime: Long = 0L,
    val timerState: TimerState = TimerState(0L, 0.0f, false),
    val screenShareState: ScreenShareUiState = ScreenShareUiState.Hidden,
    val isVideoFullscreen: Boolean = false,
    val isJoining: Boolean = false,
    val joinError: String? = null,
    val liveKitToken: String? = null,
    val liveKitUrl: String? = null,
    val startedBy: String? = null,
    val participationCode: String? = null,
    val teacherId: String? = null,
    val sessionStatus: SessionStatus = SessionStatus.UNKNOWN,
    val shareButtonState: ButtonState = ButtonState(),
    val raiseHandButtonState: ButtonState? = ButtonState(),
    val askToLeaveButtonState: ButtonState = ButtonState(),
    val dialogState: ClassDetailsDialogState? = null,
    val hasOverlayPermission: Boolean? = null,
    val hasJoinedClass: Boolean = false,
    val isConnectionLost: Boolean = false,
    val isReconnecting: Boolean = false,
    val currentUserId: String? = null,
    val classroomIcon: ClassIconModel? = null,
    val shouldNavigateBack: Boolean = false,
    val rejoinRequired: Boolean = false
) {
    // This is true unless the session is ACTIVE and the class has been joined; for example, ACTIVE
    // with hasJoinedClass false gives true, and the defaults (UNKNOWN, false) also give true.
    val isSessionInactive: Boolean
        get() = sessionStatus != SessionStatus.ACTIVE || !hasJoinedClass
}
