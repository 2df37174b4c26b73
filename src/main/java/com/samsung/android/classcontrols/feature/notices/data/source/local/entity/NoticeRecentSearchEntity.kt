package com.samsung.android.classcontrols.feature.notices.data.source.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A recent search of the notices screen; id 0 lets the database number a new row. */
@Entity(tableName = "notice_recent_search")
data class NoticeRecentSearchEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val searchContent: String,
    val lastUsedAt: Long,
)
