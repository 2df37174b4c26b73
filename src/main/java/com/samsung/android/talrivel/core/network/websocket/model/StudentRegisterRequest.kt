/*
 * Builds the register request with the sender, class and participation code, and turns it into
 * JSON through the given Json instance.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StudentRegisterRequest(
    // Always written, even when it still holds the default value
    @EncodeDefault
    val type: String = EventType.REGISTER.value,
    val senderId: String,
    val classId: String,
    val participationCode: String
) : WebSocketRequest {
    /**
     * Uses the caller's Json settings, but EncodeDefault keeps type in the output even when that
     * instance drops default values.
     */
    override fun serialize(json: Json): String = json.encodeToString(serializer(), this)

    companion object {
        // Leaves type at its default, the REGISTER event value.
        fun create(senderId: String, classId: String, participationCode: String): StudentRegisterRequest {
            return StudentRegisterRequest(
                senderId = senderId,
                classId = classId,
                participationCode = participationCode
            )
        }
    }
}
