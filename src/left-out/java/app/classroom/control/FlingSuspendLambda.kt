/*
 * Runs one fling along the owner's orientation: the matching velocity component is adjusted, flung
 * by flingHandler on the handler's own context, and the adjusted consumed amount is written back
 * into the packed velocity held in ref.
 */
package app.classroom.control

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import motion.Velocity

class FlingSuspendLambda(
    private val owner: DragScrollLogic,
    private val ref: Ref.LongRef,
    private val velocity: Velocity
) {
    suspend fun fling(scope: ScrollingScope) {
        val flingScope = FlingScrollScope(owner, scope)
        val handler = owner.flingHandler
        val start = ref.element
        val available = owner.adjust(
            if (owner.orientation == Orientation.Horizontal) velocity.x else velocity.y
        )
        val consumed = withContext(handler.context) { handler.performFling(flingScope, available) }
        val adjusted = owner.adjust(consumed)
        // Only the component for the current orientation is replaced; the other component keeps
        // the value ref held before the fling.
        ref.element = if (owner.orientation == Orientation.Horizontal)
            Velocity(start).copy(x = adjusted).packedValue
        else
            Velocity(start).copy(y = adjusted).packedValue
    }
}
