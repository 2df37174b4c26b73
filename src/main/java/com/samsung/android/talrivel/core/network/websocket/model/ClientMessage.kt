package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * WebSocket client message: an event type with its JSON payload and a timestamp.
 */
@Serializable
data class ClientMessage(
    val eventType: String,
    val payload: JsonObject,
    val timestamp: Long = System.currentTimeMillis()
)
