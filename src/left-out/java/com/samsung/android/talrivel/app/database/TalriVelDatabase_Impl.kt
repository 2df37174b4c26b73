/*
 * Concrete Room database: it builds its open delegate from NoticesDatabaseCallback, registers two
 * tables with the invalidation tracker, declares no auto-migrations or migration specs, and hands
 * out one instance per DAO. Room calls the create and get methods while it builds the database,
 * and the DAO accessors can be called at any point after that.
 */
package com.samsung.android.talrivel.app.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import notices.ClassControlDao
import notices.ClassControlDao_Impl
import notices.NoticeDao
import notices.NoticeDao_Impl
import app.notices.db2.NoticesDatabaseCallback

/**
 * Implementation of [TalriVelDatabase].
 */
class TalriVelDatabase_Impl : TalriVelDatabase() {
    /**
     * Built on the first call to classControlDao() and reused afterwards. Kotlin's default lazy
     * mode synchronizes that first build, so threads that race on the first call still share one
     * DAO.
     */
    private val classControlDaoHolder by lazy { ClassControlDao_Impl(this) }
    private val noticeDaoHolder by lazy { NoticeDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = NoticesDatabaseCallback(this)

    /**
     * Watches only "notices" and "notice_recent_search". Both maps are empty, so no shadow tables
     * or views are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        LinkedHashMap(),
        LinkedHashMap(),
        "notices",
        "notice_recent_search",
    )

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Each DAO is mapped to an empty list, so no type converter class has to be supplied for
     * either one.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
        put(ClassControlDao::class, emptyList())
        put(NoticeDao::class, emptyList())
    }

    override fun classControlDao(): ClassControlDao = classControlDaoHolder
    override fun noticeDao(): NoticeDao = noticeDaoHolder
}
