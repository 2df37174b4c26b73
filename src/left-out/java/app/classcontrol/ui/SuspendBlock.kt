/*
 * A suspend function object whose behaviour is fixed at construction by kind; invoke runs one of
 * eleven branches, each reading its inputs by casting the captured value and arg0 to arg3 (and
 * often the scope argument) to the types that branch expects. Kinds 0 to 9 select one branch each,
 * and any other kind falls through to the last branch. A capture of the wrong type therefore fails
 * with ClassCastException only when invoke runs, not when the object is built. No branch writes to
 * the captures, so one instance can be invoked repeatedly with the same inputs. The boot branch
 * coordinates a status request, a WebSocket connection, and mode selection, and it always releases
 * its scope and work handle.
 */
package app.classcontrol.ui

import android.content.Context
import boot.BootWorkHandle
import classroom.ClassroomViewModel
import com.samsung.android.talrivel.app.receiver.DeviceBootReceiver
import devicecontrol.DeviceStatus
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import startup.BootStatusBlock

/**
 * The constructor parameters are positional slots. Their meaning depends entirely on kind, so a
 * caller must fill exactly the slots that the chosen branch casts.
 */
class SuspendBlock(
    private val kind: Int,
    private var value: Any? = null,
    private var arg0: Any? = null,
    private var arg1: Any? = null,
    private var arg2: Any? = null,
    private var arg3: Any? = null
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        // Negative kinds and kinds above 9 are not rejected; they all run runEleventh.
        return when (kind) {
            0 -> runFirst(scope)
            1 -> runSecond(scope)
            2 -> runThird(scope)
            3 -> runFourth(scope)
            4 -> runFifth(scope)
            5 -> runSixth(scope)
            6 -> runSeventh(scope)
            7 -> runEighth(scope)
            8 -> runNinth(scope)
            9 -> runTenth(scope)
            else -> runEleventh(scope)
        }
    }

    private suspend fun runFirst(scope: Any?): Any? {
            val backEvents = scope as sb.g_2
            val progress = arg3 as o0.d0_2
            val inProgress = arg2 as o0.X_2
            val navigator = arg0 as F2.i_2
            val backStack = arg1 as o0.X_2
            var entry: E2.d_2? = null
            // With one entry or fewer, no entry is taken, and the navigator is not notified before
            // collecting.
            if ((backStack.value as List<*>).size > 1) {
                progress.g(0f)
                entry = J9.n_2.G1(backStack.value as List<*>) as E2.d_2?
                navigator.g(entry!!)
                // The second-to-last entry is handed over after the taken entry. For a stack of
                // size 3, this is index 1.
                navigator.g((backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as E2.d_2)
            }
            try {
                // This suspends until the event stream completes. The completion-only step below
                // runs only if collection ends without cancellation.
                backEvents.collect(F.B_2(backStack, inProgress, progress))
                if ((backStack.value as List<*>).size > 1) {
                    inProgress.value = false
                    navigator.e(entry!!, false)
                }
            } catch (e: CancellationException) {
                if ((backStack.value as List<*>).size > 1) {
                    inProgress.value = false
                }
            }
            return Unit
        }

    private suspend fun runSecond(scope: Any?): Any? {
            val zeroVelocity = G.b0_2.C
            var initialVelocity = G.b0_2.B
            val transition = arg3 as G.w0_2
            val target = value!!
            val state = arg2 as G.b0_2
            val current = state.l.value
            // A changed target resets state, records the previous value through C0, and stores the
            // target before anything else reads state.l.
            if (target != current) {
                G.b0_2.G0(state)
                state.P0(0f)
                transition.p(target)
                transition.n(0L)
                state.C0(current)
                state.l.value = target
            }
            val mutex = state.t
            // The read of state.n sits between mutex.d() and mutex.g(null), and the finally
            // releases it even if the read throws.
            mutex.d()
            val composedTarget: Any?
            try {
                composedTarget = state.n
            } finally {
                mutex.g(null)
            }
            if (target != composedTarget) {
                // A v equal to Long.MIN_VALUE takes the branch that passes state.y through the
                // current coroutine context; any other value calls K0 instead.
                if (state.v == Long.MIN_VALUE) {
                    o0.q_2.s(coroutineContext).a(state.y)
                } else {
                    state.K0()
                }
                G.b0_2.J0(state)
            }
            val targetState = state.m
            val fraction = state.r
            // If the target is already the value held in state.m, the branch returns without
            // touching the animation or calling H0, C0 or I0.
            if (targetState.value == target) {
                return Unit
            }
            if (fraction.f() < 1f) {
                var animation = state.x
                // A new record is built only when none exists or the existing one has b set, and b
                // is cleared below.
                if (animation == null || animation.b != null) {
                    val spec = animation?.b
                    if (animation != null && spec != null) {
                        initialVelocity = spec.d(animation.a, animation.e, zeroVelocity, animation.f ?: initialVelocity) as G.m_2
                    } else if (animation != null && animation.a != 0L) {
                        val duration = animation.g
                        val seconds = (if (duration == Long.MIN_VALUE) state.p else duration) / 1E9f
                        if (!(seconds <= 0f)) {
                            initialVelocity = G.m_2(1f / seconds)
                        }
                    }
                    if (animation == null) {
                        animation = G.U_2()
                    }
                    val startVector = animation.e
                    animation.b = null
                    animation.c = false
                    animation.d = fraction.f()
                    startVector.e(0, fraction.f())
                    val totalNanos = state.p
                    animation.g = totalNanos
                    animation.a = 0L
                    animation.f = initialVelocity
                    // The remaining time scales with the unfinished fraction. For example,
                    // fraction 0.25 with p = 400,000,000 gives 300,000,000.0 before conversion.
                    animation.h = Y9.a_2.z0((1.0 - fraction.f()) * totalNanos)
                    state.x = animation
                }
            }
            G.b0_2.H0(state)
            state.C0(target)
            G.b0_2.I0(state)
            state.P0(0f)
            return Unit
        }

    private suspend fun runThird(scope: Any?): Any? {
            E8.b_2.m(
                arg0 as V0.x_2,
                K.c1_2(scope as CoroutineScope, arg1 as W9.o, arg2 as W9.k_2, arg3 as K.v0_2, null)
            )
            return Unit
        }

    private suspend fun runFourth(scope: Any?): Any? {
            // W.v_2.n runs in the finally, so it is called whether collection completes, fails or
            // is cancelled.
            val textFieldState = value as W.X_2
            try {
                val observed = arg1 as o0.X_2
                o0.q_2.D(L7.m_2(observed, 6)).collect(
                    I.I_2(textFieldState, arg0 as r1.w_2, arg2 as app.selection.Q_2, arg3 as r1.k_2, 1)
                )
            } finally {
                W.v_2.n(textFieldState)
            }
            return Unit
        }

    private suspend fun runFifth(scope: Any?): Any? {
            val requester = value as T.c_2
            val textValue = arg0 as r1.v_2
            val layoutState = (arg1 as W.X_2).a
            val layout = (arg2 as W.t0_2).a
            val offsetMapping = arg3 as r1.p_2
            val offset = offsetMapping.b(m1.L.e(textValue.b))
            // Offsets inside the text use their own position. An offset at the end, for example 5
            // in a 5-character text, falls back to 4, so a position past the last character is
            // never requested.
            val rect = if (offset < layout.a.a.l.length) {
                layout.b(offset)
            } else if (offset != 0) {
                layout.b(offset - 1)
            } else {
                // With offset 0 and no character available, a 1-wide rectangle is built at the
                // origin. Its height comes from the lower 32 bits of the packed size value.
                val size = W.j0_2.b(layoutState.b, layoutState.g, layoutState.h)
                I0.c_2(0f, 0f, 1f, (size and 0xffffffffL).toInt().toFloat())
            }
            requester.a(rect)
            return Unit
        }

    private suspend fun runSixth(scope: Any?): Nothing {
            val holder = arg2 as f0.c_2
            val view = arg0 as c1.S_2
            // The session, built from view.k and inputManager, is offered to the optional callback
            // and then stored in holder.c for as long as view.a runs.
            val inputManager = f0.l_2(view.k)
            val session = f0.s_2(view.k, f0.b_2(arg3 as f0.n_2), inputManager)
            if (e0.e_2.a) {
                (scope as CoroutineScope).launch(block = f0.a_2(holder, inputManager, null, 0))
            }
            (arg1 as W9.k_2?)?.invoke(session)
            holder.c = session
            try {
                // The Nothing return type requires view.a to never return normally. The finally
                // still clears holder.c when it throws or is cancelled.
                view.a(session)
            } finally {
                holder.c = null
            }
        }

    private suspend fun runSeventh(scope: Any?): Any? {
            val items = arg2 as List<*>
            // The element type is never instantiated: a non-null element fails the cast, a null one fails on use.
            for (item in items) {
                if (item != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            // The scope is returned only when items is empty, because the first element always
            // throws.
            return scope
        }

    private suspend fun runEighth(scope: Any?): Any? {
            // The job taken from the scope's context is recorded as the owner. A second concurrent
            // start sees d set and fails instead of overwriting it.
            val parentJob = pb.z_2.r((scope as CoroutineScope).coroutineContext)
            val recomposer = arg1 as o0.z0_2
            synchronized(recomposer.c) {
                val error = recomposer.e
                if (error != null) {
                    throw error
                }
                // Any state ordered at or before ShuttingDown refuses to start.
                if ((recomposer.u.value as o0.w0_2) <= o0.w0_2.ShuttingDown) {
                    throw IllegalStateException("Recomposer shut down")
                }
                if (recomposer.d != null) {
                    throw IllegalStateException("Recomposer already running")
                }
                recomposer.d = parentJob
                recomposer.C()
            }
            val observer = A0.D_2(20, recomposer)
            A0.t_2.e(A0.t_2.a)
            synchronized(A0.t_2.c) {
                // The observer is added under the lock that guards A0.t_2.h, so concurrent
                // additions do not lose each other.
                A0.t_2.h = J9.n_2.N1(A0.t_2.h as Collection<*>, observer)
            }
            val handle = A0.i_2(0, observer)
            val clock = recomposer.y
            // Add the frame clock to the shared set, retrying until the swap succeeds.
            while (true) {
                val current = o0.z0_2.z.value as r0.e_2
                var updated = current as u0.b_2
                val none = v0.b_2.a
                val links = updated.m
                // If the clock is already present, updated stays identical to current, and the
                // loop exits without a compare-and-set.
                if (!links.containsKey(clock)) {
                    // The first clock becomes both ends, with none on each side. Otherwise the old
                    // last entry keeps its first link and gains the clock as its second, while the
                    // clock's entry points back to the old last.
                    if (updated.isEmpty()) {
                        updated = u0.b_2(clock, clock, links.b(clock, u0.a_2(none, none)))
                    } else {
                        val last = updated.l
                        val lastLinks = links[last]!! as u0.a_2
                        updated = u0.b_2(
                            updated.k,
                            clock,
                            links.b(last, u0.a_2(lastLinks.a, clock)).b(clock, u0.a_2(last, none))
                        )
                    }
                }
                // A failed compare-and-set means another thread replaced the value, so the whole
                // update is recomputed from the new value.
                if (current === updated || o0.z0_2.z.compareAndSet(current, updated)) {
                    break
                }
            }
            try {
                // The compositions are taken from the lock and then processed outside it, so v()
                // runs without holding recomposer.c.
                val compositions = synchronized(recomposer.c) {
                    recomposer.H()
                }
                for (i in 0 until compositions.size) {
                    (compositions[i] as o0.x_2).v()
                }
                pb.z_2.j(F.C_2(arg2 as o0.y0_2, arg3 as c1.X_2, null, 28))
            } finally {
                handle.h()
                synchronized(recomposer.c) {
                    // The field is cleared only if it still holds this call's job. C() runs in
                    // either case, and the frame clock is then passed to o0.e_2.b.
                    if (recomposer.d === parentJob) {
                        recomposer.d = null
                    }
                    recomposer.C()
                }
                o0.e_2.b(recomposer.y)
            }
            return Unit
        }

    private suspend fun runNinth(scope: Any?): Any? {
            val context = arg1 as Context
            val bootWork = arg3 as BootWorkHandle
            val receiverScope = arg2 as ub.d_2
            val receiver = arg0 as DeviceBootReceiver
            try {
                try {
                    // The status request starts before the connection attempt, so the two run
                    // concurrently.
                    val pendingStatus = (scope as CoroutineScope).async(block = BootStatusBlock(receiver, null, 0))
                    if (!receiver.deviceControlRepository.webSocket.isConnected()) {
                        AppLogger.info("Connecting WebSocket after boot...")
                        receiver.deviceControlRepository.connect()
                    }
                    // If the status has not arrived within 5000 ms, the timeout exception is an
                    // Exception and is handled by the catch below, like a connection failure.
                    val status = withTimeout(5000L) { pendingStatus.await() } as DeviceStatus
                    if (receiver.isDeviceInFocusModeUseCase.focusModeRepository.isFocusModeOn()) {
                        // The focus-mode repository decides which apply method receives the
                        // primary and secondary status values.
                        receiver.applyFocusModeAfterBoot(context, status.primary, status.secondary)
                    } else {
                        receiver.applyDefaultModeAfterBoot(context, status.primary, status.secondary)
                    }
                } catch (e: Exception) {
                    AppLogger.error("Error waiting for WebSocket connection after boot $e")
                    receiver.handleBootConnectionFailure()
                }
            } finally {
                // Cancelling the receiver scope and finishing the boot work happen on every path,
                // including failure and timeout.
                receiverScope.cancel()
                bootWork.finish()
            }
            return Unit
        }

    private suspend fun runTenth(scope: Any?): Any? {
            val viewModel = arg1 as ClassroomViewModel
            val uiState = viewModel.uiState
            val reporter = viewModel.eventReporter
            val subject = arg2 as String
            // The fetched value is read before reporting, and the report goes out before the
            // request status is updated and refresh is called.
            val fetched = viewModel.fetchValue()
            reporter.report(true, subject, fetched, arg3 as String)
            val current = uiState.value
            // Only requestStatus changes. Its two positional fields become true and false, and the
            // rest of the UI state is copied unchanged.
            uiState.value = current.copy(requestStatus = uiState.value.requestStatus.copy(true, false))
            viewModel.refresh()
            return Unit
        }

    private suspend fun runEleventh(scope: Any?): Any? {
            // The receiver scope is cast to o0.p0_2 and passed, together with arg2 and arg3, into
            // the block given to L.i.
            androidx.lifecycle.L.i(
                arg0 as androidx.lifecycle.x_2,
                arg1 as androidx.lifecycle.p_2,
                o6.d_2(arg2 as M9.h_2, arg3 as sb.g_2, scope as o0.p0_2, null, 6)
            )
            return Unit
        }
}
