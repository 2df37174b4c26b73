/*
 * Keeps, per cache key, a list of weakly referenced images, each stamped with a time, and every
 * eleventh put trims entries whose referents were collected. put places each entry before the
 * first one stamped no later than it, or replaces that one when it holds the same image. snapshot
 * returns the map as key and list pairs.
 */
package app.input

import app.cache.CacheKey
import app.cache.WeakEntry
import java.lang.ref.WeakReference
import t3.j_2

/**
 * Weak-reference cache that keeps, per key, a list of entries ordered by
 * descending [WeakEntry.expiresAt].
 */
internal class WeakEntryCache(variant: Int) {

    private var trimCounter = 0

    // Every variant starts with an empty map.
    private val entries: LinkedHashMap<CacheKey, ArrayList<WeakEntry>> =
        when (variant) {
            1 -> LinkedHashMap()
            else -> LinkedHashMap()
        }

    /**
     * Trim fully collected entries. Only runs once more than 10 calls have
     * passed since the last trim.
     */
    private fun trimExpiredEntries() {
        // Ten calls return early while the counter climbs from 0 to 10; the eleventh call sees 10,
        // runs the trim and resets the counter to 0.
        if (trimCounter++ < 10) return
        trimCounter = 0

        val mapIterator = entries.values.iterator()
        while (mapIterator.hasNext()) {
            val candidates = mapIterator.next()
            if (candidates.size <= 1) {
                // An empty list, or a list whose only referent was cleared, removes the key.
                if (candidates.firstOrNull()?.ref?.get() == null) mapIterator.remove()
                continue
            }

            var resultCount = 0
            for (i in candidates.indices) {
                // resultCount offsets the index for earlier removals: for [A cleared, B, C
                // cleared], A is removed at index 0, then B is read at index 0 and C at index 1.
                val candidate = candidates[i - resultCount]
                if (candidate.ref.get() == null) {
                    candidates.removeAt(i - resultCount)
                    resultCount++
                }
            }
            if (candidates.isEmpty()) mapIterator.remove()
        }
    }

    fun snapshot(): List<Pair<CacheKey, ArrayList<WeakEntry>>> =
        entries.toList()

    fun put(key: CacheKey, image: j_2, extras: Map<PlacedKey, Any?>, now: Long) {
        val candidates = entries.getOrPut(key) { ArrayList() }
        val incoming = WeakEntry(
            ref = WeakReference(image),
            extras = extras,
            expiresAt = now
        )
        if (candidates.isEmpty()) {
            candidates.add(incoming)
            trimExpiredEntries()
            return
        }
        for (i in candidates.indices) {
            val candidate = candidates[i]
            if (now >= candidate.expiresAt) {
                if (candidate.ref.get() === image) {
                    candidates[i] = incoming
                } else {
                    candidates.add(i, incoming)
                }
                break
            }
        }
        // When every stored time is later than now, the loop placed nothing, so the entry is
        // appended.
        if (candidates.none { it === incoming }) candidates.add(incoming)
        trimExpiredEntries()
    }
}
