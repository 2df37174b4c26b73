/*
 * Frame value holding a group key and optional group offset; equality, hashing and the string form
 * all use just these two fields.
 */
package app.trace

class ComposeStackTraceFrame(
    @JvmField val groupKey: Int,
    sourceInfo: J8.k_2?,
    @JvmField val groupOffset: Int?,
) {

    /**
     * Two frames are equal only when both groupKey and groupOffset match, with two null offsets
     * counting as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ComposeStackTraceFrame) {
            return false
        }
        if (groupKey != other.groupKey) {
            return false
        }
        return groupOffset == other.groupOffset
    }

    // The source information is not kept, so it always counts as null.
    override fun hashCode(): Int =
        (groupKey.hashCode() * 31 + 0) * 31 + (groupOffset?.hashCode() ?: 0)

    override fun toString(): String =
        "ComposeStackTraceFrame(groupKey=$groupKey, sourceInfo=null, groupOffset=$groupOffset)"
}
