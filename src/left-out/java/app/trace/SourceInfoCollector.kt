package app.trace

import Da.n_2
import o0.M_2
import o0.a_2
import o0.l_2
import java.util.ArrayList

/**
 * Collects stack trace frames for the groups on the path to a source
 * information leaf. As an annotation array visitor it also gathers the
 * string values it visits and hands them to [resolveFrames] at the end.
 */
abstract class SourceInfoCollector(kind: Int) : n_2 {

    @JvmField
    val entries: ArrayList<Any>

    init {
        entries = when (kind) {
            1 -> ArrayList()
            else -> ArrayList()
        }
    }

    /** Appends a frame for every group leading to [target]; returns whether it was found. */
    fun findAndAppend(groupKey: Int, sourceInfo: M_2, target: Any?): Boolean {
        // A source info without children is a leaf: it always gets a frame with groupKey and
        // counts as found, whatever target is.
        val children = sourceInfo.a
        if (children == null) {
            appendFrame(groupKey, sourceInfo, null)
            return true
        }
        val size = children.size
        for (index in 0 until size) {
            val child = children[index]
            if (child is a_2) {
                if (child == target) {
                    appendFrame(0, sourceInfo, child)
                    return true
                }
            } else {
                check(child is M_2) { "Unexpected child source info $child" }
                // Frames are appended while unwinding, so the innermost group comes first and
                // outer groups follow with key 0; only the first match in child order is recorded.
                if (findAndAppend(groupKey, child, target)) {
                    appendFrame(0, sourceInfo, child)
                    return true
                }
            }
        }
        return false
    }

    fun appendFrame(groupKey: Int, sourceInfo: M_2, child: Any?) {
        entries.add(ComposeStackTraceFrame(groupKey, null, null))
    }

    /** Appends a frame only when [value] is the marker object. */
    fun appendIfMarker(groupKey: Int, value: Any?, sourceInfo: M_2, child: Any?) {
        if (value != l_2.a) {
            return
        }
        appendFrame(groupKey, sourceInfo, null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun c() {
        // Every entry must be a String here, because toArray stores into a String array.
        resolveFrames(entries.toArray(arrayOfNulls<String>(0)) as Array<String>)
    }

    override fun e(type: Ka.b_2, entry: Ka.f_2) {}

    override fun i(type: Ka.b_2): Da.m_2? {
        return null
    }

    override fun j(value: Pa.f_2) {}

    override fun k(value: Any?) {
        if (value is String) {
            // Non-string values are skipped.
            entries.add(value)
        }
    }

    /** Receives the collected string values when the visit ends. */
    abstract fun resolveFrames(values: Array<String>)
}
