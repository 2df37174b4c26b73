/*
 * Three-argument suspend lambda whose kind decides both how invoke builds a fresh instance and
 * what invokeSuspend does. Kinds 0 and 1 are identical: they treat target as a ScrollAnimator and
 * recompute the offset formula of its init block from the current visible and scroll fractions.
 * They pass that offset to animateTo, which stores it and launches the scroll. Any other kind sets
 * target, a Ref.BooleanRef, to true. invoke ignores receiver and value and returns Unit whatever
 * invokeSuspend returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.notices.content

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class ScrollAnimatorSuspend(
    val target: Any?,
    continuation: Continuation<Any?>?,
    val kind: Int,
) :
    SuspendLambda(3, continuation),
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * A target of the wrong type for the kind throws ClassCastException in the cast, before any
     * new instance exists.
     */
    override fun invoke(receiver: Any?, value: Any?, completion: Any?): Any? {
        return when (kind) {

            0 -> {
                ScrollAnimatorSuspend(
                    target as ScrollAnimator,
                    completion as Continuation<Any?>,
                    0
                ).invokeSuspend(Result.success(Unit)); Unit
            }

            1 -> {
                ScrollAnimatorSuspend(
                    target as ScrollAnimator,
                    completion as Continuation<Any?>,
                    1
                ).invokeSuspend(Result.success(Unit)); Unit
            }

            else -> {

                ScrollAnimatorSuspend(
                    target as Ref.BooleanRef,
                    completion as Continuation<Any?>,
                    2
                ).invokeSuspend(Result.success(Unit))

                Unit

            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        return when (kind) {

            0 -> {
                result.getOrThrow()

                val count = (target as ScrollAnimator).itemCount

                val state = target.scrollableState

                // Take count = 20, visibleFraction 0.25 and minSize 3. Then index is 5 and range
                // is 15, and a scrollFraction of 0.4 gives animateTo(6.0f). animateTo divides by
                // the same range, so scrollToFraction gets 0.4 back if the fractions haven't
                // changed. An index below minSize subtracts minSize instead.
                val index = (state.visibleFraction() * count).toInt()

                val min = target.minSize

                val range = count - if (index < min) min else index

                target.animateTo(state.scrollFraction() * range.toFloat())

                Unit
            }

            1 -> {
                result.getOrThrow()

                val count = (target as ScrollAnimator).itemCount

                val state = target.scrollableState

                val index = (state.visibleFraction() * count).toInt()

                val min = target.minSize

                val range = count - if (index < min) min else index

                target.animateTo(state.scrollFraction() * range.toFloat())

                Unit
            }

            else -> {
                result.getOrThrow()

                // Raise the shared flag
                val flag = target as Ref.BooleanRef

                flag.element = true

                Unit
            }
        }
    }
}
