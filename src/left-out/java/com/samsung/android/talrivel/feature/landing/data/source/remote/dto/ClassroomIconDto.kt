package com.samsung.android.talrivel.feature.landing.data.source.remote.dto

import d6.b_2

/**
 * Both ids are non-null Ints, while ClassroomDto.classroomIcon itself may be null.
 */
data class ClassroomIconDto(
    @field:b_2("iconId") val iconId: Int,
    @field:b_2("iconColorId") val iconColorId: Int,
)
