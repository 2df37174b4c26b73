package com.samsung.android.talrivel.feature.auth.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Body of POST api/v1/users/{userId}/device. */
data class DeviceInformationRequestDto(
    @SerializedName("defaultDeviceName") val defaultDeviceName: String,
)
