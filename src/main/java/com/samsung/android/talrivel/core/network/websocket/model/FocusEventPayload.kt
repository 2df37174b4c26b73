/*
 * Parsed from FocusModePayload's eventTypeValue string; app and url default to null.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.Serializable

@Serializable
data class FocusEventPayload(val app: String? = null, val url: String? = null)
