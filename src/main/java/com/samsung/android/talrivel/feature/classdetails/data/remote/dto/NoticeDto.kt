/*
 * Holds a notice from JSON; id and createdAt are non-null strings, and the other fields are
 * nullable.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only title has a default value, an empty string.
 */
data class NoticeDto(
    @b_2("id")
    val id: String,

    @b_2("classroomId")
    val classroomId: String?,

    @b_2("classroomName")
    val classroomName: String?,

    @b_2("title")
    val title: String = "",

    @b_2("content")
    val content: String?,

    @b_2("createdAt")
    val createdAt: String,

    @b_2("updatedAt")
    val updatedAt: String?
)
