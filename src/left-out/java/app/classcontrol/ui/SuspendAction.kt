/*
 * Runs one of nine short coroutine bodies chosen by mode; each reads captured state and arguments
 * and returns without suspending. invoke builds a fresh instance through create and runs
 * invokeSuspend on it with a Unit result, so each call works on its own copy. create copies state,
 * arguments and mode, except that mode 2 takes the passed value, the launching scope, as its
 * state. Several branches read a flag or value from an o0.X_2 holder, act on it, and then reset
 * that field in a view model's flow with copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.classcontrol.ui

import android.content.Context
import android.media.projection.MediaProjectionManager
import androidx.appcompat.widget.SearchView
import app.classdetails.state.ClassDetailUiState
import app.classroom2.StudentViewModel
import app.login.EmailUiState
import login.LoginViewModel
import app.notices.ui.NoticeUiState
import app.notices.ui.NoticesViewModel
import logging.AppLogger
import com.samsung.android.talrivel.app.ClassControlActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class SuspendAction(
    var state: Any?,
    val arg1: Any?,
    val arg2: Any?,
    completion: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * State starts null here; create fills it with the scope before mode 2 runs.
     */
    constructor(owner: V0.x_2, holder: W.h0_2, completion: Continuation<Any?>?) :
        this(null, owner, holder, completion, 2)

    /**
     * This constructor and the next one both store their o0.X_2 argument as state, which the
     * branches cast to the holder they read.
     */
    constructor(arg1: Any?, arg2: Any?, state: o0.X_2<*>?, completion: Continuation<Any?>?, mode: Int) :
        this(state, arg1, arg2, completion, mode)

    constructor(arg1: Any?, state: o0.X_2<*>?, arg2: o0.X_2<*>?, completion: Continuation<Any?>?, mode: Int) :
        this(state, arg1, arg2 as Any?, completion, mode)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        if (mode == 2) {
            // Mode 2 runs with the launching scope as its state.
            val action = SuspendAction(arg1 as V0.x_2, arg2 as W.h0_2, continuation)
            action.state = value
            return action
        }
        return SuspendAction(state, arg1, arg2, continuation, mode)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Shared by modes 6 and 7; it stays null when the system service is not a
        // MediaProjectionManager, and the launch is then skipped.
        var manager: MediaProjectionManager? = null
        when (mode) {
            0 -> {
                val entries = (state as o0.X_2<Set<E2.d_2>>).value
                val navigator = arg1 as DialogNavigator
                for (entry in entries) {
                    // An entry is handed to c() only when it is in neither the list at b().e nor
                    // arg2; entries found in either are left alone.
                    val inBackStack = (navigator.b().e.k.value as List<*>).contains(entry)
                    if (!inBackStack && !(arg2 as A0.z_2).contains(entry)) {
                        navigator.b().c(entry)
                    }
                }
                return Unit
            }
            1 -> {
                (arg2 as o0.X_2<Boolean>).value =
                    (state as o0.X_2<String>).value.length == 8 && arg1 == null
                return Unit
            }
            2 -> {
                val scope = state as CoroutineScope
                val owner = arg1 as V0.x_2
                val holder = arg2 as W.h0_2
                // UNDISPATCHED starts each block on the current thread right away, up to its first
                // suspension, so variant 1 begins before variant 2 is launched.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = W.G_2(owner, holder, null, 1) as suspend CoroutineScope.() -> Unit,
                )
                // This branch returns the second Job instead of Unit.
                return scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = W.G_2(owner, holder, null, 2) as suspend CoroutineScope.() -> Unit,
                )
            }
            3 -> {
                // The callback runs first, and the flag is then cleared in the view model's flow
                // with copy, leaving every other field unchanged.
                if ((state as o0.X_2<EmailUiState>).value.navigateToLicenseVerification) {
                    (arg1 as () -> Unit).invoke()
                    val flow = (arg2 as LoginViewModel).uiState
                    flow.value = flow.value.copy(navigateToLicenseVerification = false)
                }
                return Unit
            }
            4 -> {
                val query = (state as o0.X_2<NoticeUiState>).value.voiceSearchQuery
                // The query is submitted through setQuery(query, true) when a SearchView is held,
                // and it is cleared from the flow even when the holder's SearchView is null.
                if (query != null) {
                    (arg1 as NoticesViewModel).let { viewModel ->
                        (arg2 as o0.X_2<SearchView?>).value?.setQuery(query, true)
                        val flow = viewModel.uiState
                        flow.value = flow.value.copy(voiceSearchQuery = null)
                    }
                }
                return Unit
            }
            5 -> {
                ClassControlActivity.applyOverlayState(
                    arg1 as ClassControlActivity,
                    (state as o0.X_2<Boolean>).value,
                    (arg2 as o0.X_2<Boolean>).value,
                )
                return Unit
            }
            6 -> {
                val viewModel = state as StudentViewModel
                // The capture request is skipped while a screen-share session is active for this
                // view model's classId.
                if (!viewModel.screenShareContract.isSessionActiveFor(viewModel.classId)) {
                    val context = arg1 as Context
                    val launcher = arg2 as g.l_2
                    val systemService = context.getSystemService("media_projection")
                    if (systemService is MediaProjectionManager) {
                        manager = systemService
                    }
                    if (manager != null) {
                        val intent = manager.createScreenCaptureIntent()
                        // launcher.y receives the system's screen capture consent intent.
                        launcher.y(intent)
                    }
                }
                return Unit
            }
            7 -> {
                // Makes the same request as mode 6, but it is gated by a boolean holder instead of
                // the session check.
                if ((state as o0.X_2<Boolean>).value) {
                    val context = arg1 as Context
                    val launcher = arg2 as g.l_2
                    AppLogger.info("Requesting fresh screen capture permission after system stop")
                    val systemService = context.getSystemService("media_projection")
                    if (systemService is MediaProjectionManager) {
                        manager = systemService
                    }
                    if (manager != null) {
                        val intent = manager.createScreenCaptureIntent()
                        launcher.y(intent)
                    }
                }
                return Unit
            }
            else -> { // 8
                // The back callback in arg2 runs only after the flag has been cleared.
                if ((state as o0.X_2<ClassDetailUiState>).value.shouldNavigateBack) {
                    val flow = (arg1 as StudentViewModel).stateFlow
                    // compareAndSet fails when another writer replaced the value between the read
                    // and the copy, so the loop rereads and retries without dropping that writer's
                    // update.
                    while (true) {
                        val value = flow.value
                        if (flow.compareAndSet(value, value.copy(shouldNavigateBack = false))) break
                    }
                    (arg2 as () -> Unit).invoke()
                }
                return Unit
            }
        }
    }

    /**
     * p1 becomes the value for create, which mode 2 uses as its scope.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as SuspendAction).invokeSuspend(Result.success(Unit))
}
