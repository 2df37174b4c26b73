/*
 * Implements several flow collectors in one class. The three untyped slots hold different objects
 * for each kind, and emit casts them according to _kind. The kinds cover setting a boolean state
 * from a transition, reacting to back gestures, running a database query, dispatching classroom
 * events to the session controller and navigator, dropping leading values, counting emissions
 * before aborting, and forwarding values inside an execution context. The secondary constructors
 * fix the slot order for kinds 4, 1 and 6, and callers of the primary constructor must fill the
 * slots that their kind casts.
 */
package screenshare.ui

import com.samsung.android.talrivel.core.model.ScreenShareConfig
import com.samsung.android.talrivel.core.model.ScreenShareSession
import com.samsung.android.talrivel.core.network.websocket.model.TeacherEvent
import coroutinecontext.ExecutionContext
import database.Database
import dbaccess.QueryRunner
import dispatching.ContextRunner
import app.classroom.events.ClassEvent
import events.MemberKickedEvent
import events.MemberLeftEvent
import events.PayloadEvent
import events.SessionInfoEvent
import events.ShareOfferEvent
import events.ShareUpdateEvent
import events.SharerEvent
import events.SharerLeftEvent
import events.StatusEvent
import flow.Collector
import flow.FlowAborts
import gestures.BackGestureEvent
import handling.SessionEventHandler
import kotlin.jvm.internal.Ref
import lambdas.ForwardingBlock
import runtime.MutableValueState
import runtime.NumberState
import runtime.ObservableValue
import screens.ShareScreenNavigator
import sessions.SessionController
import threading.ThreadContexts
import transitions.StateTransition

/**
 * One collector class shared by several flows; [_kind] selects what an emitted value does.
 */
class SessionFlowCollector(val first: Any?, val second: Any?, val third: Any?, val _kind: Int) : Collector<Any?> {

    /**
     * Keeps the argument order: first holds the shared matched flag, second the downstream
     * collector and third the predicate.
     */
    constructor(matched: Ref.BooleanRef, downstream: Collector<Any?>, predicate: suspend (Any?) -> Boolean) :
        this(matched, downstream, predicate, 4)

    /**
     * Reorders the arguments so that flag goes to first, numberState to second and items to third,
     * which is the layout kind 1 reads.
     */
    constructor(items: ObservableValue, flag: ObservableValue, numberState: NumberState) :
        this(flag, numberState, items, 1)

    /**
     * Stores the context, the value of ThreadContexts.countOf(context), and a ForwardingBlock
     * wrapping downstream. Kind 6 has no branch of its own, so it lands in the else branch.
     */
    constructor(downstream: Collector<Any?>, context: ExecutionContext) :
        this(context, ThreadContexts.countOf(context), ForwardingBlock(downstream, null, 24), 6)

