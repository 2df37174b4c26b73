/*
 * Suspend lambda that takes a number as amount and looks up a function under key j1.m_2.e in
 * state.a.d.k. It calls that function with an I0.b_2 holding 0f and amount, and returns the low 32
 * bits of the returned I0.b_2 as a Float. invoke builds a fresh instance through create, which
 * sets amount, and starts it at once; label keeps a resumed call from repeating the lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.notices.content

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ScrollAnimation(
    val state: i1.c_2,
    continuation: Continuation<Any?>?,
) :
    SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {

    private var label: Int = 0

    var amount: Float = 0f

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {

        return (ScrollAnimation(
            state,
            completion as Continuation<Any?>
        )).apply { amount = (value as Number).toFloat() } as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(
            (value as Number).toFloat(),
            completion as Continuation<*>
        ) as ScrollAnimation).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        val node = state.a

        val scrolled: Any?

        when (label) {
            0 -> {
                result.getOrThrow()

                // A missing entry throws through C2.d_2.g rather than letting the call go on with
                // null.
                val nonNull =
                    node.d.k.g(j1.m_2.e) as Function2<Any?, Any?, Any?>? ?: throw C2.d_2.g(
                        "Required value was null."
                    )

                val m = node.d.k(j1.v_2.v) as j1.k_2

                // With amount = 1.5f, whose raw bits are 0x3FC00000, the packed long is
                // 0x000000003FC00000; the mask keeps a negative amount's sign extension out of the
                // high half.
                val f2 = 0.0f

                // x in the high 32 bits, y in the low 32 bits
                val m2 = I0.b_2(
                    (f2.toRawBits().toLong() shl 32) or (amount.toRawBits().toLong() and 0xffffffffL)
                )

                // label is set before the call so that a resume after suspension goes to the
                // branch that reads result.
                label = 1
                scrolled = nonNull(m2, this)
                if (scrolled === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 -> scrolled = result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // y component of the consumed offset
        return Float.fromBits(((scrolled as I0.b_2).a and 0xffffffffL).toInt())
    }
}
