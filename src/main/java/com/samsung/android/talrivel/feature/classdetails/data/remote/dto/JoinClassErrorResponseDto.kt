/*
 * Holds an error reply's code, numeric status, error and message, each defaulting to null when
 * constructed without it.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class JoinClassErrorResponseDto(
    @b_2("errorCode") val errorCode: String? = null,
    @b_2("status") val status: Int? = null,
    @b_2("error") val error: String? = null,
    @b_2("message") val message: String? = null
)
