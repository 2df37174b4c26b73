package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload for ALLOW_SCREEN_SHARE event.
 */
@Serializable
@SerialName("ALLOW_SCREEN_SHARE")
data class AllowScreenSharePayload(
    val classId: String,
    val senderId: String,
    val operationId: String? = null,
    val eventTypeKey: String
) : DeviceEventPayload
