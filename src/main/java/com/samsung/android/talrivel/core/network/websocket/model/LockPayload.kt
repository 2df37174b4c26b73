/*
 * Decodes a polymorphic device event tagged "LOCK" and exposes its string value as a lock flag.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LOCK")
data class LockPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    private val eventTypeValue: String,
    val operationId: String
) : DeviceEventPayload {
    /**
     * Case-insensitive match on "true"; any other value gives false.
     */
    val lockScreen: Boolean
        get() = eventTypeValue.equals("True", ignoreCase = true)
}
