/*
 * Writes one recent search on a given connection: operation 0 inserts it through the dao's insert
 * adapter, and any other value updates it through the modify adapter.
 */
package app.notices.db

import androidx.sqlite.SQLiteConnection
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity

class RecentSearchWriteAction(
    private val dao: InstallFilter,
    private val entity: NoticeRecentSearchEntity,
    private val operation: Int
) : (SQLiteConnection) -> Unit {
    override fun invoke(db: SQLiteConnection) {
        when (operation) {
            0 -> dao.insertAdapter.insert(db, entity)
            else -> dao.modifyAdapter.update(db, entity)
        }
    }
}
