package com.samsung.android.talrivel.app.database

import androidx.room.RoomDatabase
import notices.ClassControlDao
import notices.NoticeDao

/**
 * Room database exposing the notice and class-control DAOs; TalriVelDatabase_Impl supplies
 * the accessors.
 */
abstract class TalriVelDatabase : RoomDatabase() {
    abstract fun noticeDao(): NoticeDao
    abstract fun classControlDao(): ClassControlDao
}
