/*
 * Room DAO over notice_recent_search. With days set to 30, the cutoff is now minus 2,592,000,000
 * ms, and Room re-emits the Flow whenever the table changes.
 */
package notices

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity
import kotlinx.coroutines.flow.Flow

/** The recent searches of the notices screen. The calls other than the Flow block: callers run them off the main thread. */
@Dao
interface ClassControlDao {
    @Insert
    fun insert(search: NoticeRecentSearchEntity)

    @Update
    fun update(search: NoticeRecentSearchEntity)

    /**
     * Deletes by id; an id that is not in the table removes nothing.
     */
    @Query("DELETE FROM notice_recent_search WHERE id = :id")
    fun delete(id: Long)

    /** At most five, used in the [days] before [now] (ms), newest first. */
    @Query("SELECT * FROM notice_recent_search WHERE lastUsedAt > :now - :days * 86400000 ORDER BY lastUsedAt DESC LIMIT 5")
    fun getRecentSearches(now: Long, days: Int): Flow<List<NoticeRecentSearchEntity>>

    @Query("DELETE FROM notice_recent_search")
    fun deleteAll()
}
