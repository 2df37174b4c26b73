package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Acknowledgment event sent by student to server.
 *
 * @property type Message type identifier (defaults to [EventType.ACK], always encoded)
 * @property classId Class ID for the acknowledged operation
 * @property operationId ID of the operation being acknowledged
 * @property senderId ID of the sender
 * @property status Acknowledgment event (ack/nack)
 */
@Serializable
data class StudentAckResponse(
    @EncodeDefault
    val type: String = EventType.ACK.value,
    val classId: String,
    val operationId: String,
    val senderId: String,
    val status: String
) : WebSocketRequest {
    override fun serialize(json: Json): String =
        json.encodeToString(serializer(), this)

    /**
     * The factories fix status to an AckEvent value. The constructor itself accepts any status
     * string and checks no IDs for being empty.
     */
    companion object {
        /**
         * Creates an acknowledgment response.
         *
         * @param classId The class ID of the operation
         * @param operationId ID of the operation to acknowledge
         * @param senderId The ID of the sender
         * @return Formatted StudentAckResponse with [AckEvent.ACK] status
         */
        fun createAck(
            classId: String,
            operationId: String,
            senderId: String
        ): StudentAckResponse {
            // Type stays at its ACK default. Only status tells an ack from a nack.
            return StudentAckResponse(
                classId = classId,
                operationId = operationId,
                senderId = senderId,
                status = AckEvent.ACK.value
            )
        }

        /**
         * Creates a negative acknowledgment response.
         *
         * @param classId The class ID of the operation
         * @param operationId ID of the operation to reject
         * @param senderId The ID of the sender
         * @return Formatted StudentAckResponse with [AckEvent.NACK] status
         */
        fun createNack(
            classId: String,
            operationId: String,
            senderId: String
        ): StudentAckResponse {
            // Same fields as createAck, so the server matches it to the operation by classId and
            // operationId.
            return StudentAckResponse(
                classId = classId,
                operationId = operationId,
                senderId = senderId,
                status = AckEvent.NACK.value
            )
        }
    }
}
