/*
 * Runs one notice write on a given connection through the database's adapters: operation 0
 * deletes, 1 inserts, and any other value updates the entity.
 */
package app.notices.db

import androidx.sqlite.SQLiteConnection
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity

class NoticeWriteAction(
    private val database: NoticeDatabase,
    private val entity: NoticeEntity,
    private val operation: Int
) : (SQLiteConnection) -> Unit {
    override fun invoke(db: SQLiteConnection) {
        when (operation) {
            0 -> database.deleteAdapter.update(db, entity)
            1 -> database.insertAdapter.insert(db, entity)
            else -> database.updateAdapter.update(db, entity)
        }
    }
}
