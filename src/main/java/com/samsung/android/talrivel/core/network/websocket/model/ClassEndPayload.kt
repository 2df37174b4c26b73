/*
 * Models the CLASS_END event payload, which is matched by that serial name as a DeviceEventPayload
 * subtype; operationId may be left out and then defaults to null.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CLASS_END")
data class ClassEndPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId: String? = null,
) : DeviceEventPayload
