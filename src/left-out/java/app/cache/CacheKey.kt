/*
 * Identifies a cache entry by a string key plus an extras map, compared by value.
 */
package app.cache

import util.toImmutableMap

class CacheKey(
    val key: String,
    extras: Map<String, Any?>,
) {
    val extras: Map<String, Any?> = extras.toImmutableMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheKey && key == other.key && extras == other.extras
    }

    /**
     * Both fields feed the hash, matching equals, so equal keys hash alike.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + extras.hashCode()

    override fun toString(): String = "Key(key=$key, extras=$extras)"
}
