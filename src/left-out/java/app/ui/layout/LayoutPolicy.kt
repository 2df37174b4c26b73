/*
 * Measure policy that picks one of three layouts by kind, reading first and second as different
 * types in each branch. Kind 0 records a layout direction on a PositionedLayout and reports an
 * empty 0 by 0 result. Kind 1 measures the first measurable and offsets it by half the spare
 * width. Any other kind places children into bounds supplied by a lambda and measures the children
 * whose F() is a w0_2 separately. Every branch finishes through measure.C0 with a width, a height,
 * an empty map and a placement block.
 */
package app.ui.layout

import I.r0_2
import W.w0_2
import Z0.Y_2
import Z0.Z_2
import Z0.a0_2
import Z0.b0_2
import o0.X0
import o0.e0_2

class LayoutPolicy(val kind: Int, val first: Any?, val second: Any?) : Z_2 {

    override fun c(
        measure: b0_2,
        measurables: List<Y_2>,
        constraints: Long
    ): a0_2 {
        return when (kind) {
            0 -> {
                val node = first as PositionedLayout
                node.setParentLayoutDirection(second as y1.m_2)
                measure.C0(0, 0, emptyMap(), LayoutLambdas.emptyPlacement)
            }

            1 -> {
                val measurable = J9.n_2.w1(measurables) as Y_2
                val placeable = measurable.z(constraints)
                // Packed as width in the high and height in the low 32 bits
                val sized = (y1.a_2.h(constraints).toLong() shl 32) or
                    (y1.a_2.g(constraints).toLong() and 0xFFFFFFFFL)
                // Each axis takes the larger of the constraint value and the placeable size. With
                // 100 by 50 from the constraints and a 60 by 40 placeable, the result is 100 by 50
                // and offsetX is (100 - 60) / 2 = 20.
                val finalSize = (Math.max((sized shr 32).toInt(), placeable.k).toLong() shl 32) or
                    (Math.max((sized and 0xFFFFFFFFL).toInt(), placeable.l).toLong() and 0xFFFFFFFFL)
                // The final height is handed to first before the result is built.
                val height = (finalSize and 0xFFFFFFFFL).toInt()
                (first as e0_2).g(height)
                val width = (finalSize shr 32).toInt()
                val offsetX = (width - placeable.k) / 2
                measure.C0(
                    width,
                    height,
                    emptyMap(),
                    r0_2(placeable, offsetX, second as X0)
                )
            }

            else -> {
                // Children whose F() is a w0_2 are left out here and handled separately below, so
                // index i of the bounds list refers to the i-th remaining child.
                val normalMeasurables = measurables.filter { it.F() !is w0_2 }
                val paths = (second as () -> Any?).invoke() as List<I0.c_2?>?
                val draws = paths?.mapIndexedNotNull { i, bounds ->
                    val b = bounds ?: return@mapIndexedNotNull null
                    // Null bounds are skipped but still advance i, so the bounds list must follow
                    // the order of the filtered children and be no longer than that list.
                    val child = normalMeasurables[i]
                    // Sizes are floored and the offset is rounded, so bounds 10.4, 5.6, 30.9, 20.0
                    // give a 20 by 14 child placed at 10, 6.
                    val width = Math.floor((b.c - b.a).toDouble()).toInt()
                    val height = Math.floor((b.d - b.b).toDouble()).toInt()
                    val c = child.z(y1.b_2.b(width, height, 5))
                    val offset = (Math.round(b.a).toLong() shl 32) or (Math.round(b.b).toLong() and 0xFFFFFFFFL)
                    Pair(c, y1.j_2(offset))
                }
                val overlays = measurables.filterTo(ArrayList()) { it.F() is w0_2 }
                val overlayPlaceables = W.v_2.l(overlays, first as () -> Any?)
                // The reported size comes straight from the constraints, whatever size the
                // children end up.
                val width = y1.a_2.h(constraints)
                val height = y1.a_2.g(constraints)
                measure.C0(width, height, emptyMap(), W.a0_2(4, draws, overlayPlaceables))
            }
        }
    }
}
