/*
 * Orders pairs by their second element as lowercase strings; a second value that is not a String
 * throws ClassCastException.
 */
package app.device2

class CaseInsensitiveComparator : Comparator<Pair<*, *>> {
    override fun compare(o1: Pair<*, *>, o2: Pair<*, *>): Int {
        return compareValues(
            (o1.second as String).lowercase(),
            (o2.second as String).lowercase()
        )
    }
}
