/*
 * Models the CLASS_EXTEND event payload, which is matched by that serial name as a
 * DeviceEventPayload subtype.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CLASS_EXTEND")
data class ClassExtendPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId: String? = null,
) : DeviceEventPayload {
    /**
     * Computed from eventTypeValue on each read, so "15" gives 15 and text that is not a number
     * gives 0.
     */
    val extendedMinutes: Int get() = eventTypeValue.toIntOrNull() ?: 0
}
