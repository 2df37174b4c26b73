package com.samsung.android.talrivel.feature.auth.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The body of a refused auth request. */
data class ErrorResponse(
    @SerializedName("error") val error: String,
    @SerializedName("error_description") val errorDescription: String?,
)
