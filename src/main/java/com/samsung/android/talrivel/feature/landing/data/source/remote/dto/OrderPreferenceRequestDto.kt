/*
 * Outgoing request body that sends a map of string keys to integer values together with a
 * timestamp string.
 */
package com.samsung.android.talrivel.feature.landing.data.source.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class OrderPreferenceRequestDto(
    @field:b_2("orderPreferenceMap") val orderPreferenceMap: Map<String, Int>,
    @field:b_2("timestamp") val timestamp: String,
)
