/*
 * Holds a session's id, starter, status, start and end times as raw strings, and a nullable
 * auto-end flag.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class LatestSessionDto(
    @b_2("id") val id: String?,
    @b_2("startedBy") val startedBy: String?,
    @b_2("status") val status: String?,
    @b_2("startTime") val startTime: String?,
    @b_2("endTime") val endTime: String?,
    @b_2("autoEndEnabled") val autoEndEnabled: Boolean?
)
