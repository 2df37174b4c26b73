package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload for GROUP_REFRESH event
 */
@Serializable
@SerialName("GROUP_REFRESH")
data class GroupRefreshPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String
) : DeviceEventPayload
