/*
 * Describes a user as read from JSON by Gson, each property bound to the key named in its
 * @SerializedName annotation.
 */
package com.samsung.android.talrivel.feature.auth.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing or null JSON key leaves that property null instead of
 * failing.
 */
data class UserDto(
    @SerializedName("id") val id: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("middleName") val middleName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("accountType") val accountType: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("profilePicUrl") val profilePicUrl: String?,
    @SerializedName("saUserId") val saUserId: String?,
    @SerializedName("orgId") val orgId: String?,
    @SerializedName("username") val username: String?
)
