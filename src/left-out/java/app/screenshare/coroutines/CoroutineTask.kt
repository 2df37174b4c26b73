/*
 * Runs one of many unrelated suspend bodies, chosen by the integer resumeCase, with the four
 * untyped fields reread through casts in each case. The secondary constructors fix both the case
 * number and which slot holds which argument, so the constructor a caller picks decides the
 * behaviour. The argument passed to invoke means something different in each case: a
 * CoroutineScope, a flow collector or a SharingCommand. If the case number and the field types do
 * not match, the mismatch shows up only at runtime as a ClassCastException. Case 15 builds a
 * second instance with case 14 and hands it to collectLatest, so the flow-sharing logic runs
 * through this same class.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.screenshare.coroutines

import A0.F_2
import C0.t_2
import F2.D_2
import G.G_2
import G.P_2
import G.V_2
import G.b0_2
import G.w0_2
import I.I_2
import X2.K_2
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import android.webkit.WebView
import androidx.lifecycle.x_2
import app.ack.SendAckUseCase
import app.focusmode.DisableFocusModeInWebViewUseCase
import app.result.Resource
import app.settings.readSettingValue
import logging.AppLogger
import app.webview.retryPageLoad
import c1.S_2
import c1.r0_2
import ca.H_2
import evnerex.ScreenShareJoinViewModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassDetailModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.JoinClassEntity
import com.samsung.android.talrivel.feature.devicecontrol.presentation.FocusWebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NO_VALUE
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import o0.X_2
import o0.e0_2

/**
 * unicast is read only by cases 1, 3, 9, 12 and 15; the secondary constructors all pass null for
 * it. Any resumeCase value outside 0 to 15 falls to the else branch, which runs the class-join
 * flow.
 */
