package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WebSocket payload for classroom deletion events.
 */
@Serializable
@SerialName("CLASSROOM_DELETED")
data class ClassroomDeletedPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String
) : DeviceEventPayload
