/*
 * Sends a websocket request asking for one student's state in a class and turns the send outcome
 * into a Result. The returned value reports only whether the request was sent, not the state
 * itself.
 */
package app.classstate

import app.classroom.ClassroomRepository
import app.device2.Failure
import app.device2.Result
import app.device2.Success
import com.samsung.android.talrivel.core.network.websocket.model.StateQueryRequest
import logging.AppLogger
import usecase.GetUserStateUseCase

/**
 * Use case for getting user state.
 */
class UserStateQuery(private val repository: ClassroomRepository) : GetUserStateUseCase {
  
  override fun getUserState(classId: String, userId: String): Result<Unit> {
    AppLogger.info("getUserState: classId=$classId, studentId=$userId")
    
    return try {
      val repo = repository.deviceControlRepository
      
      // The student is both the sender and the target of the query
      val request = StateQueryRequest.createUserStateRequest(userId, classId, userId)
      
      // A false return becomes a Failure rather than an exception.
      val sent = repo.webSocketManager.send(request)
      
      if (sent) {
        AppLogger.info("Get user state request sent successfully")
        Success(Unit)
      } else {
        AppLogger.warn("Failed to send get user state request")
        Failure(Exception("Failed to send get user state request"))
      }
    } catch (e: Exception) {
      AppLogger.error("Exception in get user state: ${e.message}", e)
      // Only the message is carried over, so the returned Failure loses the original exception's
      // type and stack trace.
      Failure(Exception(e.message ?: "Unknown error occurred"))
    }
  }
}
