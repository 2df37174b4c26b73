/*
 * Holds a token, URL and classroom id, all non-null strings.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

data class JoinClassEntity(
    val token: String,
    val url: String,
    val classroomId: String
)
