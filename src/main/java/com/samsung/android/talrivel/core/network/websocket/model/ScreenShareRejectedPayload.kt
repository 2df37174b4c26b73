/*
 * Describes a SCREEN_SHARE_REJECTED device event by its class, participation code and sender.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SCREEN_SHARE_REJECTED")
data class ScreenShareRejectedPayload constructor(
    val classId: String,
    val participationCode: String,
    val senderId: String,
) : DeviceEventPayload
