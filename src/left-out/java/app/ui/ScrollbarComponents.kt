/*
 * Draws a thin rounded scrollbar thumb whose width, color and opacity are animated from two flags.
 * InteractiveScrollbar derives visibility from whether the scrollable state is scrolling and
 * expansion from press or drag interactions on the given source, then hands both to Scrollbar.
 * Scrollbar turns each flag into an animation target, using the object's shared easing and width
 * constants.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.notices.content.ScrollbarColors
import scrollbar.ScrollbarState

object ScrollbarComponents {
    val ThumbEasing: Easing = LinearOutSlowInEasing
    val CollapsedThumbWidth = 3.dp
    val ExpandedThumbWidth = 5.dp
    val WidthEasing = CubicBezierEasing(0.22f, 0.25f, 0.0f, 1.0f)
    val FadeInEasing: Easing = ThumbEasing
    val FadeOutEasing: Easing = FadeInEasing

    @Composable
    fun Scrollbar(
        colors: ScrollbarColors,
        visible: Boolean,
        expanded: Boolean,
        modifier: Modifier
    ) {
        // Expansion forces the thumb to show, so a pressed or dragged thumb stays opaque even
        // while no scroll is in progress.
        val shown = visible || expanded
        val thickness = if (expanded) ExpandedThumbWidth else CollapsedThumbWidth
        // Moves between 3dp and 5dp over 350 ms whenever expanded flips, so a press widens the
        // thumb by 2dp.
        val width by animateDpAsState(
            targetValue = thickness,
            animationSpec = tween(durationMillis = 350, easing = WidthEasing),
            label = "scrollbarThumbWidth"
        )
        val color by animateColorAsState(
            targetValue = if (expanded) colors.activeColor else colors.inactiveColor,
            animationSpec = tween(durationMillis = 150, easing = ThumbEasing),
            label = "scrollbarThumbColor"
        )
        // Fades in right away, fades out after a delay
        val alpha by animateFloatAsState(
            targetValue = if (shown) 1.0f else 0.0f,
            animationSpec = if (shown) {
                tween(durationMillis = 150, easing = FadeInEasing)
            } else {
                // With the 1500 ms delay the thumb reaches zero opacity 1650 ms after shown turns
                // false; if shown turns true sooner, the target switches back to 1.
                tween(durationMillis = 150, delayMillis = 1500, easing = FadeOutEasing)
            },
            label = "scrollbarAlpha"
        )
        // Alpha comes before background in the chain, so the fade covers the filled thumb, and
        // CircleShape rounds its ends.
        Box(
            modifier = modifier
                .width(width)
                .fillMaxHeight()
                .alpha(alpha)
                .background(color, CircleShape)
        )
    }

    @Composable
    fun InteractiveScrollbar(
        state: ScrollbarState,
        colors: ScrollbarColors,
        interactionSource: MutableInteractionSource,
        modifier: Modifier = Modifier
    ) {
        val isDragged by interactionSource.collectIsDraggedAsState()
        val isPressed by interactionSource.collectIsPressedAsState()
        // Drag and press states only change when some component emits interactions into this same
        // source.
        Scrollbar(colors, state.scrollableState.isScrollInProgress, isDragged || isPressed, modifier)
    }
}
