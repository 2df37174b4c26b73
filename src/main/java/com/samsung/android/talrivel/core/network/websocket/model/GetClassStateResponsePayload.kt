/*
 * Serializable DeviceEventPayload carrying class id, participation code and policy map, each
 * possibly null.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable

@Serializable
data class GetClassStateResponsePayload(
    val classId: String?,
    val participationCode: String?,
    val classPolicy: Map<String, String>?
) : DeviceEventPayload
