package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.json.Json

/**
 * Callers pass in the Json configuration used to build the outgoing text.
 */
sealed interface WebSocketRequest {
    /**
     * Serializes this request into a string using the given [Json] instance.
     */
    fun serialize(json: Json): String
}