    override suspend fun emit(`value`: Any?) {
        when (_kind) {
            0 -> {
                // When the emitted flag is true, the state receives the result of the function in
                // third, applied to the transition's current and target states. When the flag is
                // false, the state is set to false without calling that function.
                val booleanValue = value as Boolean
                val transition = second as StateTransition
                (first as MutableValueState).value = if (booleanValue) {
                    ((third as ObservableValue).value as (Any?, Any?) -> Any?)
                        .invoke(transition.source.currentValue(), transition.targetState.value) as Boolean
                } else {
                    false
                }
            }

            1 -> {
                val event = value as BackGestureEvent
                // A gesture counts only when the list in third holds at least two items; with one
                // item the event is ignored. Otherwise the flag is raised and the gesture fraction
                // is stored.
                if (((third as ObservableValue).value as List<*>).size > 1) {
                    (first as ObservableValue).value = true
                    (second as NumberState).setNumber(event.fraction)
                }
            }

            2 -> {
                val downstream = first as Collector<Any?>
                // The emitted value is ignored. Each emission runs the query function from third
                // against the database with two fixed flags and emits the result downstream.
                val result = QueryRunner.runSuspending(third as (Any?) -> Any?, second as Database, true, false)
                downstream.emit(result)
            }

            3 -> {
                val event = value as ClassEvent
                val controller = second as SessionController
                val userIdFlow = controller.userIdFlow
                val navigator = third as ShareScreenNavigator
                val handler = first as SessionEventHandler
                // The message is built but not logged.
                val receivedMessage = "event received $event"
                val logger = Logs.tree
                when (event) {
                    is ShareOfferEvent -> SessionEventHandler.onShareOffer(handler, event, controller, navigator)
                    is ShareUpdateEvent -> SessionEventHandler.onShareUpdate(handler, event, controller, navigator)
                    is MemberLeftEvent -> {
                        // Leaving or being kicked ends the share only when the member id equals
                        // the latest user id. The controller is cleared before the share screen
                        // closes.
                        if (event.memberId == userIdFlow.state.value) {
                            controller.clear()
                            navigator.closeShare()
                        }
                    }

                    is MemberKickedEvent -> {
                        if (event.memberId == userIdFlow.state.value) {
                            controller.clear()
                            navigator.closeShare()
                        }
                    }

                    is StatusEvent -> {
                        val ordinal = event.status.ordinal
                        // Only status ordinals 1 and 2 close the share. Here the navigator closes
                        // before the controller is cleared, which is the reverse of the member
                        // cases.
                        if (ordinal == 1 || ordinal == 2) {
                            navigator.closeShare()
                            controller.clear()
                        }
                    }

                    is SessionInfoEvent -> {
                        val sessionId = event.sessionId
                        val shareManager = handler.shareManager
                        val sessionKey = event.sessionKey
                        // The session id is stored first, even when it is empty. An empty id
                        // closes the share only if the manager still holds a current session.
                        controller.updateSessionId(sessionId)
                        if (sessionId.length == 0 && shareManager.currentSession() != null) {
                            navigator.closeShare()
                        }
                        // Opening the share needs both a non-empty id and a non-empty key. If the
                        // extras name a sharer, a new session is installed that keeps the previous
                        // session's config, or null when there was none, with empty strings in two
                        // fields.
                        if (sessionId.length > 0 && sessionKey.length > 0) {
                            val sharerId = event.extras.get(TeacherEvent.SCREEN_SHARER_ID.value) as String?
                            if (sharerId != null && sharerId.length != 0) {
                                val message = "Existing screen sharer found: $sharerId, initializing session"
                                logger.info(message)
                                val session = shareManager.sessionRef.get() as ScreenShareSession?
                                val config: ScreenShareConfig? = session?.config
                                shareManager.updateSession(ScreenShareSession(sharerId, "", "", event.sessionId, config))
                            }
                            navigator.openShare(sessionId, sessionKey)
                        }
                    }

                    is SharerEvent -> navigator.onSharerChanged(event.sharerId)
                    is SharerLeftEvent -> {
                        val sharerId = event.sharerId
                        // The controller is cleared only when the departing sharer is the current
                        // user, but the navigator is told of the change in every case.
                        if (sharerId == userIdFlow.state.value) {
                            controller.clear()
                        }
                        navigator.onSharerChanged(sharerId)
                    }

                    is PayloadEvent -> SessionEventHandler.onPayload(handler, event)
                }
            }

            4 -> {
                // Drops values while the predicate holds, then passes every value through.
                val matched = first as Ref.BooleanRef
                if (matched.element) {
                    (second as Collector<Any?>).emit(value)
                } else {
                    val predicate = third as suspend (Any?) -> Boolean
                    // The first value that fails the predicate sets the shared flag and is emitted
                    // itself. For example, with the predicate x < 3 and inputs 1, 2, 5, 1, only 5
                    // and 1 pass.
                    if (!predicate(value)) {
                        matched.element = true
                        (second as Collector<Any?>).emit(value)
                    }
                }
            }

            5 -> {
                val downstream = second as Collector<Any?>
                // The counter is incremented before the comparison. With a counter starting at 0,
                // the first value is emitted normally and the second goes to emitAndAbort along
                // with the third slot.
                if (++(first as Ref.IntRef).element >= 2) {
                    FlowAborts.emitAndAbort(downstream, value, third)
                } else {
                    downstream.emit(value)
                }
            }

            else -> {
                val context = first as ExecutionContext
                val block = third as ForwardingBlock
                // Kind 6 and any unlisted kind run the forwarding block with the value inside the
                // stored context, passing the count computed at construction.
                ContextRunner.runIn(context, value, second, block)
            }
        }
    }
}
