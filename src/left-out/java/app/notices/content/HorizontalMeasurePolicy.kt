/*
 * Lays buttons out in one row. measure takes the full constraint width and the tallest button's
 * height clamped to the constraint range, then interleaves button and divider placeables and hands
 * them, with the packed size, to HorizontalPlacementBlock. zip stops at the shorter list, so
 * dividers beyond placeables.size - 1 are dropped. mapColor gives each button an equal share of
 * the width left after the dividers.
 */
package app.notices.content

import kotlin.jvm.internal.Ref
import java.util.ArrayList

internal data class HorizontalMeasurePolicy(
    val constraints: Long,
    val dividerPlacables: ArrayList<Z0.n0_2>,
    val buttonsMeasured: ArrayList<Z0.n0_2>,
) : ColorMapper {
    override fun measure(
        measureScope: Z0.x0_2,
        placeables: ArrayList<Z0.n0_2>
    ): Z0.a0_2 {

        val width = y1.a_2.h(constraints)
        // buttonsMeasured must be non-empty, since maxOf throws on an empty list.
        val maxHeight = buttonsMeasured.maxOf { it.d0() }

        // Width in the high 32 bits, height in the low 32 bits.
        val placeableConstraints = (width.toLong() shl 32) or
            (maxHeight
                .coerceIn(y1.a_2.i(constraints), y1.a_2.g(constraints))
                .toLong() and 0xffffffffL)

        // Buttons interleaved with dividers; the first button is paired with no divider.
        val children = placeables.zip(listOf(null) + dividerPlacables) { buttonView, dividerView ->
            listOf(buttonView, dividerView)
        }.flatten().filterNotNullTo(ArrayList<Z0.n0_2>())

        return measureScope.C0(
            (placeableConstraints shr 32).toInt(),
            (placeableConstraints and 0xffffffffL).toInt(),
            emptyMap(),
            HorizontalPlacementBlock(children, Ref.IntRef(), placeableConstraints),
        )
    }

    override fun mapColor(constraintsValue: Long): Long {
        val diffInWidth = dividerPlacables.sumOf { it.k }

        // Example: width 300, two dividers of width 2 and three buttons give (300 - 4) / 3 = 98,
        // with the remainder dropped; that value is passed twice to y1.a_2.a.
        val width = (y1.a_2.h(constraints) - diffInWidth) / buttonsMeasured.size
        return y1.a_2.a(constraintsValue, width, width, 0, 0, 12)
    }

    override fun toString(): String {
        return "Horizontal(constraints=${y1.a_2.k(constraints)}, dividerPlacables=$dividerPlacables, buttonsMeasured=$buttonsMeasured)"
    }
}
