/*
 * Describes a notice whose classroom fields, content and icon may be null; the icon defaults to
 * null.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

import com.samsung.android.talrivel.core.model.AllNoticeModel

data class NoticeModel(
    val id: String,
    val classroomId: String?,
    val classroomName: String?,
    val title: String,
    val content: AllNoticeModel?,
    val createdAt: String,
    val noticeIcon: ClassIconModel? = null
)
