/*
 * Continuation for DragScrollLogic.measureInternal: on resume it stores the incoming result and
 * calls measureInternal again with a zero velocity and itself, so the saved label, result and ref
 * are handed back to that call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.classroom.control

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import motion.Velocity

class ResultContinuation(@JvmField val owner: DragScrollLogic, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var ref: Ref.LongRef? = null

    override fun invokeSuspend(result: Any?): Any? {
        // Setting only the sign bit leaves the low label bits intact, e.g. label 2 becomes
        // -2147483646.
        this.label = this.label or Integer.MIN_VALUE
        this.result = result
        // Re-enters the suspended measurement with this continuation.
        @Suppress("UNCHECKED_CAST")
        val resume = DragScrollLogic::measureInternal as (DragScrollLogic, Velocity, Continuation<Any?>) -> Any?
        return resume(owner, Velocity(0L), this as Continuation<Any?>)
    }
}
