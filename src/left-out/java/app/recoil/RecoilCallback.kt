/*
 * Works as a one-argument callback for a touch ripple node, and the kind decides what the argument
 * is. Kind 0 takes a DrawScope and asks the node's press handler, if there is one, to draw its
 * feedback into it. Every other kind takes a ScreenAvailability and records it on the node.
 */
package app.recoil

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.coroutines.NodeLaunchBlock
import ui.press.ScreenAvailability
import kotlinx.coroutines.launch

class RecoilCallback(
    private val owner: TouchRippleNode,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any = run {
        val value = arg0
        when (kind) {
            0 -> {
                val scope = value as DrawScope
                val pressHandler = owner.pressHandler
                pressHandler?.drawFeedback(scope)
                Unit
            }
            else -> {
                val newState = value as ScreenAvailability
                val node = owner
                // The new value is stored even when nothing is launched, so the next call compares
                // against it and a repeat of the same value launches nothing.
                val unchanged = node.stateHolder == newState
                node.stateHolder = newState
                // Only react to real state changes while the node is attached and enabled.
                if (!unchanged && node.node.isAttached && node.enabled) {
                    node.coroutineScope.launch(block = NodeLaunchBlock(node, 17))
                }
                Unit
            }
        }
    }
}
