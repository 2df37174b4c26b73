/*
 * Sealed root of these payloads; each subtype's SerialName is the type name written when it is
 * serialized.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface DeviceEventPayload
