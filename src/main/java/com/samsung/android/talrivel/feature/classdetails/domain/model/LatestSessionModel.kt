/*
 * Describes one session with string times; only endTime may be null.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

data class LatestSessionModel(
    val id: String,
    val startedBy: String,
    val status: String,
    val startTime: String,
    val endTime: String?,
    val autoEndEnabled: Boolean
)
