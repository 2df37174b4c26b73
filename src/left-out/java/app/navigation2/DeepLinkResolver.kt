/*
 * Keeps a cursor into pending entries and resolves a route string against a lazily supplied deep
 * link pattern, producing a DeepLinkMatch when the pattern's arguments match.
 */
package app.navigation2

import android.net.Uri
import app.layout.LayoutSlot
import app.navigation.DeepLinkMatch
import app.navigation.DeepLinkPattern
import app.navigation.NavigationEntry
import app.structures.EntryBuffer
import java.util.ArrayList
import java.util.LinkedHashMap

// The fields serve two separate uses, so they are typed loosely and cast where read.
class DeepLinkResolver {
    var index = 0
    var entries: Any? = null
    var weights: Any? = null
    var bytes: Any? = null
    var pending: Any? = null
    var currentEntryFlow: Any? = null

    /**
     * Fills the slots with 32-element arrays and two fresh buffers; the Int constructor leaves
     * every field null.
     */
    constructor() {
        entries = arrayOfNulls<LayoutSlot>(32)
        weights = FloatArray(32)
        bytes = ByteArray(32)
        pending = EntryBuffer()
        currentEntryFlow = EntryBuffer()
    }

    constructor(unused: Int)

    /**
     * True while index is below the size of pending or currentEntryFlow still holds items.
     */
    fun hasMore(): Boolean {
        return index < (pending as List<*>).size || !(currentEntryFlow as List<*>).isEmpty()
    }

    fun resolveRoute(route: String): DeepLinkMatch? {
        val lazyPattern = currentEntryFlow as Lazy<*>?
        if (lazyPattern != null) {
            val value = lazyPattern.value as DeepLinkPattern?
            if (value != null) {
                val uri = Uri.parse("android-app://androidx.navigation/${route}")
                val bundle = value.matchArguments(uri, bytes as LinkedHashMap<*, *>)
                if (bundle != null) {
                    val segments = value.countMatchingSegments(uri)
                    return DeepLinkMatch(
                        entries as NavigationEntry,
                        bundle,
                        value.isExact,
                        segments, false
                    )
                }
            }
        }
        // Null when no pattern is present, the lazy yields null, or the arguments do not match.
        return null
    }
}
