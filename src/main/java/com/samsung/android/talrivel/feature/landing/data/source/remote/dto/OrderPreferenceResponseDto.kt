/*
 * Response body holding the returned order map, which is nullable because the JSON may omit it.
 */
package com.samsung.android.talrivel.feature.landing.data.source.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class OrderPreferenceResponseDto(
    @field:b_2("orderPreferenceMap") val orderPreferenceMap: Map<String, Int>?,
)
