package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable

/**
 * Payload for the get-user-state response.
 *
 * userState and classPolicy map keys to String values.
 */
@Serializable
data class GetUserStateResponsePayload(
    val classId: String?,
    val participationCode: String?,
    val userState: Map<String, String>?,
    val classPolicy: Map<String, String>?
) : DeviceEventPayload
