/*
 * Serializable DeviceEventPayload variant with the polymorphic type tag ONLINE_PARTICIPANT_SYNC,
 * carrying a sender's list of a class's online participants.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("ONLINE_PARTICIPANT_SYNC")
data class OnlineParticipantSyncPayload(
    val classId: String,
    val senderId: String,
    val onlineParticipants: List<String>
) : DeviceEventPayload
