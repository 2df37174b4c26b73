/*
 * Draws one of two backgrounds or moves a drag position, chosen by the kind value given at
 * construction. Kind 0 draws a horizontal gradient over the whole area and then a vertical fade
 * into the color field. Kind 1 adds the color field, used there as a packed offset, to a drag
 * position. Any other kind draws a padding-sized frame with a rounded inner fill. Sizes and points
 * travel as Longs holding two float bit patterns: x or width in the high 32 bits, y or height in
 * the low 32 bits.
 */
package app.ui.compose

import app.shape.SeslRoundedCornerShape
import app.shape.ShapeConfig
import canvas.DrawTransform
import corner.DpCornerSize
import density.Density
import dimens.Dimens
import drawing.DrawScope
import foundation.DragEvent
import gestures.DragState
import graphics.Color
import graphics.LinearGradient
import graphics.drawOutline
import layout.PaddingValues
import unit.IntOffset

/**
 * Single-argument function object whose behavior depends on kind; state holds a color list, a
 * DragState or PaddingValues to match, and the cast fails if it holds another type.
 */
class BorderDrawer(
    val kind: Int,
    val color: Long,
    val state: Any?,
) : (Any?) -> Any {
    override operator fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val colors = state as List<*>
                val drawScope = p1 as DrawScope
                // The high half of the packed size is the width, so the gradient runs from (0, 0)
                // to (width, 0) and its colors vary only along x.
                val width = Float.fromBits((drawScope.size shr 32).toInt())
                val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                val end = (width.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                DrawScope.drawGradientRect(drawScope, LinearGradient(colors, null, start, end), 0L, 0L, 0.0f, null, 126)
                // Fade from transparent into the given color over the bottom fifth of the area
                val fadeHeight = Float.fromBits((drawScope.size and 0xffffffffL).toInt()) * 0.2f
                val fadeColors = listOf(Color(Color.Transparent), Color(color))
                // Example: for a height of 500 the band is 100 tall, so the fade gradient runs
                // from (0, 400) to (0, 500).
                val fadeTop = Float.fromBits((drawScope.size and 0xffffffffL).toInt()) - fadeHeight
                val height = Float.fromBits((drawScope.size and 0xffffffffL).toInt())
                val fadeStart = (0.0f.toRawBits().toLong() shl 32) or (fadeTop.toRawBits().toLong() and 0xffffffffL)
                val zeroBits = 0.0f.toRawBits().toLong()
                // Packing puts x in the high bits and y in the low bits, so despite the operand
                // order this is the point (0, height).
                val fadeEnd = (height.toRawBits().toLong() and 0xffffffffL) or (zeroBits shl 32)
                DrawScope.drawGradientRect(drawScope, LinearGradient(fadeColors, null, fadeStart, fadeEnd), 0L, 0L,
                    0.0f, null, 126)
                Unit
            }
            1 -> {
                val dragState = state as DragState
                // The drag position and the color field are both packed offsets here; their sum is
                // stored in the drag state before onChange runs, so the callback sees the new
                // position.
                val offset = IntOffset.plus(((p1 as DragEvent).position() as IntOffset).packedValue, color)
                val marker = DragState.marker
                dragState.updatePosition(offset)
                dragState.onChange.invoke()
                Unit
            }
            else -> {
                // Four rects are drawn in the color field, each as thick as the matching padding:
                // top and bottom span the full width, left and right the full height, with left
                // and right resolved against the scope's layout direction.
                val padding = state as PaddingValues
                val drawScope = p1 as DrawScope
                val top = drawScope.toPx(padding.calculateTopPadding())
                val topSize = (Float.fromBits((drawScope.size shr 32).toInt()).toRawBits().toLong() shl 32) or
                    (top.toRawBits().toLong() and 0xffffffffL)
                val borderColor = this.color
                DrawScope.drawRect(drawScope, borderColor, 0L, topSize, 0.0f, null, 120)
                val left = drawScope.toPx(padding.calculateLeftPadding(drawScope.layoutDirection))
                DrawScope.drawRect(drawScope, borderColor, 0L,
                    (left.toRawBits().toLong() shl 32) or (drawScope.size and 0xffffffffL),
                    0.0f, null, 120)
                val right = drawScope.toPx(padding.calculateRightPadding(drawScope.layoutDirection))
                // Example: for a 200 x 100 area with 10 px padding on every side, the right rect
                // starts at (190, 0) with size 10 x 100 and the bottom rect starts at (0, 90) with
                // size 200 x 10.
                DrawScope.drawRect(drawScope, borderColor,
                    ((Float.fromBits((drawScope.size shr 32).toInt()) - right).toRawBits().toLong() shl 32) or
                        (0.0f.toRawBits().toLong() and 0xffffffffL),
                    (right.toRawBits().toLong() shl 32) or (drawScope.size and 0xffffffffL),
                    0.0f, null, 120)
                val bottom = drawScope.toPx(padding.calculateBottomPadding())
                val bottomTop = Float.fromBits((drawScope.size and 0xffffffffL).toInt()) - bottom
                val zeroBits = 0.0f.toRawBits().toLong()
                DrawScope.drawRect(drawScope, borderColor,
                    (bottomTop.toRawBits().toLong() and 0xffffffffL) or (zeroBits shl 32),
                    (Float.fromBits((drawScope.size shr 32).toInt()).toRawBits().toLong() shl 32) or
                        (bottom.toRawBits().toLong() and 0xffffffffL), 0.0f, null, 120)
                (drawScope.drawContext.transform as DrawTransform).translate(left, top)
                // The origin is now at the inner corner (left, top); the finally block moves it
                // back even if drawing throws, so later draws in this scope use the original
                // origin.
                try {
                    // Rounded outline filling the area inside the borders
                    val radius = Dimens.cornerRadius
                    val corner = DpCornerSize(radius)
                    val shapeConfig = ShapeConfig.value
                    val shape = SeslRoundedCornerShape(corner, corner, corner, corner, true)
                    // In the example above the outline is 180 x 80 and lands at (10, 10) in the
                    // original coordinates, with the same corner size on all four corners.
                    val innerWidth = Float.fromBits((drawScope.size shr 32).toInt()) - left - right
                    val innerHeight = Float.fromBits((drawScope.size and 0xffffffffL).toInt()) - top - bottom
                    drawOutline(drawScope,
                        shape.createOutline((innerWidth.toRawBits().toLong() shl 32) or
                            (innerHeight.toRawBits().toLong() and 0xffffffffL), drawScope.layoutDirection,
                            Density(drawScope.density)),
                        borderColor, 0.0f, 52)
                } finally {
                    (drawScope.drawContext.transform as DrawTransform).translate(-left, -top)
                }
                Unit
            }
        }
    }
}
