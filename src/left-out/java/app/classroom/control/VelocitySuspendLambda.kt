/*
 * Splits a fling velocity between the parent's pre-fling, measureInternal and the parent's
 * post-fling, returning the total consumed.
 */
package app.classroom.control

import motion.Velocity

class VelocitySuspendLambda(
    private val owner: DragScrollLogic
) {
    suspend fun invoke(value: Velocity): Velocity {
        val preConsumed = owner.dispatcher.dispatchPreFling(value)
        val available = value - preConsumed
        val remaining = owner.measureInternal(available)
        val postConsumed = owner.dispatcher.dispatchPostFling(available - remaining, remaining)
        // E.g. 100 in, 20 pre-consumed, 30 remaining, 10 post-consumed: returns 80.
        return value - (remaining - postConsumed)
    }
}
