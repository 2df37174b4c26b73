/*
 * Holds one notice with classroom details, title, content, creation time and optional icon; only
 * teacherName can be reassigned, and it defaults to empty.
 */
package com.samsung.android.talrivel.core.model

data class NoticeModel(
    val id: String,
    val classroomId: String?,
    val classroomName: String?,
    val title: String,
    val content: String?,
    val createdAt: String,
    val noticeIcon: ClassroomIconModel? = null,
    var teacherName: String = ""
)
