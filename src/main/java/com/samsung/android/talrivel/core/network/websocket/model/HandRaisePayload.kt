/*
 * Decodes a polymorphic device event tagged "HAND_RAISE" and turns its string value into a boolean
 * flag.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("HAND_RAISE")
data class HandRaisePayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    @SerialName("eventTypeValue")
    private val _eventTypeValue: String,
    val operationId: String
) : DeviceEventPayload {
    /**
     * Any casing of "true" counts; anything else, such as "1", reads as false.
     */
    val handRaised: Boolean
        get() = _eventTypeValue.equals("True", ignoreCase = true)
}
