package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Request model for querying state from the server.
 *
 * Used for CLASS_STATE and USER_STATE queries via WebSocket.
 *
 * @property type Message type identifier (defaults to [EventType.GET_STATE], always encoded)
 * @property senderId The ID of the sender of the query
 * @property classId The class ID to query state for
 * @property eventTypeKey The type of state to query (CLASS_STATE or USER_STATE)
 * @property targetUserId Optional user ID to query (only set for USER_STATE query)
 */
@Serializable
data class StateQueryRequest(
    @EncodeDefault
    val type: String = EventType.GET_STATE.value,
    val senderId: String,
    val classId: String,
    val eventTypeKey: String,
    val targetUserId: String? = null,
) : WebSocketRequest {
    override fun serialize(json: Json): String =
        json.encodeToString(serializer(), this)

    /**
     * The constructor takes any eventTypeKey string. These factories pin it to a StudentEvent
     * value.
     */
    companion object {
        /**
         * Creates a class state query request.
         *
         * @param senderId The ID of the sender
         * @param classId The class ID to query
         * @return Formatted StateQueryRequest for class state
         */
        fun createClassStateRequest(
            senderId: String,
            classId: String
        ): StateQueryRequest {
            // targetUserId stays at its null default. Whether it is left out or written as null
            // depends on the Json settings passed to serialize.
            return StateQueryRequest(
                senderId = senderId,
                classId = classId,
                eventTypeKey = StudentEvent.CLASS_STATE.value
            )
        }

        /**
         * Creates a user state query request.
         *
         * @param senderId The ID of the sender of the query
         * @param classId The class ID containing the target
         * @param targetUserId The user ID to query state for
         * @return Formatted StateQueryRequest for user state
         */
        fun createUserStateRequest(
            senderId: String,
            classId: String,
            targetUserId: String
        ): StateQueryRequest {
            // This is the only factory that sets targetUserId. Type keeps its GET_STATE default in
            // both factories.
            return StateQueryRequest(
                senderId = senderId,
                classId = classId,
                eventTypeKey = StudentEvent.USER_STATE.value,
                targetUserId = targetUserId
            )
        }
    }
}
