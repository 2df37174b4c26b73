package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload for AUTO_JOIN_CLASSROOM event.
 */
@Serializable
@SerialName("AUTO_JOIN_CLASSROOM")
data class AutoJoinClassroomPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId: String? = null
) : DeviceEventPayload
