package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable

/**
 * Represents the standard incoming message structure from the WebSocket server.
 *
 * All valid messages have an `eventType` and a `payload` field, which are parsed
 * into this class.
 *
 * @property eventType The type of event that occurred.
 * @property payload The message's data, represented by a type that implements [DeviceEventPayload].
 */
@Serializable
data class WebSocketMessage(
    val eventType: String,
    val payload: DeviceEventPayload,
)
