/*
 * Draws a press feedback outline over a node's content, with an alpha read from an Animatable that
 * exists only while the node is attached. onAttach creates the animatable at 0 and delegates the
 * interaction tracker, and onDetach drops both. draw() always draws the content first. It draws
 * the feedback on top only when the enabled provider returns true and LocalRecoilFeedbackDisabled
 * is false. The shape and the margin come from the providers' owner on every draw.
 */
package app.recoil

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import app.dispatch.DispatchCallback
import ui.press.InteractionTracker
import ui.press.ScreenAvailability

class RecoilDrawNode(
    var interactionSource: MutableInteractionSource,
    val isEnabledProvider: RecoilFieldProvider,
    val layoutProvider: RecoilFieldProvider,
    val color: ColorProducer,
    val feedbackAlpha: () -> Any?,
    val paddingProvider: RecoilFieldProvider,
) : DelegatingNode(),
    DrawModifierNode,
    CompositionLocalConsumerModifierNode {
    /**
     * The tracker is delegated only between onAttach and onDetach, so it follows interactionSource
     * only while this node is attached.
     */
    val stateObserver = InteractionTracker(interactionSource, DispatchCallback(27, this))
    /**
     * This is null while detached, and drawFeedback then uses alpha 0.
     */
    var animatable: Animatable<Float, AnimationVector1D>? = null
    var interactionState: ScreenAvailability = ScreenAvailability.Idle

    override fun onAttach() {
        animatable = Animatable(0.0f)
        delegate(stateObserver)
    }

    override fun onDetach() {
        animatable = null
        undelegate(stateObserver)
    }

    fun drawFeedback(scope: DrawScope) {
        // Without a shape, no feedback is drawn at all.
        val shape = layoutProvider.owner.color ?: return
        val layoutDirection = currentValueOf(LocalLayoutDirection)

        val contentBounds = paddingProvider.owner.sizeState

        // The left and right margins are summed into one horizontal amount; for example, 4dp plus
        // 4dp gives 8dp, which is 16px at density 2, so a 100px-wide content gets a 116px-wide
        // outline.
        val minLeft = contentBounds.calculateLeftPadding(layoutDirection)
        val horizontalPadding = contentBounds.calculateRightPadding(layoutDirection) + minLeft
        val minTop = contentBounds.calculateTopPadding()
        val verticalPadding = contentBounds.calculateBottomPadding() + minTop

        // The feedback outline covers the content plus the feedback margin on every side.
        val width = scope.size.width + with(scope) { horizontalPadding.toPx() }
        val height = scope.size.height + with(scope) { verticalPadding.toPx() }

        val outline =
            shape.createOutline(
                Size(width, height),
                layoutDirection,
                currentValueOf(LocalDensity),
            )

        // A negative shift by the left and top margins moves the enlarged outline up and left, so
        // it sticks out by each margin on its own side; a 4dp left margin at density 2 shifts it
        // by -8px.
        val offsetX = -with(scope) { contentBounds.calculateLeftPadding(layoutDirection).toPx() }
        val offsetY = -with(scope) { contentBounds.calculateTopPadding().toPx() }

        scope.translate(offsetX, offsetY) {
            val feedbackColor = color()
            val alpha = animatable?.value ?: 0.0f
            drawOutline(outline, feedbackColor, alpha)
        }
    }

    override fun ContentDrawScope.draw() {
        // The enabled provider must return a Boolean, because its result is cast directly.
        if (isEnabledProvider.invoke() as Boolean && !currentValueOf(LocalRecoilFeedbackDisabled)) {
            // Content is drawn before the feedback, so the outline sits on top of it.
            drawContent()
            drawFeedback(this)
        } else {
            drawContent()
        }
    }
}
