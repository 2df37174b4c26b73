/*
 * Carries the numeric icon identifier and colour identifier nested inside a classroom's JSON.
 */
package com.samsung.android.talrivel.feature.landing.data.source.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class ClassroomIconDto(
    @field:b_2("iconId") val iconId: Int,
    @field:b_2("iconColorId") val iconColorId: Int,
)
