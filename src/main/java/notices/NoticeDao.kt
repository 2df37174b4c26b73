/*
 * Room DAO over the notices table. It offers a Flow for the screen and a one-shot read, both with
 * the same newest-first query, plus the single-row writes that NoticesLocalDataSource uses to sync
 * the table.
 */
package notices

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity
import kotlinx.coroutines.flow.Flow

/** The cached notices, newest first. The calls other than the Flow block: callers run them off the main thread. */
@Dao
interface NoticeDao {
    @Query("SELECT * from notices ORDER BY createdAt DESC")
    fun observeNotices(): Flow<List<NoticeEntity>>

    /**
     * A blocking snapshot that the sync uses to decide which rows to delete, update or insert.
     */
    @Query("SELECT * from notices ORDER BY createdAt DESC")
    fun getNotices(): List<NoticeEntity>

    @Insert
    fun insert(notice: NoticeEntity)

    @Update
    fun update(notice: NoticeEntity)

    @Delete
    fun delete(notice: NoticeEntity)
}
