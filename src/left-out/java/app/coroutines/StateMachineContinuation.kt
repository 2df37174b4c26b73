/*
 * Runs one of thirty coroutine bodies in a single suspend-lambda class, where the
 * constructor-supplied kind picks the body and the two slots first and second carry its inputs. A
 * caller goes through invoke, which calls create to build a fresh instance for the given receiver
 * and completion and then starts it with invokeSuspend. Each body is a resumable state machine:
 * label 0 runs from the start, and before any suspending call the body stores the resume point in
 * label and any value it must keep in first. When the awaited call finishes, invokeSuspend runs
 * again with the result and jumps to the saved label. The bodies cover popup position tracking,
 * image fetching, scroll and fling handling, event emission, transactions, preference saving,
 * input sessions and a periodic overlay toggle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import android.view.View
import app.channel.BufferedQueue
import app.classcontrol.InteractionStream
import app.classcontrol.ItemAddedTertiary
import app.classcontrol.ItemRemovedThird
import app.classroom.events.WebSocketManager
import app.coroutines.core.CancellableSuspension
import app.coroutines.core.CoroutineBuilders
import app.coroutines.core.CoroutineScopeHolder
import app.data.WriteBlock
import app.device2.ShapeRole
import app.devicecontrol.ui.LaunchedBlock
import app.devicecontrol.ui.SwitchingCollector
import app.display.DisplayManager2
import app.flow.AnimatedValue
import app.flow.FlowLambda
import app.flow.predicate.StateMatcher
import app.flow.state.Flow2
import app.flow.state.FlowOperators
import app.flow.state.SharedEventStream
import app.geometry.OffsetReceiver
import app.geometry.PackedOffset
import app.gesture.FlowHandler
import app.classroom.control.LambdaDispatch
import app.image.DataOrigin
import app.image.ImageDataSource
import app.image.fetch.FetchResult
import app.input.ActiveSession
import app.notice.CustomContentParser
import app.notices.db.NoticeWriteAction
import app.order.OrderPreferenceHolder
import app.pointer.GestureScope
import app.device2.Failure
import app.result.OperationResult
import app.device2.Success
import app.room.invalidation.ContextElement
import app.room.invalidation.KeyboardActions2
import app.room.invalidation.TransactionRunner
import app.room.scope.ConnectionScope
import app.room.write.Pair2
import app.runtime.CompositionRunner
import app.runtime.ObservableState
import app.runtime.SnapshotRuntime
import app.screenshare.control.OverlayToggler
import app.scroll.DragEventCollector
import app.scroll.FlingRequest
import app.scroll.GestureDefaults
import app.scroll.ScrollEvent
import app.scroll.ScrollEventProcessor
import app.scroll.ScrollLogic
import app.scroll.ScrollStateHolder
import app.scroll.ScrollThresholds
import app.scroll.ScrollableNode
import app.dispatch.ThunkDispatcher
import app.selection.EditorSession
import app.selection.LambdaDispatch2
import app.shared.FetchResponse
import app.shared.FlowHandler2
import app.shared.NetworkImageFetcher
import app.shared.UnexpectedStateException
import logging.AppLogger
import app.text.SelectionState
import app.ui.lookup.ViewLookupHelper
import app.ui.platform.AnimationPolicy
import app.ui.platform.FlowLambda2
import app.ui.platform.InputHost
import app.ui.platform.ViewLookup
import app.ui.popup.FrameCallback
import app.ui.popup.PopupHostView
import app.ui.scrollable.ScrollController
import app.ui.unit.VectorMath
import com.samsung.android.talrivel.core.network.websocket.model.WebSocketMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import landing.api.LandingRepository
import ui.press.InteractionTracker

/** Merged suspend lambda; [kind] selects which body runs. */
class StateMachineContinuation(
    val second: Any?,
    c: Continuation<*>?,
    val kind: Int,
) : SuspendLambda(2, c as Continuation<Any?>?), (Any?, Any?) -> Any? {
    /**
     * Sets first after the primary constructor, so p0 becomes the first slot and p1 the second,
     * with kind choosing the body that reads them.
     */
    constructor(p0: Any?, p1: Any?, c: Continuation<*>?, kind: Int) : this(p1, c, kind) {
        this.first = p0
    }

    /**
     * Fixes kind 7, which runs the scroll block under the holder's mutex at user-input priority.
     */
    constructor(state: ScrollStateHolder, block: LambdaDispatch, c: Continuation<*>?) : this(state, block, c, 7)

    /**
     * Fixes kind 23, which calls the stored two-argument block with the connection scope as its
     * argument.
     */
    constructor(block: Function2<*, *, *>, scope: ConnectionScope, c: Continuation<*>?) : this(block, scope, c, 23)

    /**
     * Resume point of the state machine: 0 before the body starts, then the number stored just
     * before the last suspending call, so a resumed call knows where to continue.
     */
    var label: Int = 0
    /**
     * First input of the body; several bodies overwrite it before suspending so that a value such
     * as a scope, response or job is still there on resume.
     */
    var first: Any? = null

    /**
     * Builds a new instance with the same kind for one run. For kinds 1, 2, 8, 9, 18, 24, 26 and
     * every kind above 28, the incoming value becomes first, as the lambda's receiver or
     * parameter. The other kinds copy their captured first and ignore value. Every branch copies
     * second.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            0 -> StateMachineContinuation(first, second, completion, 0)
            1 -> StateMachineContinuation(second, completion, 1).also { it.first = value }
            2 -> StateMachineContinuation(second, completion, 2).also { it.first = value }
            3 -> StateMachineContinuation(first, second, completion, 3)
            4 -> StateMachineContinuation(first, second, completion, 4)
            5 -> StateMachineContinuation(first, second, completion, 5)
            6 -> StateMachineContinuation(first, second, completion, 6)
            7 -> StateMachineContinuation(first as ScrollStateHolder, second as LambdaDispatch, completion)
            8 -> StateMachineContinuation(second, completion, 8).also { it.first = value }
            9 -> StateMachineContinuation(second, completion, 9).also { it.first = value }
            10 -> StateMachineContinuation(first, second, completion, 10)
            11 -> StateMachineContinuation(first, second, completion, 11)
            12 -> StateMachineContinuation(first, second, completion, 12)
            13 -> StateMachineContinuation(first, second, completion, 13)
            14 -> StateMachineContinuation(first, second, completion, 14)
            15 -> StateMachineContinuation(first, second, completion, 15)
            16 -> StateMachineContinuation(first, second, completion, 16)
            17 -> StateMachineContinuation(first, second, completion, 17)
            18 -> StateMachineContinuation(second, completion, 18).also { it.first = value }
            19 -> StateMachineContinuation(first, second, completion, 19)
            20 -> StateMachineContinuation(first, second, completion, 20)
            21 -> StateMachineContinuation(first, second, completion, 21)
            22 -> StateMachineContinuation(first, second, completion, 22)
            23 -> StateMachineContinuation(first as Function2<*, *, *>, second as ConnectionScope, completion)
            24 -> StateMachineContinuation(second, completion, 24).also { it.first = value }
            25 -> StateMachineContinuation(first, second, completion, 25)
            26 -> StateMachineContinuation(second, completion, 26).also { it.first = value }
            27 -> StateMachineContinuation(first, second, completion, 27)
            28 -> StateMachineContinuation(first, second, completion, 28)
            else -> StateMachineContinuation(second, completion, 29).also { it.first = value }
        } as Continuation<Unit>

    /**
     * Starts a fresh copy with a dummy success result, so label 0 of the chosen body runs at once.
     * For kinds 26 and 28 it reports COROUTINE_SUSPENDED whatever the first step returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result = (create(p1, p2 as Continuation<*>) as StateMachineContinuation).invokeSuspend(Result.success(Unit))
        return if (kind == 28 || kind == 26) COROUTINE_SUSPENDED else result
    }

    /**
     * Each branch checks label and rethrows a failed result before going on. A label the branch
     * does not know throws IllegalStateException, as happens when the machine is resumed before it
     * was ever invoked.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
        // Kind 0 collects the source flow into a ScrollTarget that wraps the offset receiver, and
        // finishes with Unit once the collection completes.
        0 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val source = first as SourceFlow
                    val target = ScrollTarget(0, second as OffsetReceiver)
                    label = 1
                    if (CustomContentParser.collect(source, target, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> result.throwOnFailure()

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 1 loops once per frame while the scope stays active. Each frame it re-reads the
        // owner view's screen location and moves the popup only when that position changed.
        1 -> {
            val scope: CoroutineScope
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    scope = first as CoroutineScope
                }

                1 -> {
                    scope = first as CoroutineScope
                    result.throwOnFailure()
                    val popup = second as PopupHostView
                    // The location buffer is reused between frames, so its old contents are the
                    // previous position to compare against. Reading it on resume covers the frame
                    // that just ended.
                    val location = popup.locationBuffer
                    if (popup.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.ownerView.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.updatePosition()
                        }
                    }
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            while (CoroutineBuilders.isScopeActive(scope)) {
                val onFrame = FrameCallback.INSTANCE
                // The scope is saved in first because the loop must test it again after the frame
                // suspension resumes.
                first = scope
                label = 1
                if (context[AnimationPolicy.Key] != null) {
                    throw ClassCastException()
                }
                if (SnapshotRuntime.frameClock(context).withFrameNanos(onFrame, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                val popup = second as PopupHostView
                val location = popup.locationBuffer
                // A detached popup is skipped this frame but the loop goes on, so tracking picks
                // up again if it is reattached.
                if (!popup.isAttachedToWindow) {
                    continue
                }
                val oldX = location[0]
                val oldY = location[1]
                popup.ownerView.getLocationOnScreen(location)
                if (oldX == location[0] && oldY == location[1]) {
                    continue
                }
                popup.updatePosition()
            }
            return Unit
        }
        // Kind 2 reads the body of the response into an image data source, then wraps it with the
        // resolved MIME type as a network-origin FetchResult.
        2 -> {
            val fetcher = second as NetworkImageFetcher
            val response: FetchResponse
            val bodyResult: Any?
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    response = first as FetchResponse
                    // A response without a body fails at once, before any suspension, with
                    // IllegalStateException.
                    val body = response.body ?: throw IllegalStateException("body == null")
                    // The response is kept in first because its headers are still needed after
                    // reading the body resumes.
                    first = response
                    label = 1
                    bodyResult = NetworkImageFetcher.readBody(fetcher, body, this)
                    if (bodyResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> {
                    response = first as FetchResponse
                    result.throwOnFailure()
                    // On resume the suspended readBody call delivers its result here, and the code
                    // casts it to ImageDataSource below.
                    bodyResult = result.getOrNull()
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val source = bodyResult as ImageDataSource
            // The MIME type comes from the fetcher's URL together with the Content-Type header of
            // the response.
            val mimeType = NetworkImageFetcher.resolveMimeType(fetcher.url, response.headers.contentType())
            return FetchResult(source, mimeType, DataOrigin.NETWORK)
        }
        // Kind 3 animates the handler's offset animation back to a packed offset of zero, using
        // the lambda in second as the animation spec.
        3 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val animatable = (first as FlowHandler).offsetAnimation
                    val target = PackedOffset(0L)
                    val spec = second as FlowLambda
                    label = 1
                    if (AnimatedValue.animateTo(animatable, target, spec, null, this, 12) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> result.throwOnFailure()

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 4 passes the message's event type and payload to the manager's event dispatch and
        // waits until it completes.
        4 -> {
            val message = second as WebSocketMessage
            when (label) {
            0 -> {
                result.throwOnFailure()
                val manager = first as WebSocketManager
                val eventType = message.eventType
                val payload = message.payload
                label = 1
                if (WebSocketManager.dispatchEvent(manager, eventType, payload, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 5 emits the item-added event into the interaction stream and suspends while the
        // emit is pending.
        5 -> {
            when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if ((first as InteractionStream).emit(second as ItemAddedTertiary, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 6 does the same for the item-removed event.
        6 -> {
            when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if ((first as InteractionStream).emit(second as ItemRemovedThird, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 7 runs the block in a coroutine scope at UserInput priority, together with the
        // holder's mutex and scope, and returns once that scope completes.
        7 -> {
            when (label) {
            0 -> {
                result.throwOnFailure()
                val state = first as ScrollStateHolder
                val mutex = state.mutex
                val scope = state.scope
                val priority = EditorSession.UserInput
                val block = second as LambdaDispatch
                label = 1
                if (CoroutineBuilders.coroutineScope(LambdaDispatch2(priority, mutex, block, scope, null), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 8 launches a helper job in the receiver scope and then waits for one scroll event
        // from the queue. The helper is cancelled on every exit path: normal return, failed
        // receive and failed cast.
        8 -> {
            val holder: CoroutineScopeHolder
            var received: Any? = null
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    holder = CoroutineBuilders.launch(first as CoroutineScope, null, null, LaunchedBlock(2, null), 3)
                    try {
                        val queue = second as BufferedQueue
                        // The scope is no longer needed, so first now holds the helper job for
                        // cancelling after the receive resumes.
                        first = holder
                        label = 1
                        received = queue.receive(this)
                        if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (th: Throwable) {
                        holder.cancel(null)
                        throw th
                    }
                }

                1 -> {
                    holder = first as CoroutineScopeHolder
                    try {
                        result.throwOnFailure()
                        received = result.getOrNull()
                    } catch (th: Throwable) {
                        holder.cancel(null)
                        throw th
                    }
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val event: ScrollEvent
            try {
                event = received as ScrollEvent
            } catch (th: Throwable) {
                holder.cancel(null)
                throw th
            }
            // Cancelling before returning ends the helper once the single event has arrived.
            holder.cancel(null)
            return event
        }
        // Kind 9 is the scroll-event processing loop. It receives an event, processes it with
        // density-scaled thresholds, and repeats until the scope's context is no longer active.
        // processingJob is cleared whenever the loop ends, whether normally or by an exception.
        9 -> {
            val processor = second as ScrollEventProcessor
            val scope: CoroutineScope
            var received: Any? = null
            // Tells the loop whether it must receive a new event first. Resuming at label 1
            // already carries a received event, so that receive is skipped once.
            var mustReceive = true
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    scope = first as CoroutineScope
                }

                1, 2 -> {
                    scope = first as CoroutineScope
                    try {
                        result.throwOnFailure()
                    } catch (th: Throwable) {
                        processor.processingJob = null
                        throw th
                    }
                    // Label 1 means the receive resumed with an event. Label 2 means processing
                    // finished, so the loop receives the next event.
                    if (label == 1) {
                        received = result.getOrNull()
                        mustReceive = false
                    }
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                while (true) {
                    if (mustReceive) {
                        if (!CoroutineBuilders.isContextActive(scope.coroutineContext)) {
                            break
                        }
                        val events = processor.events
                        first = scope
                        label = 1
                        received = events.receive(this)
                        if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    mustReceive = true
                    val event = received as ScrollEvent
                    // Both thresholds are converted to pixels on each pass, so the current density
                    // value is used for every event.
                    val primary = processor.density.toPx(ScrollThresholds.primary)
                    val secondary = processor.density.toPx(ScrollThresholds.secondary)
                    val logic = processor.logic
                    first = scope
                    label = 2
                    if (ScrollEventProcessor.process(processor, logic, event, primary, secondary, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            } catch (th: Throwable) {
                processor.processingJob = null
                throw th
            }
            // Clearing processingJob after the context stops lets a new processing loop be started
            // later.
            processor.processingJob = null
            return Unit
        }
        // Kind 10 runs the block in second as a scroll on the logic at UserInput priority and
        // waits for it to finish.
        10 -> {
            when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if ((first as ScrollLogic).scroll(EditorSession.UserInput, second as Function2<*, *, *>, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 11 flings the node's scroll logic with the request's velocity, flipped when the
        // request is reversed. For example, reversed with velocity v gives direction -1.0 and a
        // fling of -v.
        11 -> {
            when (label) {
            0 -> {
                result.throwOnFailure()
                val request = first as FlingRequest
                val direction = if (request.reversed) -1.0f else 1.0f
                val logic = (second as ScrollableNode).scrollLogic
                val velocity = VectorMath.scale(direction, request.velocity)
                label = 1
                if (logic.fling(velocity, false, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 12 first waits for the job in first to finish and only then runs the dispatcher.
        // Label 2 marks the resume after dispatch, which simply ends.
        12 -> {
            when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if ((first as CoroutineScopeHolder).join(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            2 -> {
                result.throwOnFailure()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            label = 2
            if ((second as ThunkDispatcher).dispatch(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            return Unit
        }
        // Kind 13 saves the order-preference snapshot through the holder's repository. Any failure
        // is logged and sets persistFailed rather than being rethrown: a Failure result, an
        // Exception during the save, or an unexpected result type.
        13 -> {
            val holder = first as OrderPreferenceHolder
            when (label) {
                0 -> result.throwOnFailure()
                1 -> {}
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                // On first entry the snapshot is saved. On resume the saved result comes from the
                // continuation result instead.
                val saved = if (label == 0) {
                    val snapshot = second as LinkedHashMap<*, *>
                    label = 1
                    val outcome = holder.repository.save(snapshot, this)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    outcome
                } else {
                    result.throwOnFailure()
                    result.getOrNull()
                }
                when (val saveResult = saved as OperationResult) {
                    is Success -> {}
                    is Failure -> {
                        holder.persistFailed = true
                        val msg = "Failed to persist order preference on screen exit: ${saveResult.error.message}"
                        AppLogger.shared.error(msg)
                    }
                    else -> throw UnexpectedStateException(0)
                }
            } catch (e: Exception) {
                // Exceptions, including a failed resume result, mark the holder and are logged as
                // errors. Throwables that are not Exceptions still propagate.
                holder.persistFailed = true
                val msg = "Exception while persisting order preference on screen exit: ${e.message}"
                AppLogger.shared.error(msg)
            }
            return Unit
        }
        // Kind 14 collects the ShapeRole source into the drag-event collector until the collection
        // completes.
        14 -> {
            when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if (CustomContentParser.collect(first as ShapeRole, second as DragEventCollector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> result.throwOnFailure()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 15 stops the scroll controller at Default priority only when the observable state
        // holds true. Otherwise it returns Unit without suspending.
        15 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val it = second as ObservableState
                    if (it.value as Boolean) {
                        label = 1
                        if ((first as ScrollController).stop(EditorSession.Default, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }

                1 -> result.throwOnFailure()

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 16 turns the repository lookup into a snapshot flow and collects it with a
        // switching collector that drives the animated value.
        16 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val upstream = SnapshotRuntime.snapshotFlow(ViewLookupHelper(19, first as LandingRepository))
                    val collector = SwitchingCollector(2, second as AnimatedValue)
                    label = 1
                    if (upstream.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> result.throwOnFailure()

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 17 runs a gesture handler in a coroutine scope, with the gesture scope, the
        // standard gesture defaults and a write action built from the selection state.
        17 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val scope = first as GestureScope
                    val writeAction = NoticeWriteAction(second as SelectionState, 1)
                    label = 1
                    val defaults = GestureDefaults.standard
                    if (CoroutineBuilders.coroutineScope(FlowHandler2(scope, defaults, null, null, writeAction, null, 4), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> result.throwOnFailure()

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 18 requires a ContextElement in the receiver scope's context and fails with
        // IllegalStateException when there is none. It then runs the block with this continuation
        // and returns the block's result directly.
        18 -> {
            if (label == 0) {
                result.throwOnFailure()
                if ((first as CoroutineScope).coroutineContext[ContextElement.Key] == null) {
                    throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
                }
                val block = second as Function1<Any?, Any?>
                label = 1
                val it = block.invoke(this)
                return if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else it
            } else if (label == 1) {
                result.throwOnFailure()
                return result.getOrNull()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Kind 19 refreshes the keyboard actions and calls the onDone callback exactly once,
        // either after a successful refresh or before rethrowing any failure.
        19 -> {
            val onDone = second as Function0<*>
            var refreshed: Any? = null
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    try {
                        val actions = first as KeyboardActions2
                        label = 1
                        refreshed = KeyboardActions2.refresh(actions, this)
                        if (refreshed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (th: Throwable) {
                        onDone.invoke()
                        throw th
                    }
                }

                1 -> {
                    try {
                        result.throwOnFailure()
                        refreshed = result.getOrNull()
                    } catch (th: Throwable) {
                        onDone.invoke()
                        throw th
                    }
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                // The cast only checks that the refresh produced a Set. A different result counts
                // as a failure, and onDone still runs before it is rethrown.
                refreshed as Set<*>
            } catch (th: Throwable) {
                onDone.invoke()
                throw th
            }
            onDone.invoke()
            return Unit
        }
        // Kind 20 starts collecting the interaction stream into a tracker-driven collector and
        // then always returns COROUTINE_SUSPENDED. It finishes with Unit only when it is resumed
        // at label 1.
        20 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val events = (first as InteractionStream).interactions
                    val collector = SwitchingCollector(3, second as InteractionTracker)
                    label = 1
                    SharedEventStream.collect(events, collector, this)
                    return COROUTINE_SUSPENDED
                }

                1 -> {
                    result.throwOnFailure()
                    return Unit
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Kind 21 calls the stored block with second as its argument and returns the block's
        // value, or passes on a suspension.
        21 -> {
            if (label == 0) {
                result.throwOnFailure()
                label = 1
                val lVar = (first as Function2<Any?, Any?, Any?>).invoke(second, this)
                return if (lVar === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else lVar
            } else if (label == 1) {
                result.throwOnFailure()
                return result.getOrNull()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Kind 22 does the same, but passes the current element of the shared reference, read at
        // the moment the body starts.
        22 -> {
            if (label == 0) {
                result.throwOnFailure()
                val element = (second as Ref.ObjectRef<*>).element
                label = 1
                val lVar = (first as Function2<Any?, Any?, Any?>).invoke(element, this)
                return if (lVar === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else lVar
            } else if (label == 1) {
                result.throwOnFailure()
                return result.getOrNull()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Kind 23 calls the block with the connection scope that the dedicated constructor stored
        // in second.
        23 -> {
            if (label == 0) {
                result.throwOnFailure()
                label = 1
                val lVar = (first as Function2<Any?, Any?, Any?>).invoke(second, this)
                return if (lVar === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else lVar
            } else if (label == 1) {
                result.throwOnFailure()
                return result.getOrNull()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Kind 24 runs the block with the receiver scope as its argument and discards the block's
        // value, returning Unit.
        24 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val scope = first as CoroutineScope
                    val block = second as Function2<Any?, Any?, Any?>
                    label = 1
                    if (block.invoke(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> result.throwOnFailure()

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        // Kind 25 runs the write block through the runner's connection, and the result of
        // withConnection is returned straight back, whether it is suspended or not.
        25 -> {
            val runner = first as TransactionRunner
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    // The flag is true when the runner is closed or not writable, and it travels
                    // into the Pair2 together with the runner and the block.
                    val isEmpty = !runner.isOpen() || !runner.isWritable()
                    val block = second as WriteBlock
                    val fn = Pair2(isEmpty, runner, null, block)
                    label = 1
                    return runner.withConnection(false, fn, this)
                }

                1 -> {
                    result.throwOnFailure()
                    return result.getOrNull()
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Kind 26 starts the input service, publishes a new ActiveSession as the current state,
        // and then suspends on a cancellable suspension that nothing here resumes. The
        // cancellation handler gets the session and the host. A normal resume reaches the
        // UnexpectedStateException below.
        26 -> {
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val session = first
                    val host = second as InputHost
                    first = session
                    label = 1
                    // The suspension wraps the intercepted continuation, and initCancellability
                    // has to run before the cancellation handler is registered.
                    val suspension = CancellableSuspension(1, DisplayManager2.intercepted(this))
                    suspension.initCancellability()
                    val state = host.inputState
                    val service = state.service
                    service.start()
                    val active = ActiveSession(state, service)
                    state.current.set(active)
                    suspension.invokeOnCancellation(Holder2(13, session, host))
                    if (suspension.getResult() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> result.throwOnFailure()

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throw UnexpectedStateException(0)
        }
        // Kind 27 waits for the runner's state to reach the value the StateMatcher accepts, then
        // clears the view's tag. It does the same on every failure path before rethrowing.
        27 -> {
            val runner = first as CompositionRunner
            val view = second as View
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    try {
                        label = 1
                        if (FlowOperators.first(runner.state, StateMatcher(2, 2, null), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        // The tag is cleared only while the view still resolves to this same
                        // runner, so a runner that has since replaced it keeps its entry.
                        if (ViewLookup.findFor(view) === runner) {
                            view.setTag(2131427412, null)
                        }
                        throw e
                    }
                }

                1 -> {
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        if (ViewLookup.findFor(view) === runner) {
                            view.setTag(2131427412, null)
                        }
                        throw e
                    }
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (ViewLookup.findFor(view) === runner) {
                view.setTag(2131427412, null)
            }
            return Unit
        }
        // Kind 28 collects the flow with a switching collector. Returning from the collection
        // normally, or resuming at label 1, reaches the UnexpectedStateException.
        28 -> {
            if (label != 0) {
                if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val stream = first as Flow2
                val collector = SwitchingCollector(4, second as FlowLambda2)
                label = 1
                if (stream.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            throw UnexpectedStateException(0)
        }
        else -> {
            // Kind 29 and any higher kind toggle the overlay about once per second while the
            // receiver scope is active. A failed toggle is logged as a warning and the loop keeps
            // going, while cancelling the delay ends the loop.
            val toggler = second as OverlayToggler
            val `$this$launch`: CoroutineScope
            when {
                label != 0 -> {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    `$this$launch` = first as CoroutineScope
                    result.throwOnFailure()
                }

                else -> {
                    result.throwOnFailure()
                    `$this$launch` = first as CoroutineScope
                }
            }
            while (CoroutineBuilders.isScopeActive(`$this$launch`)) {
                try {
                    OverlayToggler.toggle(toggler)
                } catch (e: Exception) {
                    val message = "Error toggling refresh overlay: ${e.message}"
                    AppLogger.shared.warning(message)
                }
                // The scope is saved before delay so the loop's active check can still read it
                // after resuming.
                first = `$this$launch`
                label = 1
                if (CoroutineBuilders.delay(1000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            return Unit
        }
        }
    }

}
