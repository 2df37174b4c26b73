/*
 * Holds the label and latest result of a suspended LifecycleCalls.runSuspending call, plus two
 * saved values, and re-enters that function with itself when resumed.
 */
package app.lifecycle

import androidx.lifecycle.x_2
import common.LifecycleCalls
import continuation.Continuation
import coroutines.ContinuationImpl
import kotlin.jvm.internal.A_2

/**
 * Continuation state of the suspending call in [LifecycleCalls.runSuspending].
 */
class LifecycleOwnerContinuation(completion: Continuation?) : ContinuationImpl(completion) {
    var lifecycle: x_2? = null
    var ref: A_2? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label, then calls runSuspending again with this object.
        label = label or Int.MIN_VALUE
        return LifecycleCalls.runSuspending(null, this)
    }
}
