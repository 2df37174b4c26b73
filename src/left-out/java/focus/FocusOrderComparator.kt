package focus

import H0.D_2
import H0.d_2
import b1.H_2

/* Comparator that sorts sequentially focusable nodes based on their position in the
 * compose hierarchy. */
object FocusOrderComparator : Comparator<D_2> {

    override fun compare(left: D_2, right: D_2): Int {
        if (d_2.r(left) && d_2.r(right)) {
            val current: H_2? = b1.l_2.v(left)
            val other: H_2? = b1.l_2.v(right)

            // do not move focus between nodes of the same layout node.
            if (current == other) return 0

            val leftPath = pathFromRoot(current)
            val rightPath = pathFromRoot(other)

            // Compare the first layout nodes that differ on the two paths from the root.
            for (i in 0..minOf(leftPath.size - 1, rightPath.size - 1)) {
                if (leftPath[i] != rightPath[i]) {
                    // At the first differing index both nodes share the parent at index i - 1, or
                    // are both roots when i is 0.
                    return leftPath[i].w().compareTo(rightPath[i].w())
                }
            }
            error("Could not find a common ancestor between the two FocusModifiers.")
        } else if (d_2.r(left)) {
            // Nodes passing d_2.r sort before those that don't; two failing nodes compare equal.
            return -1
        } else if (d_2.r(right)) {
            return 1
        }
        return 0
    }
}

// Lists the given layout node and its ancestors, starting at the root.
private fun pathFromRoot(node: H_2?): List<H_2> {
    // Each ancestor goes in at the front, so C under B under root A gives [A, B, C]; a null node
    // gives an empty list.
    val path = ArrayList<H_2>(16)
    var current = node
    while (current != null) {
        path.add(0, current)
        current = current.v()
    }
    return path
}