class CoroutineTask(
    private val unicast: Any?,
    private val jobToken: Any?,
    private val envConfig: Any?,
    private val userConfig: Any?,
    private val resumeCase: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves unicast null and takes the case from the caller; case 15 uses it with 14, putting
     * upstream in jobToken, the shared flow in envConfig and the initial value in userConfig.
     */
    constructor(
        jobToken: Any?,
        envConfig: Any?,
        userConfig: Any?,
        resumeCase: Int,
    ) : this(null, jobToken, envConfig, userConfig, resumeCase)

    /**
     * Case 0: jobToken holds the initializer, envConfig the session holder and userConfig the
     * block that runs the session.
     */
    constructor(
        sessionInitializer: (CoroutineScope) -> Any?,
        sessionHolder: AtomicReference<t_2?>,
        session: suspend (Any?) -> Any?,
    ) : this(null, sessionInitializer, sessionHolder, session, 0)

    /**
     * Case 8: the lifecycle, state and block go to jobToken, envConfig and userConfig, in that
     * order.
     */
    constructor(
        lifecycle: x_2,
        state: androidx.lifecycle.p_2,
        block: suspend (CoroutineScope) -> Unit,
    ) : this(null, lifecycle, state, block, 8)

    /**
     * Case 11: the helper goes in envConfig and the block in userConfig.
     */
    constructor(
        helper: h0.p_2,
        block: suspend (Any?) -> Any?,
    ) : this(null, null, helper, block, 11)

    /**
     * Case 4: the state goes in envConfig and the transition in userConfig.
     */
    constructor(
        toolingOverride: X_2<Any?>,
        transition: G_2,
    ) : this(null, null, toolingOverride, transition, 4)

    /**
     * Case 7: the mutex goes in envConfig and the block in userConfig.
     */
    constructor(
        mutex: Mutex,
        block: suspend (CoroutineScope) -> Unit,
    ) : this(null, null, mutex, block, 7)

    /**
     * Most cases return Unit. Case 0 returns the session block's result, and case 11 returns the
     * classifier result or null on timeout. Cases 4 and 10 do not finish normally and end only by
     * exception or cancellation.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (resumeCase) {
            1 -> {
                val uc = unicast as FocusWebViewActivity
                val userConfig = userConfig as String
                val envConfig = envConfig as String
                val jobToken = jobToken as String
                // disableFocusMode runs every time, even when the ack arguments are missing, and
                // its result is passed as the first ack argument.
                val disabled: Boolean = uc.disableFocusModeInWebViewUseCase.repository.disableFocusMode()
                // The ack is sent only when all three strings are non-empty. Both branches return
                // Unit, so the caller learns nothing about whether an ack was sent.
                if (jobToken.isNotEmpty() && envConfig.isNotEmpty() && userConfig.isNotEmpty()) {
                    uc.sendAckUseCase.invoke(
                        disabled,
                        envConfig, userConfig, jobToken
                    )
                    return Unit
                } else {
                    return Unit
                }
            }
            2 -> {
                val scope = receiver as CoroutineScope
                val state = jobToken as b0_2
                val target = envConfig as E2.d_2
                val offset = state.r
                // Work is done only when the current value differs from the target. In that
                // branch, nothing happens if state.o is null.
                if (state.m.value != target) {
                    val pending = state.o
                    if (pending != null) {
                        P_2.a(state.u, V_2(pending, state, target, null))
                    }
                } else {
                    // Duration is scaled by the remaining offset; the source value is in nanoseconds.
                    val durationMillis = ((userConfig as w0_2).l.value as Number).toLong() / 1000000
                    val start = offset.f()
                    // With a stored value of 300,000,000 the duration is 300 ms. If offset.f() is
                    // 0.5, the spec length becomes (0.5 * 300).toInt() = 150 ms, animating from
                    // the current offset toward 0.0f.
                    G.e_2.d(
                        start,
                        0.0f,
                        animationSpec = G.e_2.o((offset.f() * durationMillis).toInt()),
                        block = F2.u_2(scope, state, target),
                    )
                }
                return Unit
            }
            13 -> {
                val context = jobToken as Context
                val valueState = envConfig as X_2<Any?>
                // The setting is read on the IO dispatcher, and the state is written once
                // withContext returns to the caller's context.
                valueState.value = withContext(Dispatchers.IO) { readSettingValue(context) } as String
                val environmentState = userConfig as X_2<Any?>
                // Mode 0 is Context.MODE_PRIVATE. getString returns "PROD" when the key is
                // missing, and the next line also maps a stored null to "PROD".
                val environment = context.getSharedPreferences("talrivel_prefs", 0)
                    .getString("selected_environment", "PROD")
                environmentState.value = environment ?: "PROD"
                return Unit
            }
            3 -> {
                val animatable = jobToken as G.d_2
                // Returns early when the target already equals the current value, so the listener
                // is not called for a change that does nothing.
                if (unicast == animatable.e.value) return Unit
                animatable.c(unicast, (envConfig as X_2<Any?>).value as G.k_2)
                // The listener is optional; when it is null, the new value from d() is not
                // reported to anyone.
                val listener = (userConfig as X_2<Any?>).value as ((Any?) -> Any?)?
                listener?.invoke(animatable.d())
                return Unit
            }
            4 -> {
                val scope = receiver as CoroutineScope
                // The scale lives in a FloatRef so the frame callback built below can write to it
                // and this loop sees the update on the next pass.
                val durationScale = Ref.FloatRef()
                durationScale.element = 1.0f
                // The loop has no exit condition; it stops only through cancellation of the
                // surrounding coroutine or a thrown exception.
                while (true) {
                    val onFrame = G.a_2(envConfig as X_2<Any?>, userConfig as G_2, durationScale, scope, 1)
                    // The loop refuses to run when the context carries an element under the r0_2.k
                    // key, and throws a ClassCastException instead.
                    if (coroutineContext[r0_2.k] != null) {
                        throw ClassCastException()
                    }
                    o0.q_2.s(coroutineContext).a(onFrame)
                    // Animations are paused while the duration scale is zero; wait until it becomes positive.
                    if (durationScale.element == 0.0f) {
                        (o0.q_2.D(F_2(5, scope)) as Flow<Any?>)
                            .first(G.F_2(2, null) as suspend (Any?) -> Boolean)
                    }
                }
            }
            5 -> {
                val scope = receiver as CoroutineScope
                // The !! requires the scope's context to contain a ContinuationInterceptor;
                // without one this throws a NullPointerException.
                val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                val database = jobToken as X2.s_2
                val transactionContext = dispatcher + X2.x_2(dispatcher)
                val context = transactionContext + ub.u_2(transactionContext, database.i)
                val continuation = envConfig as Continuation<Any?>
                // The result is delivered by resuming the continuation held in envConfig, not by
                // returning it. An exception from the block leaves invoke before resume is
                // reached.
                val result = withContext(context, userConfig as suspend CoroutineScope.() -> Any?)
                continuation.resume(result)
                return Unit
            }
            12 -> {
                val rect = envConfig as Rect
                // The Rect's edges are copied in left, top, right, bottom order, and the result is
                // converted back to a Rect before it reaches the consumer.
                val captured = i1.c_2.a(
                    unicast as i1.c_2,
                    jobToken as ScrollCaptureSession,
                    y1.k_2(rect.left, rect.top, rect.right, rect.bottom),
                ) as y1.k_2
                (userConfig as Consumer<Rect>).accept(J0.w_2.t(captured))
                return Unit
            }
            0 -> {
                val sessionHolder = envConfig as AtomicReference<t_2?>
                val scope = receiver as CoroutineScope
                val newSession = t_2(
                    scope.coroutineContext.job,
                    (jobToken as (CoroutineScope) -> Any?).invoke(scope),
                )
                // The new session is published before the old one is cancelled. cancelAndJoin then
                // suspends until the previous session's job has finished, so that job is complete
                // before this block starts.
                val oldSession = sessionHolder.getAndSet(newSession)
                if (oldSession != null) {
                    oldSession.a.cancelAndJoin()
                }
                try {
                    return (userConfig as suspend (Any?) -> Any?).invoke(newSession.b)
                } finally {
                    // Clear the holder only if it still points at this session.
                    while (!sessionHolder.compareAndSet(newSession, null) && sessionHolder.get() === newSession) {
                    }
                }
            }
            6 -> {
                val collector = receiver
                val tracker = jobToken as K_2
                val tableIds = envConfig as IntArray
                val tableStates = tracker.h
                val shouldSync: Boolean
                // Each table id carries a reference count, and the counts are changed only under
                // tableStates.a. Passing [3, 3] counts table 3 from 0 to 1, which sets d and
                // added, and then from 1 to 2, which changes nothing more.
                tableStates.a.lock()
                try {
                    var added = false
                    for (tableId in tableIds) {
                        if (tableStates.b[tableId]++ == 0L) {
                            tableStates.d = true
                            added = true
                        }
                    }
                    // A sync is needed when any table gained its first reference, or when the d or
                    // f flag was already set.
                    shouldSync = added || tableStates.d || tableStates.f
                } finally {
                    tableStates.a.unlock()
                }
                if (shouldSync) {
                    // The sync runs after the lock has been released, so the lock is never held
                    // across a suspension.
                    withContext(
                        H_2.T(tracker.a, false),
                        E7.e_2(tracker, null, 15) as suspend CoroutineScope.() -> Any?,
                    )
                }
                // The decrement in finally releases the counts even when the collection throws or
                // is cancelled. A count going from 1 to 0 sets d again.
                try {
                    tracker.i.a(
                        I_2(kotlin.jvm.internal.A_2(), collector, userConfig as Array<String>, tableIds, 2)
                    )
                } finally {
                    tableStates.a.lock()
                    try {
                        for (tableId in tableIds) {
                            if (tableStates.b[tableId]-- == 1L) {
                                tableStates.d = true
                            }
                        }
                    } finally {
                        tableStates.a.unlock()
                    }
                }
            }
            9 -> {
                val webView = unicast as WebView
                val pageLoaded = userConfig as X_2<Any?>
                val retryCount = envConfig as e0_2
                // The HTTP cache is cleared only when the count is above zero.
                if (retryCount.f() > 0) {
                    AppLogger.d("Clearing WebView HTTP cache before retry " + retryCount.f())
                    webView.clearCache(true)
                }
                // The flag is reset before loadUrl so that a true value left from an earlier load
                // is not taken as success for this one.
                pageLoaded.value = false
                webView.loadUrl(jobToken as String)
                delay(6000L)
                // If the flag is still false 6000 ms after the load started, retryPageLoad is
                // called with the same count and flag.
                if (!(pageLoaded.value as Boolean)) {
                    AppLogger.w("Page load timed out after 6000ms (retry " + retryCount.f() + ")")
                    retryPageLoad(retryCount, pageLoaded)
                }
                return Unit
            }
            7 -> {
                val mutex = envConfig as Mutex
                // The lock is held until coroutineScope has waited for all of its children, so
                // calls that share this Mutex run their blocks one at a time.
                mutex.withLock {
                    coroutineScope(B1.v_2(userConfig, null, 24) as suspend CoroutineScope.() -> Any?)
                }
                return Unit
            }
            10 -> {
                // The block is typed to return Nothing, so this branch never completes normally.
                coroutineScope(
                    D_2(
                        receiver as S_2,
                        jobToken as (Any?) -> Any?,
                        envConfig as f0.c_2,
                        userConfig as f0.n_2,
                        null,
                        5,
                    ) as suspend CoroutineScope.() -> Nothing
                )
            }
            11 -> {
                val helper = envConfig as h0.p_2
                // The check and the fetch both happen under helper.e, so callers look for or
                // create the classifier one at a time. A classifier that is missing or destroyed
                // is fetched again with a 300 ms limit, and a timeout leaves it null.
                val classifier: TextClassifier? = (helper.e as Mutex).withLock {
                    val current = helper.f
                    if (current != null && !current.isDestroyed) {
                        current
                    } else {
                        withTimeoutOrNull(
                            300L,
                            N6.e_2(helper, null, 2) as suspend CoroutineScope.() -> Any?,
                        ) as TextClassifier?
                    }
                }
                // The second stage has its own 200 ms limit, giving at most about 500 ms of
                // timeouts plus any wait for the lock. A timeout returns null.
                return withTimeoutOrNull(
                    200L,
                    f0.a_2(classifier, userConfig, null) as suspend CoroutineScope.() -> Any?,
                )
            }
            8 -> {
                val scope = receiver as CoroutineScope
                // Main.immediate does not dispatch again when the caller is already on the main
                // thread.
                withContext(
                    Dispatchers.Main.immediate,
                    D3.n_2(jobToken as x_2, envConfig as androidx.lifecycle.p_2, scope, userConfig, null)
                        as suspend CoroutineScope.() -> Any?,
                )
                return Unit
            }
            14 -> {
                val shared = envConfig as MutableStateFlow<Any?>
                // START copies upstream into the shared flow. STOP keeps the last value.
                // STOP_AND_RESET_REPLAY_CACHE restores the initial value, or clears the replay
                // cache when the NO_VALUE marker was supplied. Under collectLatest, a new command
                // cancels a START collection that is still running.
                when (receiver as SharingCommand) {
                    SharingCommand.START -> (jobToken as Flow<Any?>).collect(shared)
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        val initialValue = userConfig
                        if (initialValue === NO_VALUE) {
                            shared.resetReplayCache()
                        } else {
                            shared.value = initialValue
                        }
                    }
                }
                return Unit
            }
            15 -> {
                val started = unicast as SharingStarted
                val upstream = jobToken as Flow<Any?>
                val shared = envConfig as MutableStateFlow<Any?>
                // Eagerly starts collecting at once, and Lazily waits for subscribers first. Any
                // other strategy turns subscriber counts into commands, drops repeated ones, and
                // passes each to a nested case-14 instance.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return Unit
                }
                if (started !== SharingStarted.Lazily) {
                    started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest(
                            CoroutineTask(upstream, shared, userConfig, 14) as suspend (SharingCommand) -> Unit
                        )
                    return Unit
                }
                // Lazily: wait for the first subscriber before collecting upstream.
                shared.subscriptionCount.first(sb.z_2(2, null) as suspend (Int) -> Boolean)
                upstream.collect(shared)
                return Unit
            }
            else -> {
                val viewModel = envConfig as ScreenShareJoinViewModel
                // Any result that is not a Success counts as a failure. Its message comes from the
                // throwable, or "Failed to join class" when there is no error or no message.
                val joinResult = (jobToken as Deferred<Any?>).await()
                if (joinResult !is Resource.Success<*>) {
                    val error = joinResult as? Resource.Error
                    val message = error?.throwable?.message ?: "Failed to join class"
                    AppLogger.e("joinClass->error " + message)
                    viewModel.onJoinFailed(message)
                    return Unit
                }
                val entity = joinResult.data as JoinClassEntity
                // A Success whose token or url is empty is also reported as a failure, and screen
                // share is not started.
                if (entity.token.isEmpty() || entity.url.isEmpty()) {
                    viewModel.onJoinFailed("Join succeeded without LiveKit credentials")
                    return Unit
                }
                AppLogger.i("joinClass->success classroomId=" + entity.classroomId)
                // When classDetails is null, details is null too and takes the warning branch. A
                // null teacherId in a Success also leaves teacherId as "".
                val details = viewModel.classDetails?.await()
                var teacherId = ""
                if (details is Resource.Success<*>) {
                    val detailsTeacherId = (details.data as ClassDetailModel).teacherId
                    if (detailsTeacherId != null) {
                        teacherId = detailsTeacherId
                    }
                } else {
                    AppLogger.w("Class details unavailable, starting screen share without teacherId")
                }
                // Screen share starts with the joined entity, the teacherId worked out above,
                // which may be empty, and the Intent held in userConfig.
                ScreenShareJoinViewModel.startScreenShare(viewModel, entity, teacherId, userConfig as Intent)
                return Unit
            }
        }
    }
}
