/*
 * Holds one allowed-app entry as parsed by Gson, with each SerializedName annotation binding a
 * property to the JSON key of the same name.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class AllowedAppDto(
    @b_2("id") val id: String,
    @b_2("packageName") val packageName: String?,
    @b_2("iconUrl") val iconUrl: String?,
    @b_2("deviceType") val deviceType: String?,
    @b_2("active") val active: Boolean,
    @b_2("createdBy") val createdBy: String?,
    @b_2("createdAt") val createdAt: String
)
