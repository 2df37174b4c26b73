package com.samsung.android.talrivel.feature.auth.data.remote.dto

/** The fields of the form that POST api/v1/login sends for the auth-code grant. */
data class LoginRequest(
    val grantType: String,
    val saAuthCode: String?,
    val state: String?,
    val clientType: String,
)
