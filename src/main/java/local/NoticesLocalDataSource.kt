/*
 * Serves as the local side of the notices repository. Reads come from the DAOs as Flows, and
 * writes switch to Dispatchers.IO because the DAO's plain calls block. saveNotices makes the
 * notices table match the server's list. Recent searches are saved, deleted and cleared one call
 * at a time.
 */
package local

import app.search.RecentSearch
import app.shared.ui.CommonHelper
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity
import com.samsung.android.talrivel.core.model.NoticeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import notices.ClassControlDao
import notices.NoticeDao

/** The notices and recent searches kept in talrivel_database; writes run on the IO dispatcher. */
class NoticesLocalDataSource(private val noticeDao: NoticeDao, private val recentSearchDao: ClassControlDao) {
    /**
     * A getter, so every read returns the DAO's Flow, which re-emits on each table change.
     */
    val notices: Flow<List<NoticeEntity>> get() = noticeDao.observeNotices()

    /** The table becomes [notices]: rows the server no longer lists go, the others are updated or added. */
    suspend fun saveNotices(notices: List<NoticeModel>) = withContext(Dispatchers.IO) {
        val entities = notices.map {
            // A notice without an icon takes CommonHelper's default. A missing class id, class
            // name or content is stored as an empty string, so the entity always gets non-null
            // values there.
            val icon = it.noticeIcon ?: CommonHelper.defaultNoticeIcon
            NoticeEntity(it.id, it.classroomId ?: "", it.classroomName ?: "", it.title, it.content ?: "", it.createdAt, it.teacherName,
                icon.iconId, icon.iconColor)
        }
        // Keyed by id, so the loop below tells an update from an insert with one lookup. For
        // example, with stored ids {1, 2} and server ids {2, 3}, row 1 is deleted, 2 is updated
        // and 3 is inserted.
        val stored = noticeDao.getNotices().associateBy { it.id }
        val ids = entities.map { it.id }.toSet()
        stored.values.filter { it.id !in ids }.forEach { noticeDao.delete(it) }
        entities.forEach { if (it.id in stored) noticeDao.update(it) else noticeDao.insert(it) }
    }

    /**
     * Returns only searches used in the 30 days before now; the DAO caps them at five, newest
     * first.
     */
    fun recentSearches(now: Long): Flow<List<NoticeRecentSearchEntity>> = recentSearchDao.getRecentSearches(now, 30)

    /** A new search (id 0) is added; a known one is stored again with its new time. */
    suspend fun saveRecentSearch(search: RecentSearch) = withContext(Dispatchers.IO) {
        val entity = NoticeRecentSearchEntity(search.id, search.query, search.lastUsedAt)
        if (search.id == 0L) recentSearchDao.insert(entity) else recentSearchDao.update(entity)
    }

    suspend fun deleteRecentSearch(id: Long) = withContext(Dispatchers.IO) { recentSearchDao.delete(id) }

    suspend fun clearRecentSearches() = withContext(Dispatchers.IO) { recentSearchDao.deleteAll() }
}
