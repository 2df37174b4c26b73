/*
 * Holds one recent search. withTimestamp returns a copy in which only lastUsedAt changes, keeping
 * the id and the query.
 */
package app.search

/** A recent search of the notices screen: its query and when it was last used (ms). */
data class RecentSearch(val id: Long, val query: String, val lastUsedAt: Long) {
    companion object {
        /** The same search, used again at [time]. */
        @JvmStatic
        fun withTimestamp(search: RecentSearch, time: Long) = search.copy(lastUsedAt = time)
    }
}
