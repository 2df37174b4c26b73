/*
 * Stacks buttons in one column. measure uses the full constraint width and a height equal to the
 * button heights plus one spacing gap between each pair, then hands the placeables, the packed
 * size and a fresh y counter to VerticalPlacementBlock. mapColor passes the constraint width twice
 * to y1.a_2.a.
 */
package app.notices.content

import kotlin.jvm.internal.Ref
import java.util.ArrayList

internal data class VerticalMeasurePolicy(
    val constraints: Long,
    val dividerPlacables: ArrayList<Z0.n0_2>,
    val buttonsMeasured: ArrayList<Z0.n0_2>,
) : ColorMapper {

    val spacing = buttonSpacing
    override fun measure(
        measureScope: Z0.x0_2,
        placeables: ArrayList<Z0.n0_2>
    ): Z0.a0_2 {
        val maxWidth: Int = y1.a_2.h(constraints)
        val childrenCount = buttonsMeasured.sumOf { it.d0() }
        // Example: three buttons of height 40 with measureScope.b0(spacing) at 8 give 120 + 2 * 8
        // = 136; this matches the truncated gap that placement adds.
        val maxHeight = childrenCount + (buttonsMeasured.size - 1) * measureScope.b0(spacing).toInt()
        // Width in the high 32 bits, height in the low 32 bits.
        val size = (maxWidth.toLong() shl 32) or (maxHeight.toLong() and 0xffffffffL)
        val yPos = Ref.IntRef()
        val spacingPx = measureScope.b0(buttonSpacing)
        return measureScope.C0(
            (size shr 32).toInt(),
            (size and 0xffffffffL).toInt(),
            emptyMap(),
            VerticalPlacementBlock(placeables, size, yPos, spacingPx),
        )
    }

    override fun mapColor(constraintsValue: Long): Long {
        return y1.a_2.a(
            constraintsValue,
            y1.a_2.h(constraints),
            y1.a_2.h(constraints),
            0,
            0,
            12
        )
    }

    override fun toString(): String {
        return "Vertical(constraints=${y1.a_2.k(constraints)}, dividerPlacables=$dividerPlacables, buttonsMeasured=$buttonsMeasured)"
    }
}
