/*
 * Carries a SCREEN_SHARE device event. The raw event type string is kept private and is mapped to
 * a ScreenShareState each time screenShare is read.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import state.ScreenShareState

/**
 * The serial name is the type discriminator when this payload is encoded or decoded as a
 * DeviceEventPayload. The eventTypeValue match against each state's value ignores case.
 */
@Serializable
@SerialName("SCREEN_SHARE")
data class ScreenSharePayload constructor(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    private val eventTypeValue: String,
    val operationId: String,
) : DeviceEventPayload {

    // Unknown event type values fall back to REQUESTED.
    val screenShare
        get() = ScreenShareState.entries
            .firstOrNull { it.value.equals(eventTypeValue, ignoreCase = true) }
            ?: ScreenShareState.REQUESTED
}
