/*
 * Restarts or starts screen sharing for a StudentViewModel: type 0 runs handleFreshMediaProjection
 * and any other value runs startScreenShare. The restart path disconnects from the room, waits 200
 * ms, launches a new instance of type 1 with the same intent, and asks for class state.
 * startScreenShare reads the token and url that a successful join stored in uiState. It passes
 * them, with the intent and the screen aspect ratio, to joinClassUseCase and reports the outcome
 * through isLoading and screenShareState.
 */
package app.classroom2

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.classdetails.state.ErrorState
import app.device2.Failure
import app.device2.Success
import logging.AppLogger
import app.timer.ui.getScreenAspectRatio
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScreenShareCoroutine(
    private val type: Int,
    private val viewModel: StudentViewModel,
    private val intent: Intent?
) {
    suspend fun run() {
        when (type) {
            0 -> handleFreshMediaProjection()
            else -> startScreenShare()
        }
    }

    private suspend fun handleFreshMediaProjection() {
        try {
            // A null intent ends this path early, but the finally block still calls clearLoading.
            if (intent == null) {
                return
            }
            // Disconnect first
            viewModel.screenShareContract.disconnect().onFailure { error ->
                AppLogger.error("Failed to disconnect: ${error.message}")
            }.onSuccess {
                AppLogger.info("Disconnected from LiveKit room successfully")
            }
            // Wait a bit for disconnect to complete
            delay(200)
            // Restart screen share with the fresh intent
            viewModel.viewModelScope.launch {
                // The launched instance runs on its own, so this method's finally clears loading
                // before the share attempt ends, and startScreenShare resets isLoading itself.
                ScreenShareCoroutine(
                    1,
                    viewModel,
                    intent
                ).run()
            }
            viewModel.requestClassState(viewModel.classId)
            AppLogger.info("Screen share restarted with fresh intent")
        } catch (e: Exception) {
            AppLogger.error(e, "Error in handleFreshMediaProjection")
        } finally {
            viewModel.clearLoading()
        }
    }

    private suspend fun startScreenShare() {
        val currentState = viewModel.uiState.value
        val currentToken = currentState.liveKitToken
        val currentUrl = currentState.liveKitUrl
        // A missing teacherId or participationCode becomes an empty string and does not stop the
        // call; only the token and url are required.
        val teacherId = currentState.teacherId ?: ""
        val participationCode = currentState.participationCode ?: ""

        // For example, an empty token counts as not connected even when the url is set.
        if (currentToken.isNullOrEmpty() || currentUrl.isNullOrEmpty()) {
            viewModel.uiState.value = viewModel.uiState.value.copy(screenShareState = ErrorState("Not connected to class. Please join the class first."))
            return
        }
        val screenAspectRatio = viewModel.context.getScreenAspectRatio()
        // call JoinClassUseCase to connect to LiveKit
        when (val result = viewModel.joinClassUseCase.joinClass(
            url = currentUrl,
            token = currentToken,
            sessionId = viewModel.classId,
            participantId = viewModel.classId,
            teacherId = teacherId,
            participationCode = participationCode,
            intent = intent,
            aspectRatio = screenAspectRatio
        )) {
            is Success -> {
                AppLogger.info("Screen share started successfully")

                // A successful start only clears isLoading and leaves screenShareState unchanged.
                viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = false)
            }

            is Failure -> {
                // If the exception has no message, "Failed to start screen share" is shown
                // instead.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isLoading = false,
                    screenShareState = ErrorState(message = result.exception.message ?: "Failed to start screen share")
                )
                AppLogger.error(result.exception, "Failed to start screen share")
            }
        }
    }
}
