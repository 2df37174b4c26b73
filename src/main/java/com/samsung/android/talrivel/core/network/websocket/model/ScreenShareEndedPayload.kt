/*
 * Serializable DeviceEventPayload variant with the polymorphic type tag SCREEN_SHARE_ENDED, naming
 * the class, participation code, sender and screen sharer whose share ended.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("SCREEN_SHARE_ENDED")
data class ScreenShareEndedPayload(
    val classId: String,
    val participationCode: String,
    val senderId: String,
    val screenSharerId: String
) : DeviceEventPayload
