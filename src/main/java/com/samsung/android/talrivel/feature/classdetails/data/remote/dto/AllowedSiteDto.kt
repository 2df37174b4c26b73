/*
 * Holds one allowed-site entry as parsed by Gson, binding keys to properties the same way; id and
 * siteUrl are declared non-null.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class AllowedSiteDto(
    @b_2("id") val id: String,
    @b_2("siteUrl") val siteUrl: String,
    @b_2("iconUrl") val iconUrl: String?,
    @b_2("deviceType") val deviceType: String?,
    @b_2("createdBy") val createdBy: String?,
    @b_2("createdAt") val createdAt: String
)
