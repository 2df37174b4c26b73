/*
 * Supplies the delete or update SQL and its binding, chosen by kind: 0 deletes a notice by id, 1
 * rewrites every notice column, and any other value rewrites a recent search row. As with inserts,
 * bind must follow the placeholder order of the query that createQuery returns for the same kind.
 */
package app.notices.db

import androidx.sqlite.SQLiteStatement
import app.compose.ComposeUtils
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity

class NoticeModifyAdapter(private val kind: Int) : ComposeUtils() {
    override fun createQuery(): String {
        return when (kind) {
            0 -> "DELETE FROM `notices` WHERE `id` = ?"
            1 -> "UPDATE OR ABORT `notices` SET `id` = ?,`classroomId` = ?,`classroomName` = ?,`title` = ?,`content` = ?,`createdAt` = ?,`teacherName` = ?,`iconId` = ?,`iconColorId` = ? WHERE `id` = ?"
            else -> "UPDATE OR ABORT `notice_recent_search` SET `id` = ?,`searchContent` = ?,`lastUsedAt` = ? WHERE `id` = ?"
        }
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val notice = entity as NoticeEntity
                // Only the key is read, so the other fields of the entity do not affect the
                // delete.
                statement.bindText(1, notice.id)
            }
            1 -> {
                val notice = entity as NoticeEntity
                // The id is bound twice, as the new value of `id` and in the WHERE clause at index
                // 10, so the matched row keeps its key.
                val id = notice.id
                statement.bindText(1, id)
                statement.bindText(2, notice.classroomId)
                statement.bindText(3, notice.classroomName)
                statement.bindText(4, notice.title)
                statement.bindText(5, notice.content)
                statement.bindText(6, notice.createdAt)
                statement.bindText(7, notice.teacherName)
                statement.bindLong(8, notice.classroomIcon.toLong())
                statement.bindLong(9, notice.iconColorId.toLong())
                statement.bindText(10, id)
            }
            else -> {
                val search = entity as NoticeRecentSearchEntity
                val id = search.id
                statement.bindLong(1, id)
                statement.bindText(2, search.searchContent)
                statement.bindLong(3, search.lastUsedAt)
                // Index 4 is the WHERE placeholder, and an id with no matching row updates
                // nothing.
                statement.bindLong(4, id)
            }
        }
    }
}
