/*
 * Models the CONNECTED message; each field defaults to an empty string or map, so decoding accepts
 * messages that omit fields.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("CONNECTED")
data class ConnectedPayload(
    val classId: String = "",
    val participationCode: String = "",
    val userState: Map<String, String> = emptyMap(),
    val classPolicy: Map<String, String> = emptyMap(),
) : DeviceEventPayload
