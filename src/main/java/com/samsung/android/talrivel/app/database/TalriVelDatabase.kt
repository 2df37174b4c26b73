/*
 * Fixes the Room schema at version 2 over NoticeEntity and NoticeRecentSearchEntity, with
 * exportSchema off so no schema file is written at build time; callers reach the data through the
 * two abstract DAO accessors.
 */
package com.samsung.android.talrivel.app.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity
import notices.ClassControlDao
import notices.NoticeDao

/**
 * Room database exposing the notice and class-control DAOs; TalriVelDatabase_Impl supplies
 * the accessors.
 */
@Database(entities = [NoticeEntity::class, NoticeRecentSearchEntity::class], version = 2, exportSchema = false)
abstract class TalriVelDatabase : RoomDatabase() {
    abstract fun noticeDao(): NoticeDao
    abstract fun classControlDao(): ClassControlDao
}
