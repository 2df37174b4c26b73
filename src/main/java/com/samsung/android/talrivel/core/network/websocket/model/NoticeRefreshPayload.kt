/*
 * Holds a notice refresh device event; its serial name "NOTICE_REFRESH" identifies this type when
 * payloads are decoded polymorphically.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("NOTICE_REFRESH")
data class NoticeRefreshPayload(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
) : DeviceEventPayload
