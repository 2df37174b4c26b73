/*
 * Placement block that puts the captured placeable at 0, 0 on the m0_2 it receives. Kinds 0 and 1
 * use m0_2.k, kind 2 uses m0_2.l, and any other kind uses m0_2.i.
 */
package app.ui.layout

import Z0.m0_2
import Z0.n0_2
import kotlin.jvm.internal.Lambda

class PlacementLambda(
    val placeable: n0_2,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(param1: Any?) {
        when (kind) {
            1 -> {
                m0_2.k(param1 as m0_2, placeable, 0, 0)
            }

            0 -> m0_2.k(param1 as m0_2, placeable, 0, 0)
            2 -> m0_2.l(param1 as m0_2, placeable, 0, 0)
            else -> {
                m0_2.i(param1 as m0_2, placeable, 0, 0)
            }
        }
    }
}
