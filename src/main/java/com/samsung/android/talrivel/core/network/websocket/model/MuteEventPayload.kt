/*
 * Holds a device mute event decoded from JSON, keeping the raw value string private and exposing
 * it only as a boolean flag.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MuteEventPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    @SerialName("eventTypeValue")
    private val _eventTypeValue: String,
    val operationId: String,
) : DeviceEventPayload {
    /**
     * Any casing of "true" means muted; every other value reads as unmuted.
     */
    val isMuted: Boolean
        get() = _eventTypeValue.equals("True", ignoreCase = true)
}
