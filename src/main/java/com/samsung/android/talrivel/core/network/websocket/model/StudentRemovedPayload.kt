/*
 * Holds the class, sender and an event key and value for a device event that kotlinx serialization
 * names STUDENT_REMOVED.
 */
package com.samsung.android.talrivel.core.network.websocket.model

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("STUDENT_REMOVED")
data class StudentRemovedPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
): DeviceEventPayload
