package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WebSocket payload for classroom refresh events.
 */
@Serializable
@SerialName("CLASSROOM_REFRESH")
data class ClassroomRefreshPayload(
    override val classId: String,
    override val senderId: String,
    override val eventTypeKey: String,
    override val eventTypeValue: String
) : DeviceEventPayload
