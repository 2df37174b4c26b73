package app.classstate

import android.content.Intent
import app.classroom.ClassroomRepository
import app.device2.Failure
import app.device2.Result

class JoinClassUseCase(
    private val repository: ClassroomRepository
) {
    suspend operator fun invoke(
        roomId: String,
        participantId: String,
        token: String,
        livekitUrl: String,
        teacherName: String? = null,
        studentName: String? = null,
        screenCaptureIntent: Intent,
        density: Float
    ): Result<Boolean> {
        // Repository exceptions are caught and returned as a Failure, so callers always receive a
        // Result instead of the call throwing.
        return try {
            repository.publishStartScreenShareEvent(
                roomName = roomId,
                participantId = participantId,
                livekitToken = token,
                livekitUrl = livekitUrl,
                teacherName = teacherName,
                studentName = studentName,
                mediaProjectionPermissionResultData = screenCaptureIntent,
                density = density
            )
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
