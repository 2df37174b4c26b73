/*
 * Places each placeable in list order at the y held by the shared yPosition counter, then advances
 * that counter by the placeable's l value plus the spacing truncated to Int, so the children stack
 * downward without overlapping.
 */
package app.notices.content

import kotlin.jvm.internal.Ref
import java.util.ArrayList

internal class VerticalPlacementBlock(
    val placeables: ArrayList<Z0.n0_2>,
    val constraints: Long,
    val yPosition: Ref.IntRef,
    val spacing: Float,
) : (Any?) -> Any? {
    override fun invoke(layoutScope: Any?): Any? {
        val scope = (layoutScope as Z0.m0_2)
        placeables.forEach { placeable ->
            // Centers each child horizontally within the packed width.
            val xPos = ((constraints shr 32).toInt() - placeable.k) / 2
            Z0.m0_2.k(scope, placeable, xPos, yPosition.element)
            yPosition.element += placeable.l + spacing.toInt()
        }
        return Unit
    }
}
