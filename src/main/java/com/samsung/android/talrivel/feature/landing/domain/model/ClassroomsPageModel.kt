/*
 * Carries one page of classroom results along with the paging counters and flags that describe its
 * position.
 */
package com.samsung.android.talrivel.feature.landing.domain.model

data class ClassroomsPageModel(
    val content: List<ClassroomsModel>,
    val page: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int,
    val first: Boolean,
    val last: Boolean,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val numberOfElements: Int,
    val empty: Boolean
)
