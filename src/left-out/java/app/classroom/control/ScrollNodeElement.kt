/*
 * Describes a vertical drag modifier: create builds a DragNode from the element's state, fling
 * source and start and end callbacks, and update pushes the same values into an existing node.
 * equals compares those four values, and hashCode mixes them with fixed constants, so equal
 * elements always hash alike.
 */
package app.classroom.control

import interaction.InteractionSource
import modifier.ModifierNode
import node.NodeElement

class ScrollNodeElement(
    val state: TextLayoutState,
    val flingBehavior: InteractionSource?,
    val startCallback: Function3<Any?, Any?, Any?, Any?>,
    val endCallback: Function3<Any?, Any?, Any?, Any?>
) : NodeElement() {
    override fun create(): ModifierNode =
        DragNode(defaultFactory, true, flingBehavior, Orientation.Vertical).also {
            it.state = state
            it.orientation = Orientation.Vertical
            it.startCallback = startCallback
            it.endCallback = endCallback
        }

    override fun update(node: ModifierNode) {
        // ref records whether state or orientation changed and is passed on to node.update;
        // reassigning the callbacks alone leaves it false.
        var ref: Boolean
        val node = node as DragNode
        ref = false
        if (node.state != state) {
            node.state = state
            ref = true
        }
        if (node.orientation != Orientation.Vertical) {
            node.orientation = Orientation.Vertical
            ref = true
        }
        node.startCallback = startCallback
        node.endCallback = endCallback
        node.update(defaultFactory, true, flingBehavior, Orientation.Vertical, ref)
    }

    override fun hashCode(): Int {
        // The constant terms never vary, so only state, flingBehavior and the two callbacks affect
        // the hash, matching what equals compares.
        var result = state.hashCode()
        result = 31 * result + Orientation.Vertical.hashCode()
        result = 31 * result + true.hashCode()
        result = 31 * result + (flingBehavior?.hashCode() ?: 0)
        result = 31 * result + false.hashCode()
        result = 31 * result + startCallback.hashCode()
        result = 31 * result + endCallback.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this::class != other::class) return false

        other as ScrollNodeElement

        if (state != other.state) return false
        if (flingBehavior != other.flingBehavior) return false
        if (startCallback != other.startCallback) return false
        if (endCallback != other.endCallback) return false

        return true
    }

    companion object {
        /**
         * Shared LambdaDispatcher with id 0, which returns true for every PointerChange.
         */
        @JvmField
        val defaultFactory = LambdaDispatcher(0)
    }
}
