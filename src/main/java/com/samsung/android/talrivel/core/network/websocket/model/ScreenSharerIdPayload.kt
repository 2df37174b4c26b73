/*
 * Models the screen-sharer identification event as an immutable serializable payload that carries
 * the sender, the operation and an event type key and value.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SCREEN_SHARER_ID is the type name matched in polymorphic DeviceEventPayload serialization.
 */
@Serializable
@SerialName("SCREEN_SHARER_ID")
data class ScreenSharerIdPayload(
    val classId:String,
    val senderId:String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId:String
) : DeviceEventPayload
