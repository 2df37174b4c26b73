/*
 * Carries a student disconnect event with DisconnectPayload's fields, but eventTypeValue is public
 * and operationId defaults to null, so messages without it still decode.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DISCONNECT_STUDENT")
data class DisconnectStudentPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId: String? = null
) : DeviceEventPayload
