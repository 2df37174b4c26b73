package focus

import H0.B_2
import b1.Y_2

/**
 * Element that creates a [FocusPropertiesNode] which calls [block] whenever the
 * focus state changes.
 */
internal class FocusPropertiesElement(
    val block: B_2.() -> Unit,
) : Y_2<FocusPropertiesNode>() {
    override fun c(): FocusPropertiesNode {
        return FocusPropertiesNode().also {
            it.onFocusChanged = block
        }
    }

    override fun h(node: FocusPropertiesNode) {
        // The node keeps its saved focusState, so a new block runs only on the next state change.
        node.onFocusChanged = block
    }

    /**
     * A lambda recreated with the same code is a different instance, so the elements compare
     * unequal.
     */
    override fun equals(other: Any?) = when (other) {
        !is FocusPropertiesElement -> false
        else -> block === other.block
    }

    override fun hashCode() = block.hashCode()
}
