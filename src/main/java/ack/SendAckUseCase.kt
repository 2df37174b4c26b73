package ack

import app.classroom.events.ClassSocketController
import javax.inject.Inject

/** Answers a teacher's operation on the class socket: ACK when [success], else NACK. */
class SendAckUseCase @Inject constructor(private val controller: ClassSocketController) {
    operator fun invoke(success: Boolean, classId: String, senderId: String, operationId: String) =
        controller.sendAck(success, classId, senderId, operationId)

    fun execute(success: Boolean, classId: String, senderId: String, operationId: String) =
        invoke(success, classId, senderId, operationId)
}
