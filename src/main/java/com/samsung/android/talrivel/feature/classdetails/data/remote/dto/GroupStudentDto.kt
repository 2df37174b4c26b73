/*
 * Carries one student of a group as parsed from JSON; each key is mapped through the b_2 alias of
 * Gson's SerializedName.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class GroupStudentDto(
    @b_2("studentId") val studentId: String?,
    @b_2("firstName") val firstName: String?,
    @b_2("lastName") val lastName: String?,
    @b_2("middleName") val middleName: String?,
    @b_2("nickName") val nickName: String?,
    @b_2("accountType") val accountType: String?
)
