/*
 * Creates the recent-search table when talrivel_database moves from version 1 to 2; IF NOT EXISTS
 * keeps this step from failing if the table is already there.
 */
package app.notices.db2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 1 to 2 of talrivel_database: the recent searches of the notices screen get their table. */
class DatabaseMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `notice_recent_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchContent` TEXT NOT NULL, `lastUsedAt` INTEGER NOT NULL)")
    }
}
