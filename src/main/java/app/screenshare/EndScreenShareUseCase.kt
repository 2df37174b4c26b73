package app.screenshare

import app.livekit.LiveKitRoomManager
import app.token.StatusRequest
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest
import logging.AppLogger
import room.ScreenShareDataSource
import state.ScreenShareState

/**
 * Use case for ending a screen share session.
 *
 * Sends an update screen share state request.
 */
class EndScreenShareUseCase(private val repository: ScreenShareDataSource) {

    /**
     * Send an end screen share request.
     *
     * @param deviceId Sender ID
     * @param classId Class ID
     * @param studentId Student ID
     * @param screenShareState Current screen share state
     * @return StatusRequest indicating success or error
     */
    fun sendEndScreenShareRequest(
        deviceId: String,
        classId: String,
        studentId: String,
        screenShareState: ScreenShareState,
        reason: List<String>
    ): StatusRequest<Unit> {
        // The data source must be a LiveKitRoomManager to reach its device control socket.
        with(repository as LiveKitRoomManager) {
            AppLogger.info("sendEndScreenShareRequest: classId=$classId, senderId=$deviceId")
            return try {
                val deviceControlClient = deviceControlRepository
                val request = StudentActionRequest.updateScreenShareStateRequest(
                    deviceId,
                    classId,
                    studentId,
                    screenShareState,
                    reason
                )
                // A false return is a send failure and becomes ErrorMessage, not an exception.
                val success = deviceControlClient.webSocketClient.sendStudentAction(request)
                if (success) {
                    AppLogger.info("End screen share request sent successfully")
                    StatusRequest.Success(
                        Unit
                    )
                } else {
                    AppLogger.error("Failed to send end screen share request")
                    StatusRequest.ErrorMessage("Failed to send end screen share request" )
                }
            } catch (e: Exception) {
                AppLogger.exception(e, "Exception in sendEndScreenShareRequest: ${e.message}")
                // The message can be null, so a fixed fallback text is returned.
                StatusRequest.ErrorMessage(e.message ?: "Unknown error occurred")
            }
        }
    }
}
