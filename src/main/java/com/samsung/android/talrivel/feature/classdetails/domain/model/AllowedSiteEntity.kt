/*
 * Immutable record of one site entry that a classroom lists in its allowedSites.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

/**
 * Unlike app entries, it has no active flag.
 */
data class AllowedSiteEntity(
    val id        : String,
    val siteUrl   : String,
    val iconUrl   : String,
    val deviceType: String,
    val createdBy : String,
    val createdAt : String,
)
