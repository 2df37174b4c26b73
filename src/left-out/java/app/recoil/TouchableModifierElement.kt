/*
 * Modifier element that creates a TouchableNode with its enabled flag, interaction source and
 * touch callback, and on update writes the same three values into the existing node.
 */
package app.recoil

import b1.Y_2

class TouchableModifierElement(
    val enabled: Boolean,
    val interactionSource: M.k_2,
    val onTouchDown: (Boolean) -> Unit,
) : Y_2<TouchableNode>() {


    override fun c(): TouchableNode { val c = interactionSource; val d = onTouchDown; val h = TouchableNode(); h.enabled = enabled; h.interactionSource = c; h.onTouchDown = d; return h }


    override fun h(node: TouchableNode) {
        node.enabled = enabled
        node.interactionSource = interactionSource
        node.onTouchDown = onTouchDown
    }


    /**
     * All three constructor values decide equality, so a different callback object yields an
     * unequal element even when the flag and source match; hashCode mixes the same three values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TouchableModifierElement) return false

        if (enabled != other.enabled) return false
        if (interactionSource != other.interactionSource) return false
        if (onTouchDown != other.onTouchDown) return false

        return true
    }


    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + interactionSource.hashCode()
        result = 31 * result + onTouchDown.hashCode()
        return result
    }


    override fun toString(): String {
        return "SeslTouchableModifierElement(enabled=$enabled, interactionSource=$interactionSource, onTouchDown=$onTouchDown)"
    }
}
