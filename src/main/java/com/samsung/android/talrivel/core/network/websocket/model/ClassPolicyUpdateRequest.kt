/*
 * Builds the class policy update message sent over WebSocket and turns it into JSON text through
 * serialize. The type field defaults to the class policy update event value. The companion
 * factories fill every other field, and clearScreenSharerId reuses create with a fixed key.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Class policy update request model.
 * This is used to send class-related policy updates via WebSocket.
 */
@Serializable
data class ClassPolicyUpdateRequest(
    val type: String = EventType.CLASS_POLICY_UPDATE.value,
    val senderId: String,
    val classId: String,
    val operationId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val receiverIds: List<String>
) : WebSocketRequest {

    /**
     * Encodes with the caller's Json instance through this class's generated serializer. Unless
     * that Json has encodeDefaults on, the defaulted type field is left out of the output.
     */
    override fun serialize(json: Json): String {
        return json.encodeToString(serializer(), this)
    }

    companion object {
        fun create(
            senderId: String,
            classId: String,
            operationId: String,
            eventTypeKey: String,
            eventTypeValue: String,
            receiverIds: List<String>
        ): ClassPolicyUpdateRequest {
            return ClassPolicyUpdateRequest(
                senderId = senderId,
                classId = classId,
                operationId = operationId,
                eventTypeKey = eventTypeKey,
                eventTypeValue = eventTypeValue,
                receiverIds = receiverIds
            )
        }

        fun clearScreenSharerId(
            senderId: String,
            classId: String,
            operationId: String,
            receiverIds: List<String>
        ): ClassPolicyUpdateRequest {
            // Fixes the key to the screen sharer id event and sends an empty value with it.
            return create(
                senderId = senderId,
                classId = classId,
                operationId = operationId,
                eventTypeKey = TeacherEvent.SCREEN_SHARER_ID.value,
                eventTypeValue = "",
                receiverIds = receiverIds
            )
        }
    }
}
