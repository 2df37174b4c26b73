/*
 * Two one-argument lambdas that take an event, confirm that focusedNode is still the focus owner's
 * active node, and only then run a candidate search from node. The two lambdas differ only in the
 * type that argument is cast to and in which d_2 search they call.
 */
package focus

import B1.i_2
import H0.D_2
import H0.d_2
import H0.q_2
import I0.c_2
import Z0.k_2
import c1.v_2
import kotlin.jvm.internal.Lambda

class FocusSearchLambda(
    val focusedNode: D_2,
    val node: D_2,
    val argument: Any,
    val flags: Int,
    val direction: i_2,
): Lambda<Boolean?>(1), (k_2) -> Boolean? {
    override fun invoke(event: k_2): Boolean? {
        val activeNode =
            ((b1.l_2.w(node) as v_2).focusOwner as q_2).f()
        // If any intermediate nodes have focus, we don't search for candidates.
        if (focusedNode !== activeNode) return true
        val found = d_2.B(node, argument as D_2, flags, direction)
        // A failed search returns null only when event.a() is true; otherwise the Boolean result
        // is returned unchanged, so false stays false.
        return if (!found && event.a()) null else found
    }
}

class FocusSearchLambda_0(
    val focusedNode: D_2,
    val node: D_2,
    val argument: Any,
    val flags: Int,
    val direction: i_2,
): Lambda<Boolean?>(1), (k_2) -> Boolean? {
    override fun invoke(event: k_2): Boolean? {
        val activeNode =
            ((b1.l_2.w(node) as v_2).focusOwner as q_2).f()
        // If any intermediate nodes have focus, we don't search for candidates.
        if (focusedNode !== activeNode) return true
        val found = d_2.A(flags, direction, node, argument as c_2)
        return if (!found && event.a()) null else found
    }
}
