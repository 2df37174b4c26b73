package com.samsung.android.classcontrols.feature.notices.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A notice as the `notices` table keeps it; the classroom icon is stored in the `iconId` column. */
@Entity(tableName = "notices")
data class NoticeEntity(
    @PrimaryKey val id: String,
    val classroomId: String,
    val classroomName: String,
    val title: String,
    val content: String,
    val createdAt: String,
    val teacherName: String,
    @ColumnInfo(name = "iconId") val classroomIcon: Int,
    val iconColorId: Int,
)
