package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WebSocket payload for classroom deletion events.
 */
@Serializable
@SerialName("CLASSROOM_DELETED")
data class ClassroomDeletedPayload(
    override val classId: String,
    override val senderId: String,
    override val eventTypeKey: String,
    override val eventTypeValue: String
) : DeviceEventPayload
