/*
 * Holds a group as Gson reads it; only name is non-null, so id and students may be null.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class GroupApiDto(
    @b_2("id") val id: String?,
    @b_2("name") val name: String,
    @b_2("description") val description: String?,
    @b_2("students") val students: List<GroupStudentDto>?
)
