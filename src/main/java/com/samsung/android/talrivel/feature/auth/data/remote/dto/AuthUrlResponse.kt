package com.samsung.android.talrivel.feature.auth.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Reply of GET api/v1/auth/url: the sign-in page to open. */
data class AuthUrlResponse(
    @SerializedName("authorizationUrl") val authorizationUrl: String,
)
