package app.classstate

import android.content.Intent
import app.classroom.ClassroomRepository
import app.device2.Failure
import app.device2.Result

class JoinClassUseCase(
    val repository: ClassroomRepository
) {
    /** Starts sharing to the room [sessionId] of the class [participantId] with the join's token and url. */
    suspend fun joinClass(
        url: String,
        token: String,
        sessionId: String,
        participantId: String,
        teacherId: String,
        participationCode: String,
        intent: Intent?,
        aspectRatio: Float
    ): Result<Unit> {
        // Repository exceptions are caught and returned as a Failure, so callers always receive a
        // Result instead of the call throwing.
        return try {
            repository.publishStartScreenShareEvent(
                token, url, sessionId, participantId, teacherId, participationCode, intent, aspectRatio
            )
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
