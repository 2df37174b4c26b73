/*
 * Immutable record of one app entry that a classroom lists in its allowedApps.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

/**
 * Equality and hashing compare all seven fields.
 */
data class AllowedAppEntity(
    val id         : String,
    val packageName: String,
    val iconUrl    : String,
    val deviceType : String,
    val active     : Boolean,
    val createdBy  : String,
    val createdAt  : String,
)
