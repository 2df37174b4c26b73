package app.notices.content

import java.util.ArrayList
import kotlin.jvm.internal.Ref

class ChildrenPlacementLambda(
    val children: ArrayList<Z0.n0_2>,
    val offsetCursor: Ref.IntRef,
    val containerSize: Long,
) : Function1<Z0.m0_2, Unit> {

    override fun invoke(p1: Z0.m0_2): Unit {
        // E.g. a low 32-bit value of 100 and child.l of 40 give a second coordinate of 30; an odd
        // difference is truncated toward zero.
        children.forEach { child ->
            // Children are laid out one after another and centered in the low half of the packed size
            Z0.m0_2.k(p1, child, offsetCursor.element, ((containerSize and 4294967295L).toInt() - child.l) / 2)
            // offsetCursor is never reset here, so a second call continues from where the previous
            // one stopped.
            offsetCursor.element += child.k
        }
    }
}
