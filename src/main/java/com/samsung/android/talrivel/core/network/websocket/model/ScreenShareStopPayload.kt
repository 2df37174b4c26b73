/*
 * Models a screen-share stop event as an immutable payload for kotlinx.serialization, identifying
 * the class and the sender.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name labels this type when it is encoded or decoded polymorphically as a
 * DeviceEventPayload.
 */
@Serializable
@SerialName("SCREEN_SHARE_STOP")
data class ScreenShareStopPayload(
    val classId:String,
    val participationCode:String,
    val senderId :String
):DeviceEventPayload
