/*
 * Gson-mapped page of classroom results from a remote listing response, carrying the items plus
 * paging counters and flags.
 */
package com.samsung.android.talrivel.feature.landing.data.source.remote.dto

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field is nullable, so a key absent from the JSON leaves that property null.
 */
data class ClassesListDto(
    @JsonField("content") val content: List<ClassroomDto>?,
    @JsonField("page") val page: Int?,
    @JsonField("size") val size: Int?,
    @JsonField("totalElements") val totalElements: Int?,
    @JsonField("totalPages") val totalPages: Int?,
    @JsonField("first") val first: Boolean?,
    @JsonField("last") val last: Boolean?,
    @JsonField("hasNext") val hasNext: Boolean?,
    @JsonField("hasPrevious") val hasPrevious: Boolean?,
    @JsonField("numberOfElements") val numberOfElements: Int?,
    @JsonField("empty") val empty: Boolean?
)
