package com.samsung.android.talrivel.feature.auth.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Reply of POST api/v1/login: the tokens and the user, or an OAuth error. */
data class LoginResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Int?,
    @SerializedName("refresh_token_expires_in") val refreshTokenExpiresIn: Int?,
    @SerializedName("user") val user: UserDto?,
    @SerializedName("sdk_license_key") val sdkLicenseKey: String?,
    @SerializedName("error") val error: String?,
    @SerializedName("error_description") val errorDescription: String?,
)
