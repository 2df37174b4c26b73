package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WebSocket payload for classroom refresh events.
 */
@Serializable
@SerialName("CLASSROOM_REFRESH")
data class ClassroomRefreshPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String
) : DeviceEventPayload
