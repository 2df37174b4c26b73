/*
 * Holds a token, url and classroom id from JSON, each possibly null.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class JoinClassDto(
    @b_2("token") val token: String?,
    @b_2("url") val url: String?,
    @b_2("classroomId") val classroomId: String?
)
