/*
 * Holds a user's profile with its token and refresh token as one immutable value.
 */
package com.samsung.android.talrivel.feature.auth.domain.entity

/**
 * Fields with defaults can be skipped via named arguments, leaving expiresIn and
 * refreshTokenExpiresIn at 0 and isLoggedIn false.
 */
data class AuthEntity(
    val id: String,
    val email: String,
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val nickName: String?,
    val accountType: String?,
    val token: String,
    val refreshToken: String,
    val profilePicUrl: String?,
    val tokenType: String? = null,
    val expiresIn: Int = 0,
    val refreshTokenExpiresIn: Int = 0,
    val role: String? = null,
    val saUserId: String?,
    val orgId: String?,
    val knoxSdkKey: String? = null,
    val isLoggedIn: Boolean = false // Track login status
)
