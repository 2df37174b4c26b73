/*
 * FieldPair holds two callbacks and moves them into a FieldState node. createState builds a fresh
 * node, and applyState overwrites the callbacks on an existing one. Callbacks are compared by
 * identity, so a new lambda instance counts as a change.
 */
package app.state

import app.element.StateElement
import app.functions.Callback
import app.node.StateNode

private class FieldPair(
    @JvmField val first: Callback?,
    @JvmField val second: Callback?,
) : StateElement() {

    override fun createState(): StateNode = FieldState().also { state ->
        state.first = first
        state.second = second
    }

    // The callbacks are compared by identity, not by equals().
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldPair) return false
        if (first !== other.first) return false
        return second === other.second
    }

    override fun applyState(node: StateNode) {
        // A node that is not a FieldState makes this cast throw.
        node as FieldState
        node.first = first
        node.second = second
    }

    /**
     * Equal pairs hold the same callback instances, so they always hash alike.
     */
    override fun hashCode(): Int = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
}
