package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * A fallback implementation of [DeviceEventPayload] for unknown or unhandled event types.
 *
 * @property type The event type that was received but not recognized.
 * @property rawData A map of any raw data fields found in the unknown message payload.
 */
@Serializable
@SerialName("UNKNOWN")
data class UnknownPayload(
    val type: String,
    val rawData: Map<String, String?> = emptyMap(),
) : DeviceEventPayload
