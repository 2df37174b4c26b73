/*
 * Creates, checks, drops and opens the SQLite schema for two tables, `notices` and
 * `notice_recent_search`, through single-letter overrides of x_2 that all receive the same
 * connection type. Creation also writes an identity hash into room_master_table, and that value
 * matches the first string passed to x_2 alongside the version 2. The validation override builds
 * the expected columns of each table, compares them with what b_2.T returns for the same name, and
 * reports the first mismatch. The open override reads state from the database passed in to decide
 * how room_table_modification_log is created, then sets a flag on its tracker.
 */
package app.notices.db2

import N2.x_2

import X2.t_2
import X2.v_2

import b3.f_2
import b3.i_2

import com.samsung.android.talrivel.app.database.TalriVelDatabase_Impl

import E5.b_2

import g3.a_2

import kotlin.concurrent.withLock

class NoticesDatabaseCallback(
    val database: TalriVelDatabase_Impl,
) : x_2(
    2,
    "051423028b536aa3f859ca43b4fc57a6",
    "e4be15635238a2f2936b1792e970425e",
) {

    override fun r(connection: a_2) = Unit

    override fun a(connection: a_2) {
        // v expects these same column names and types, every column as NOT NULL, and id as the
        // only key column.
        t_2.v(connection, "CREATE TABLE IF NOT EXISTS `notices` (`id` TEXT NOT NULL, `classroomId` TEXT NOT NULL, `classroomName` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `teacherName` TEXT NOT NULL, `iconId` INTEGER NOT NULL, `iconColorId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        t_2.v(connection, "CREATE TABLE IF NOT EXISTS `notice_recent_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchContent` TEXT NOT NULL, `lastUsedAt` INTEGER NOT NULL)")
        t_2.v(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Only id 42 is written here; INSERT OR REPLACE overwrites that row if it already exists
        // instead of failing.
        t_2.v(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '051423028b536aa3f859ca43b4fc57a6')")
    }

    override fun u(connection: a_2) {
        // Names are gathered into a list before any DROP runs, so the trigger query is finished
        // and closed by use before sqlite_master changes.
        val ftsSyncTriggers = buildList<String> {
            connection.h0("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { stmt ->
                while (stmt.c0()) add(stmt.S(0))
            }
        }
        for (trigger in ftsSyncTriggers) {
            // Only triggers with this prefix are dropped; every other trigger in the database is
            // kept.
            if (trigger.startsWith("room_fts_content_sync_")) {
                t_2.v(connection, "DROP TRIGGER IF EXISTS $trigger")
            }
        }
    }

    override fun c(connection: a_2) {
        t_2.v(connection, "DROP TABLE IF EXISTS `notices`")
        t_2.v(connection, "DROP TABLE IF EXISTS `notice_recent_search`")
    }

    override fun s(connection: a_2) {
        val installFilter = database.d()
        val tracker = installFilter.b
        val isReadOnly = connection.h0("PRAGMA query_only").use { stmt ->
            stmt.c0()
            stmt.D()
        }
        // The modification log is only set up on writable connections.
        if (!isReadOnly) {
            t_2.v(connection, "PRAGMA temp_store = MEMORY")
            t_2.v(connection, "PRAGMA recursive_triggers = 1")
            // Dropping first means the log starts with no rows after each writable open.
            t_2.v(connection, "DROP TABLE IF EXISTS room_table_modification_log")
            // With tracker.d false, TEMP is removed and the statement becomes "CREATE  TABLE IF
            // NOT EXISTS room_table_modification_log ...", so the log is created in the main
            // database instead of as a temporary table.
            if (tracker.d) {
                t_2.v(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            } else {
                t_2.v(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)".replace("TEMP", ""))
            }
            val versionTracker = tracker.h
            // The flag on tracker.h is set while holding its lock a, and only after the log table
            // exists.
            versionTracker.a.withLock { versionTracker.d = true }
        }
        synchronized(installFilter.g) { }
    }

    override fun t(connection: a_2) = Unit

    /**
     * Returns on the first table that differs, so notice_recent_search is compared only when
     * notices matches; the message contains both the expected and found descriptions.
     */
    override fun v(connection: a_2): v_2 {
        val expectedColumns = LinkedHashMap<String, f_2>()
        // Only id gets 1 as the fourth argument, mirroring PRIMARY KEY(`id`); every column passes
        // true, matching the NOT NULL in the CREATE statement.
        expectedColumns["id"] = f_2("id", "TEXT", true, 1, null, 1)
        expectedColumns["classroomId"] = f_2("classroomId", "TEXT", true, 0, null, 1)
        expectedColumns["classroomName"] = f_2("classroomName", "TEXT", true, 0, null, 1)
        expectedColumns["title"] = f_2("title", "TEXT", true, 0, null, 1)
        expectedColumns["content"] = f_2("content", "TEXT", true, 0, null, 1)
        expectedColumns["createdAt"] = f_2("createdAt", "TEXT", true, 0, null, 1)
        expectedColumns["teacherName"] = f_2("teacherName", "TEXT", true, 0, null, 1)
        expectedColumns["iconId"] = f_2("iconId", "INTEGER", true, 0, null, 1)
        expectedColumns["iconColorId"] = f_2("iconColorId", "INTEGER", true, 0, null, 1)
        val expectedTable = i_2("notices", expectedColumns, LinkedHashSet(), LinkedHashSet())
        val existingTable = b_2.T(connection, "notices")
        if (expectedTable != existingTable) {
            return v_2(false, "notices(com.samsung.android.talrivel.feature.notices.data.source.local.entity.NoticeEntity).\n Expected:\n$expectedTable\n Found:\n$existingTable")
        }
        val expectedColumns2 = LinkedHashMap<String, f_2>()
        // Here id is INTEGER rather than TEXT, matching the AUTOINCREMENT key of
        // notice_recent_search.
        expectedColumns2["id"] = f_2("id", "INTEGER", true, 1, null, 1)
        expectedColumns2["searchContent"] = f_2("searchContent", "TEXT", true, 0, null, 1)
        expectedColumns2["lastUsedAt"] = f_2("lastUsedAt", "INTEGER", true, 0, null, 1)
        val expectedTable2 = i_2("notice_recent_search", expectedColumns2, LinkedHashSet(), LinkedHashSet())
        val existingTable2 = b_2.T(connection, "notice_recent_search")
        if (expectedTable2 != existingTable2) {
            return v_2(false, "notice_recent_search(com.samsung.android.talrivel.feature.notices.data.source.local.entity.NoticeRecentSearchEntity).\n Expected:\n$expectedTable2\n Found:\n$existingTable2")
        }
        return v_2(true, null)
    }
}
