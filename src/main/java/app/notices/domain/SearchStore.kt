/*
 * Forwards each recent-search operation to NoticesRepository unchanged; recentSearches takes the
 * current time from its caller instead of reading it here.
 */
package app.notices.domain

import app.search.RecentSearch
import javax.inject.Inject
import notices.NoticesRepository

/** Use cases on the recent searches of the notices screen. */
class SearchStore @Inject constructor(private val repository: NoticesRepository) {
    fun recentSearches(now: Long) = repository.recentSearches(now)

    suspend fun save(search: RecentSearch) = repository.saveRecentSearch(search)

    suspend fun delete(id: Long) = repository.deleteRecentSearch(id)

    suspend fun clear() = repository.clearRecentSearches()
}
