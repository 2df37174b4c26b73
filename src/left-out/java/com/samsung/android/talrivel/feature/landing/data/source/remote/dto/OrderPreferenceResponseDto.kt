package com.samsung.android.talrivel.feature.landing.data.source.remote.dto

import d6.b_2

/**
 * Unlike the request, the map here is nullable, so null and empty are different cases.
 */
data class OrderPreferenceResponseDto(
    @field:b_2("orderPreferenceMap") val orderPreferenceMap: Map<String, Int>?,
)
