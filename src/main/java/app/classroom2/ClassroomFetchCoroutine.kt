/*
 * Loads classroom data into a StudentViewModel, or joins a class, choosing one operation from the
 * integer type given at construction: 0 loads students, 1 loads groups, 2 loads notices, and any
 * other value joins. Each path calls a repository, then writes the outcome into viewModel.uiState
 * by copying the current value, so only the fields it touches change. When a list fails to load,
 * that list is reset to empty. A successful join stores the token and url that
 * ScreenShareCoroutine later reads, launches a ScreenShareCoroutine of type 0 on the view model's
 * scope, and then requests class state.
 */
package app.classroom2

import androidx.lifecycle.viewModelScope
import app.classdetails.state.RaiseHandButtonState
import app.device2.Failure
import app.device2.Success
import logging.AppLogger
import app.classdetails.session.SessionStatus
import com.samsung.android.talrivel.feature.classdetails.domain.model.StudentEntity
import kotlinx.coroutines.launch

// getStudents => 0
// getGroups => 1
// getNotices => 2
// joinClass => 3
class ClassroomFetchCoroutine(
    private val type: Int,
    private val classroomId: String,
    private val viewModel: StudentViewModel
) {
    /**
     * Any type other than 0, 1 or 2 falls through to joinClass, so type 3 and type -1 both join.
     */
    suspend fun run() {
        when (type) {
            0 -> fetchStudents()
            1 -> fetchGroups()
            2 -> fetchNotices()
            else -> joinClass()
        }
    }


    private suspend fun fetchStudents() {
        AppLogger.info("getClassroomStudents: classroomId=$classroomId")
        when (val result = viewModel.classDetailUseCase.repository.getStudents(classroomId)) {
            is Success -> {
                val students = result.data
                AppLogger.info("getClassroomStudents->success: ${students.size} students")
                // The fetched students are combined with the participant IDs the screen share
                // contract currently reports as online, and the result replaces the whole students
                // list.
                val studentsWithStatus = viewModel.withOnlineStatus(
                    students,
                    viewModel.screenShareContract.getCurrentOnlineParticipantIds()
                )
                viewModel.uiState.value = viewModel.uiState.value.copy(students = studentsWithStatus)
            }

            is Failure -> {
                AppLogger.error("Failed to fetch classroom students: ${result.exception.message}")
                // The list is cleared on failure rather than kept, so students from an earlier
                // load do not stay on screen.
                viewModel.uiState.value = viewModel.uiState.value.copy(students = emptyList())
            }
        }
    }

    private suspend fun fetchGroups() {
        AppLogger.debug("getGroups: classroomId=$classroomId")
        when (val groupsResult = viewModel.getGroupsUseCase.repository.getGroups(classroomId)) {
            is Success -> {
                val groupData = groupsResult.data
                @Suppress("UNCHECKED_CAST") val students = groupData.students as List<StudentEntity>
                AppLogger.info("getGroups->success: ${students.size} students, groupName=${groupData.name}")
                val studentsWithStatus =
                    viewModel.withOnlineStatus(
                        students,
                        viewModel.screenShareContract.getCurrentOnlineParticipantIds()
                    )
                // The group members and the group name are written in a single copy, so the two
                // always update together.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    groups = studentsWithStatus,
                    myGroupName = groupData.name
                )
            }

            is Failure -> {
                AppLogger.error("Failed to fetch groups: ${groupsResult.exception.message}")
                viewModel.uiState.value = viewModel.uiState.value.copy(groups = emptyList())
            }
        }
    }

    private suspend fun fetchNotices() {
        AppLogger.debug("getNotices: classroomId=$classroomId")
        // A failure here clears the notices without logging the error.
        when (val noticesResult = viewModel.getNoticesUseCase.repository.getNotices(classroomId)) {
            is Success -> viewModel.uiState.value = viewModel.uiState.value.copy(notices = noticesResult.data)
            is Failure -> viewModel.uiState.value = viewModel.uiState.value.copy(notices = emptyList())
        }
    }

    private suspend fun joinClass() {

        AppLogger.info("joinClass: classroomId=${viewModel.classId}")
        // isJoining is set before the repository call, and both the success and failure branches
        // set it back to false.
        viewModel.uiState.value = viewModel.uiState.value.copy(isJoining = true)

        when (val joinClassResult =
            viewModel.joinClassDetailUseCase.repository.joinClass(classroomId)) {
            is Failure -> {
                AppLogger.error("joinClass->error ${joinClassResult.exception.message}")
                // If the exception has no message, the text "Failed to join class" is used
                // instead.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    joinError = joinClassResult.exception.message ?: "Failed to join class",
                    isJoining = false
                )
                // Join class failed, save state with Join button enabled for retry
                if (!viewModel.isNetworkAvailable() && viewModel.uiState.value.sessionStatus != SessionStatus.ACTIVE) {
                    // The Join state is set only when the network is unavailable and the session
                    // is not ACTIVE; in every other case the button state stays as it was.
                    viewModel.uiState.value = viewModel.uiState.value.copy(raiseHandButtonState = RaiseHandButtonState.Join)
                }
                return
            }

            is Success -> {
                AppLogger.info("joinClass->success")
                // startScreenShare reads this token and url, and it reports an error if either one
                // is null or empty.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isJoining = false,
                    hasJoinedClass = true,
                    liveKitToken = joinClassResult.data.token,
                    liveKitUrl = joinClassResult.data.url
                )
                viewModel.sendStudentName(classroomId)
                // Get fresh intent and call handleFreshMediaProjection
                val freshIntent = viewModel.shareIntent
                // The restart runs in its own coroutine, so joinClass does not wait for the
                // disconnect delay, and requestClassState runs right away.
                viewModel.viewModelScope.launch {
                    ScreenShareCoroutine(
                        0,
                        viewModel,
                        freshIntent
                    ).run()
                }
                // Request classState to get current session status
                viewModel.requestClassState(viewModel.classId)
            }
        }
    }
}
