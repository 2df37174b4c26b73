package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

/**
 * Response DTO for a list of notices.
 *
 * @property success   whether the request succeeded
 * @property message   status message
 * @property data      list of notice items
 * @property timestamp timestamp of the response
 */
data class NoticesResponseDto(
    @field:b_2("success")   val success:   Boolean,
    @field:b_2("message")   val message:  String?,
    @field:b_2("data")      val data:      List<NoticeDto>?,
    @field:b_2("timestamp") val timestamp: String?
)
