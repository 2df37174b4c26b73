/*
 * Describes the CONNECT_STUDENT message as a DeviceEventPayload subtype; every field is required
 * except operationId, which defaults to null.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("CONNECT_STUDENT")
data class ConnectStudentPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId: String? = null,
) : DeviceEventPayload
