/*
 * Supplies the insert SQL and its parameter binding for one of two tables, chosen once by kind: 0
 * writes a `notices` row, and any other value writes a `notice_recent_search` row. createQuery and
 * bind must agree on that choice, because bind's 1-based indices follow the column order in the
 * query text.
 */
package app.notices.db

import androidx.sqlite.SQLiteStatement
import app.deviceinfo.FileUtils
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity

class NoticeInsertAdapter(private val kind: Int) : FileUtils() {
    override fun createQuery(): String {
        return when (kind) {
            0 -> "INSERT OR ABORT INTO `notices` (`id`,`classroomId`,`classroomName`,`title`,`content`,`createdAt`,`teacherName`,`iconId`,`iconColorId`) VALUES (?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `notice_recent_search` (`id`,`searchContent`,`lastUsedAt`) VALUES (nullif(?, 0),?,?)"
        }
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                // A cast to the wrong entity type for this kind throws ClassCastException before
                // anything is bound.
                val notice = entity as NoticeEntity
                statement.bindText(1, notice.id)
                statement.bindText(2, notice.classroomId)
                statement.bindText(3, notice.classroomName)
                statement.bindText(4, notice.title)
                statement.bindText(5, notice.content)
                statement.bindText(6, notice.createdAt)
                statement.bindText(7, notice.teacherName)
                // classroomIcon fills the iconId column, widened to long like iconColorId.
                statement.bindLong(8, notice.classroomIcon.toLong())
                statement.bindLong(9, notice.iconColorId.toLong())
            }
            else -> {
                val search = entity as NoticeRecentSearchEntity
                statement.bindLong(1, search.id)
                statement.bindText(2, search.searchContent)
                statement.bindLong(3, search.lastUsedAt)
            }
        }
    }
}
