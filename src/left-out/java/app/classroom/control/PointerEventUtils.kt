/*
 * Provides suspend helpers for pointer-input loops running in a `PointerScope`. They wait for
 * events in a chosen pass, check whether every change in an event has started, time a press
 * against the hold timeout, and watch a gesture until all pointers are released or it is
 * cancelled. Each helper awaits events itself, so it must run inside the scope's pointer-handling
 * coroutine.
 */
package app.classroom.control

import app.gestures.GuardedBlock
import app.pointer.PointerChange
import app.pointer.PointerChanges
import app.pointer.PointerEvent
import app.pointer.PointerPass
import app.pointer.PointerScope
import app.pointer.PointerTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import pb.e0_2

object PointerEventUtils {
    @JvmField
    val defaultOptions =
        PointerOptions(
            3,
            2,
            null,
        )

    @JvmStatic
    suspend fun awaitPointerEventLoop(scope: PointerScope) {
        // Consumes every change of each Main-pass event and keeps waiting until no pointer is
        // pressed; the final event, in which all pointers are released, is consumed as well.
        do {
            val v = scope.awaitEvent(PointerPass.Main).changes
            val size = v.size

            for (index in 0 until size) {
                v[index].consume()
            }
        } while (v.any { change -> change.pressed })
    }

    @JvmStatic
    suspend fun awaitFirstChange(scope: PointerScope, requireUnconsumed: Boolean, pass: PointerPass): PointerChange {
        while (true) {
            val event = scope.awaitEvent(pass)
            // Only the first change is returned, and only once every change in the event
            // qualifies.
            if (hasPendingChange(event, requireUnconsumed)) {
                return event.changes[0]
            }
        }
    }

    @JvmStatic
    fun hasPendingChange(event: PointerEvent, requireUnconsumed: Boolean): Boolean {
        // An event with no changes returns true, because the loop never runs.
        event.changes.forEach { change ->
            val matches =
                if (requireUnconsumed) PointerChanges.startedUnconsumed(change) else PointerChanges.started(change)
            if (!matches) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun launchUndispatched(
        scope: CoroutineScope,
        handle: e0_2,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = scope.launch(start = CoroutineStart.UNDISPATCHED, block = GuardedBlock(handle, block, null))

    @JvmStatic
    suspend fun withTimeoutOrNull(scope: PointerScope, pass: PointerPass): Any? {
        // The result stays `PressPending` unless `ReleaseWatcher` replaces it before the hold
        // timeout; if the timeout fires first, `PressTimedOut` is returned instead.
        val result = Ref.ObjectRef<Any?>()
        result.element = PressPending
        try {
            val timeout = scope.viewConfig().holdTimeout()
            scope.withTimeLimit(timeout, ReleaseWatcher(pass, result, null))
        } catch (e: PointerTimeoutException) {
            return PressTimedOut
        }
        return result.element
    }

    @JvmStatic
    suspend fun awaitConsumedChange(scope: PointerScope, pass: PointerPass): PointerChange? {
        var event = scope.awaitEvent(pass)
        while (true) {
            // When all pointers have ended, the first change is returned as the release. A
            // consumed or out-of-bounds change in the chosen pass, or any consumed change in the
            // Final pass, returns null.
            if (event.changes.all { PointerChanges.ended(it) }) {
                return event.changes[0]
            }
            for (pointerEventChange in event.changes) {
                if (pointerEventChange.isConsumed() ||
                    PointerChanges.isOutOfBounds(pointerEventChange, scope.node.size, scope.touchPadding())
                ) {
                    return null
                }
            }
            val finalEvent = scope.awaitEvent(PointerPass.Final)
            for (change in finalEvent.changes) {
                if (change.isConsumed()) return null
            }
            event = scope.awaitEvent(pass)
        }
    }

    @JvmStatic
    suspend fun awaitFirstChangeDefault(
        scope: PointerScope,
        mask: Int,
    ): PointerChange {
        // Bit 1 of the mask requires unconsumed changes and bit 2 selects the Main pass. For
        // example, mask 3 gives true with Main, and mask 0 gives false with Initial.
        val pass = PointerPass.Initial
        return awaitFirstChange(
            scope,
            (mask and 1) != 0,
            if ((mask and 2) != 0) PointerPass.Main else pass,
        )
    }
}
