package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * "FOCUS" is the serial name, used as the type discriminator when decoded polymorphically.
 */
@Serializable
@SerialName("FOCUS")
data class FocusModePayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    @SerialName("eventTypeValue") private val _eventTypeValue: String,
    val operationId: String? = null
) : DeviceEventPayload {

    /*
    * Focus mode eventTypeValue is the serialized form of FocusEventPayload.
    * If it cannot be parsed, an empty FocusEventPayload is returned instead of failing.
    */
    val eventTypeValue: FocusEventPayload
        get() = runCatching {
            // Parsed again on every read; default Json rejects unknown keys, so extra fields yield
            // the empty fallback.
            Json.decodeFromString(FocusEventPayload.serializer(), _eventTypeValue)
        }.getOrElse {
            FocusEventPayload()
        }
}
