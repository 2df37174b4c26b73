/*
 * Builds and refreshes a TouchRippleNode from the element's parameters. Compose compares elements
 * with equals and hashCode to decide whether update runs. create passes the values to a new node
 * along with RecoilElementLambda(0, this) and ElementCallback(this, 8). update reassigns each node
 * property and builds fresh lambda and callback instances with other argument numbers. A changed
 * interaction source is pushed down to the node's interaction handler and to its press handler.
 */
package app.recoil

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import app.callbacks.ElementCallback
import app.shared.ui.CommonHelper

class RecoilModifierElement(
    val interactionSource: MutableInteractionSource,
    val enabled: Boolean,
    val scale: Float,
    val feedbackColor: Color,
    val feedbackShape: Shape?,
    val feedbackMargin: PaddingValues,
    val drawStrategy: CommonHelper,
) : ModifierNodeElement<TouchRippleNode>() {
    override fun create(): TouchRippleNode {
        val shapeLambda = RecoilElementLambda(0, this)
        val pressCallback = ElementCallback(this, 8)
        val source = interactionSource
        val isEnabled = enabled
        val radius = scale
        val shape = feedbackShape
        val margin = feedbackMargin
        val strategy = drawStrategy
        return TouchRippleNode(
            source,
            isEnabled,
            radius,
            shape,
            shapeLambda,
            margin,
            pressCallback,
            strategy,
        )
    }

    override fun update(node: TouchRippleNode) {
        node.radius = scale
        val source = interactionSource
        // Handlers are rebound only when the source differs by equals, so an unchanged source
        // keeps its existing handler subscriptions.
        if (node.interactionSource != source) {
            node.interactionSource = source
            node.interactionHandler.setInteractionSource(source)
            val pressHandler = node.pressHandler
            // The press handler may be null, and then only the node and its interaction handler
            // are rebound; its own source check skips rebinding when it already matches.
            if (pressHandler != null && pressHandler.interactionSource != source) {
                pressHandler.interactionSource = source
                pressHandler.stateObserver.setInteractionSource(source)
            }
        }
        // The node's color property receives the feedback shape, which may be null.
        node.color = feedbackShape
        // Each update installs a new lambda that refers to this element, not to the one that
        // created the node.
        node.shape = RecoilElementLambda(1, this)
        node.sizeState = feedbackMargin
        node.enabled = enabled
        node.onPress = ElementCallback(this, 7)
        node.drawStrategy = drawStrategy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RecoilModifierElement) {
            return false
        }
        val element = other
        if (interactionSource != element.interactionSource) {
            return false
        }
        if (enabled != element.enabled) {
            return false
        }
        // Float compareTo orders NaN equal to NaN and separates 0.0 from -0.0, which keeps equals
        // consistent with Float hashCode.
        if (scale.compareTo(element.scale) != 0) {
            return false
        }
        if (feedbackColor != element.feedbackColor) {
            return false
        }
        if (feedbackShape != element.feedbackShape) {
            return false
        }
        if (feedbackMargin != element.feedbackMargin) {
            return false
        }
        val feedbackAlpha = RecoilFeedbackAlpha.ZERO
        val otherFeedbackAlpha = RecoilFeedbackAlpha.ZERO
        if (feedbackAlpha != otherFeedbackAlpha) {
            return false
        }

        if (drawStrategy != element.drawStrategy) {
            return false
        }
        return true
    }

    /**
     * Combines the same fields in the same order with a multiplier of 31, and a null shape adds 0,
     * so elements that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = interactionSource.hashCode()
        result = result * 31 + enabled.hashCode()
        result = result * 31 + scale.hashCode()
        result = result * 31 + feedbackColor.hashCode()
        result = result * 31 + (feedbackShape?.hashCode() ?: 0)
        result = result * 31 + feedbackMargin.hashCode()
        result = result * 31 + RecoilFeedbackAlpha.ZERO.hashCode()
        return result * 31 + drawStrategy.hashCode()
    }

    override fun toString(): String = "SeslRecoilModifierElement(interactionSource=$interactionSource, enabled=$enabled, scale=$scale, feedbackColor=$feedbackColor, feedbackShape=$feedbackShape, feedbackMargin=$feedbackMargin, feedbackAlpha=${RecoilFeedbackAlpha.ZERO}, drawStrategy=$drawStrategy)"
}
