/*
 * Handles the result of an activity launched for a class and prepares the StudentViewModel from
 * it. Only a RESULT_OK result that carries data is acted on. If the view model is already set up
 * for the same class and that class's screen-share session is active, the running session is
 * resumed. Otherwise the view model is reset, stores the result intent and class parameters,
 * starts loading and observing the class when an id is present, and launches six long-running
 * coroutines whose jobs it keeps. Because the class implements the function type, an instance can
 * be passed straight in as the result callback.
 */
package app.classroom.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.classroom2.ClassroomCoroutine
import app.classroom2.StudentViewModel
import app.classdetails.state.ClassDetailUiState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EvneRexResultHandler(
    private val viewModel: StudentViewModel,
    private val classId: String?,
    private val classFolder: String?,
    private val isAutoJoin: Boolean,
    private val participationCode: String?,
    private val lessonNumber: Int?,
    private val lessonSessionId: Int?,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result without data is ignored in the same way as a cancelled one, and the
            // view model is left untouched.
            val data = result.data ?: return
            // A null classId becomes "", so the live check compares against "" and the fresh path
            // below skips loading.
            val id = classId ?: ""
            val folder = classFolder ?: ""
            val uiState = viewModel.mutableUiState
            // A session that is still running for the same class is resumed instead of being set up again.
            val isLiveClass =
                viewModel.isInitialized &&
                    viewModel.currentClassId == id &&
                    viewModel.screenShareContract.isSessionActiveFor(id)
            AppLogger.logDebug(
                "init() classId=$id  isInitialized=${viewModel.isInitialized} isAutoJoin=$isAutoJoin" +
                    " isLiveClass=$isLiveClass",
            )
            if (isLiveClass) {
                // The resume path only clears the loading flag and does not load or observe the
                // class again.
                uiState.update { it.copy(isLoading = false) }
                val liveClassJob = viewModel.liveClassJob
                // A new live-class coroutine is started only if none exists or the previous one
                // has finished, so two never run together from here.
                if (liveClassJob == null || !liveClassJob.isActive) {
                    viewModel.liveClassJob =
                        viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 3))
                }
            } else {
                // The reset happens before any new value is stored, so the assignments below hold
                // the new class's values afterwards.
                viewModel.reset()
                uiState.value = ClassDetailUiState()
                viewModel.resultIntent = data
                viewModel.isInitialized = true
                viewModel.currentClassId = id
                viewModel.classFolder = folder
                viewModel.participationCode = participationCode ?: ""
                viewModel.lessonNumber = lessonNumber
                viewModel.lessonSessionId = lessonSessionId
                if (id.isNotEmpty()) {
                    viewModel.loadClass(id, isAutoJoin = isAutoJoin, classFolder = folder)
                    viewModel.observeClass(id)
                    viewModel.observeLesson(id)
                    viewModel.observeRoster(id)
                    viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 1))
                } else {
                    // With no id, the loading flag is cleared directly so the screen does not stay
                    // in its loading state.
                    uiState.update { it.copy(isLoading = false) }
                }
                // Each job is kept on the view model so later calls can check or replace it, as
                // the resume path does for liveClassJob.
                viewModel.stateJob = viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 7))
                viewModel.updatesJob = viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 2))
                viewModel.eventsJob = viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 5))
                viewModel.liveClassJob = viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 3))
                viewModel.progressJob = viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 6))
                viewModel.statusJob = viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 4))
            }
        }
    }
}
