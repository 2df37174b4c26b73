/*
 * Holds a classroom-added device event whose serial name, CLASSROOM_ADDED, tags it when encoded
 * polymorphically.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("CLASSROOM_ADDED")
data class ClassroomAddedPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
) : DeviceEventPayload
