/*
 * Wraps a groups reply: a success flag, an optional message, the group list and a timestamp.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class GroupsResponseDto(
    @b_2("success") val success: Boolean,
    @b_2("message") val message: String?,
    @b_2("data") val data: List<GroupApiDto>?,
    @b_2("timestamp") val timestamp: String?
)
