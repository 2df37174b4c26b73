/*
 * Joins the remote and local notice sources. The screen reads notices from Room, and refresh
 * writes the server's list there, after which Room's Flow delivers it. The mapped helper turns the
 * entity Flows into model Flows through NoticeMappingCollector, creating a new collector for each
 * collection of the result.
 */
package notices

import app.device2.Failure
import app.device2.Result
import app.device2.Success
import app.flow.NoticeMappingCollector
import app.search.RecentSearch
import com.samsung.android.talrivel.core.model.NoticeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import local.NoticesLocalDataSource
import remote.NoticesRemoteDataSource

/** The student's notices, kept in Room and refreshed from the server, and the recent searches. */
class NoticesRepository(private val remote: NoticesRemoteDataSource, private val local: NoticesLocalDataSource) {
    /** Newest first, as Room holds them. */
    val notices: Flow<List<NoticeModel>> = local.notices.mapped(3)

    /** The server's list replaces the stored one; on failure the stored one stays. */
    suspend fun refresh(): Result<Unit> = when (val result = remote.getNotices()) {
        is Success -> Success(local.saveNotices(result.data))
        is Failure -> result
    }

    /**
     * Uses the local source's 30-day window counted back from now.
     */
    fun recentSearches(now: Long): Flow<List<RecentSearch>> = local.recentSearches(now).mapped(4)

    suspend fun saveRecentSearch(search: RecentSearch) = local.saveRecentSearch(search)

    suspend fun deleteRecentSearch(id: Long) = local.deleteRecentSearch(id)

    suspend fun clearRecentSearches() = local.clearRecentSearches()
}

/** Each value mapped by [NoticeMappingCollector] of [kind]. */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<*>.mapped(kind: Int): Flow<T> {
    val upstream = this
    // Wraps the downstream collector in a new NoticeMappingCollector on every collection. The cast
    // is unchecked because flow gives a FlowCollector<T>, while the mapping collector takes
    // FlowCollector<Any?>.
    return flow { upstream.collect(NoticeMappingCollector(this as FlowCollector<Any?>, kind)) }
}
