/*
 * Models a disconnect event payload whose raw eventTypeValue stays private and is read only
 * through disconnectStatus as an AskToLeaveState.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import state.AskToLeaveState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DISCONNECT")
data class DisconnectPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    private val eventTypeValue: String,
    val operationId: String
) : DeviceEventPayload {
    /**
     * Recomputed on each read with no backing field, so it is not serialized; a value that matches
     * no entry, ignoring case, gives REQUESTED.
     */
    val disconnectStatus: AskToLeaveState
        get() = AskToLeaveState.entries.find {
            it.value.equals(eventTypeValue, ignoreCase = true)
        } ?: AskToLeaveState.REQUESTED
}
