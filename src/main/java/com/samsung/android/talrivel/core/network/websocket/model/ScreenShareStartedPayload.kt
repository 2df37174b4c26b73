/*
 * Describes a SCREEN_SHARE_STARTED device event. Unlike the rejected payload, it also carries
 * screenSharerId as a field separate from senderId.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SCREEN_SHARE_STARTED")
data class ScreenShareStartedPayload constructor(
    val classId: String,
    val participationCode: String,
    val senderId: String,
    val screenSharerId: String,
) : DeviceEventPayload
