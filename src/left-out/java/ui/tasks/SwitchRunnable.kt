/*
 * Runs one action on a single target object, chosen by opcode: wake-lock timeout release,
 * task-queue draining, bottom-sheet settling, scrollbar fading, edge auto-scrolling,
 * scroll-to-top, simulated motion, menu rebuilding, dialog padding and several single calls. Each
 * branch casts target to the type it needs, so a target of another type fails with
 * ClassCastException when run. Some branches reuse this instance as a callback: opcode 6 reposts
 * itself every animation frame until a stop condition holds, opcode 3 resubmits itself to an
 * executor when a task throws, and opcode 9 first removes its own pending posts from the target.
 */
package ui.tasks

import android.content.res.Resources
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.core.widget.NestedScrollView
import androidx.core.widget.d_2
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import apiclient.ApiManager
import apiclient.ClientConnection
import callbacks.PendingCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.textfield.TextInputLayout
import compat.DialogLayoutTarget
import compat.ToolbarMenuHost
import dragging.DragHelper
import fragments.ComponentRole
import fragments.HostedFragment
import fragments.TransactionExecutor
import hostview.Request
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import menu.BatchedMenu
import messaging.CompletionListener
import messaging.PendingRequest
import messaging.PendingTask
import routing.Router
import app.scroll.ScrollViewAdapter
import scrolling.FastScrollHelper
import sheets.SettleTracker
import snackbar.SnackbarHolder
import tasklog.TaskLogging
import tasks.TaskScheduler
import viewcompat.EdgeOffsets
import viewcompat.TouchDelegateGroup

/**
 * A runnable whose [opcode] selects the action that is run against [target].
 */
class SwitchRunnable(val opcode: Int, val target: Any?) : Runnable {

    /**
     * Fixes the opcode to 16 and stores callback as target, so running the result goes to branch
     * 16.
     */
    constructor(apiManager: ApiManager, callback: PendingCallback) : this(16, callback)

    override fun run() {
        // Any opcode outside 0 to 20, negatives included, falls to the else branch and runs a
        // TransactionExecutor with true.
        when (opcode) {
            0 -> {
                val lock = target as TimedWakeLock
                // Holding the lock's monitor keeps the held check, the holder clearing and the
                // release together against other code that synchronizes on the same monitor.
                synchronized(lock.monitor) {
                    if (lock.isHeld()) {
                        Log.e("WakeLock", "${lock.tag} ** IS FORCE-RELEASED ON TIMEOUT **")
                        lock.clearHolders()
                        // The held state is read again after clearHolders; only if it is still
                        // held is count forced to 1 and release called once.
                        if (lock.isHeld()) {
                            lock.count = 1
                            lock.release()
                        }
                    }
                }
            }
            1 -> {
                // The listener is notified while the task's lock is held, so onComplete runs under
                // that lock.
                synchronized((target as PendingTask).lock) {
                    ((target as PendingTask).listener as CompletionListener).onComplete()
                }
            }
            // Resets isPosted, then schedules another settle step toward targetState while the
            // drag helper reports continueSettling; once it stops, or W is null, targetState goes
            // to E only if V equals STATE_SETTLING.
            2 -> {
                (target as SettleTracker).isPosted = false
                val behavior =
                    (target as SettleTracker).behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.W
                if (dragHelper != null && dragHelper.continueSettling()) {
                    (target as SettleTracker).scheduleSettle((target as SettleTracker).targetState)
                } else if (behavior.V == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.E((target as SettleTracker).targetState)
                }
            }
            3 -> {
                while (true) {
                    // awaitTaskToRun is called while synchronized on the scheduler; a null result
                    // ends the loop and with it this worker's run.
                    val call = synchronized(target as TaskScheduler) {
                        (target as TaskScheduler).awaitTaskToRun()
                    } ?: break
                    val connection = call.queue!!
                    val socket = target as TaskScheduler

                    // The log level is read once per task, so when FINE is off watch stays -1 and
                    // no timing is taken.
                    val executionCallLogger = TaskScheduler.logger.isLoggable(Level.FINE)
                    var watch: Long = -1
                    if (executionCallLogger) {
                        watch = System.nanoTime()
                        TaskLogging.log(call, connection, "starting")
                    }

                    try {
                        TaskScheduler.runTask(socket, call)
                    } catch (e: Throwable) {
                        // Let another thread continue with the remaining tasks before rethrowing.
                        try {
                            (socket.backend.executor as ThreadPoolExecutor).execute(this)
                            // The replacement worker is queued before the rethrow ends this
                            // thread; the finally block logs the failure whether execute or the
                            // rethrow leaves the block.
                            throw e
                        } finally {
                            if (executionCallLogger) {
                                TaskLogging.log(
                                    call,
                                    connection,
                                    "failed a run in ${TaskLogging.formatDuration(System.nanoTime() - watch)}"
                                )
                            }
                        }
                    }
                    // Reached only when runTask returns normally; the loop then asks for the next
                    // task.
                    if (executionCallLogger) TaskLogging.log(call, connection, "finished run in ${TaskLogging.formatDuration(System.nanoTime() - watch)}")
                }
            }
            4 -> {
                val animator = (target as FastScrollHelper).animator
                // State 1 cancels the running animator before fading, state 2 fades without
                // cancelling, and every other state, including 3 for a fade already started here,
                // returns untouched.
                when ((target as FastScrollHelper).animationState) {
                    1 -> {
                        animator.cancel()
                    }
                    2 -> {
                    }
                    else -> return
                }
                (target as FastScrollHelper).animationState = 3
                // Fades from the animator's current value to 0 over a fixed 500 ms, so a value of
                // 0.5 still takes the full 500 ms.
                animator.setFloatValues(animator.animatedValue as Float, 0f)
                animator.duration = 500
                animator.start()
            }
            5 -> {
                (target as StaggeredGridLayoutManager).D0()
            }

            6 -> {
                val view = (target as d_2).m
                val edgeEffectCompat = (target as d_2).k
                // Every return in this branch skips postOnAnimation at the end and so ends the
                // per-frame loop; the later exits also set y to false first.
                if (!(target as d_2).y) {
                    return
                }
                // When w is set, e and f get the current animation time, g becomes -1 and h 0.5,
                // and w is cleared so this happens once; it also gives f the nonzero value checked
                // below.
                if ((target as d_2).w) {
                    (target as d_2).w = false
                    edgeEffectCompat.e = AnimationUtils.currentAnimationTimeMillis()
                    edgeEffectCompat.f = edgeEffectCompat.e
                    edgeEffectCompat.g = -1
                    edgeEffectCompat.h = 0.5f
                }
                // With g above 0, the loop stops once the time passes g plus i, e.g. g 1000 and i
                // 500 stop after 1500; g of -1 never triggers this.
                if (edgeEffectCompat.g > 0 && AnimationUtils.currentAnimationTimeMillis() > edgeEffectCompat.g + edgeEffectCompat.i) {

                    (target as d_2).y = false

                    return
                }
                if (!(target as d_2).e()) {
                    (target as d_2).y = false
                    return
                }
                // When x is set, one ACTION_CANCEL at 0,0 is sent to the view and recycled, and x
                // is cleared so it goes out only once.
                if ((target as d_2).x) {
                    (target as d_2).x = false
                    val now = SystemClock.uptimeMillis()
                    val e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    view.onTouchEvent(e)
                    e.recycle()
                }
                if (edgeEffectCompat.f == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val t = AnimationUtils.currentAnimationTimeMillis()
                val edge = edgeEffectCompat.a(t)
                // The curve is 4a(1 - a) for the value a returned: 0 at 0 and 1, peak 1 at 0.5;
                // e.g. 0.25 gives 0.75.
                val sInterp = edge * 4 + -4 * edge * edge
                val deltaMillis = t - edgeEffectCompat.f
                edgeEffectCompat.f = t

                // Distance is milliseconds since the last frame times the curve times d, truncated
                // toward zero; e.g. 16 ms, curve 0.75 and d 2 give 24.
                val delta = (deltaMillis * sInterp * edgeEffectCompat.d).toInt()
                (target as d_2).A.scrollListBy(delta)


                // Runs this same instance on the next animation frame, repeating until one of the
                // exits above.
                view.postOnAnimation(this)
            }
            7 -> {
                val ammend = (target as ScrollViewAdapter).delegate
                (ammend as NestedScrollView).let { scrollViewAmmend ->
                    if (scrollViewAmmend.mGoToTopController != null) {
                        scrollViewAmmend.mGoToTopController.n = true
                        // remove_animations equal to 1 jumps straight to the top; if the setting
                        // is missing getInt returns 0, so the smooth path is used.
                        if (Settings.System.getInt(scrollViewAmmend.mContext.contentResolver,
                                "remove_animations",
                                0) == 1
                        ) {
                            scrollViewAmmend.scrollTo(0, 0)
                        } else {
                            // Both smooth paths take 700 ms to reach 0,0; a non-null
                            // mAvailableBounds selects the overload with the extra true argument.
                            if (scrollViewAmmend.mAvailableBounds != null) {
                                scrollViewAmmend.smoothScrollTo(0, 0, 700, true)
                            } else {
                                scrollViewAmmend.smoothScrollTo(0, 0, 700)
                            }
                        }
                    }
                }
            }
            // && binds tighter than ||, so hover scrolling enabled is enough even with no
            // controller.
            8 -> {

                (target as NestedScrollView).let { scrollAmmend ->
                    if ((scrollAmmend.mGoToTopController != null && scrollAmmend.mGoToTopController.h() || scrollAmmend.mHoverScrollEnabled)
                    ) {
                        // Recomputes hover-scroll support from the child and copies it into the
                        // controller's r so both hold the same value.
                        scrollAmmend.mIsSupportHoverScroll =
                            scrollAmmend.checkChildScrollableForGoToTopAndAutoScroll()
                        if (scrollAmmend.mGoToTopController != null) {
                            scrollAmmend.mGoToTopController.r=scrollAmmend.mIsSupportHoverScroll
                        }
                    }
                }
            }
            9 -> {
                (target as Request).let { req ->
                    req.removeCallbacks(this)
                    val event = req.previousMotionEvent
                    if (event != null) {
                        // Only pointer 0's tool type is checked.
                        val toolIsMouse = event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE

                        val action = event.actionMasked
                        // A mouse event is replayed unless it is HOVER_EXIT or UP; any other tool
                        // is replayed unless it is UP, e.g. a finger ACTION_DOWN becomes MOVE.
                        if (if (toolIsMouse) action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP else action != MotionEvent.ACTION_UP) {
                            // Hover enter and hover move become HOVER_MOVE; every other replayed
                            // action, such as a mouse DOWN, becomes MOVE.
                            val syntheticAction = if (action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER) {
                                MotionEvent.ACTION_HOVER_MOVE
                            } else {
                                MotionEvent.ACTION_MOVE
                            }
                            (target as Request).sendSimulatedEvent(

                                event, syntheticAction, req.relayoutTime, false)
                        }
                    }
                }
            }
            10 -> {
                val v = (target as SnackbarHolder).layout as SnackbarContentLayout
                val touchDelegate = TouchDelegateGroup(v.o)

                // Half of l's measured height is the margin on all four sides: 48 px gives 24 px,
                // and an unmeasured l gives 0.
                val extraPadding = v.l.measuredHeight / 2
                touchDelegate.addTarget(v.l, EdgeOffsets.of(extraPadding, extraPadding, extraPadding, extraPadding))
                // Setting the delegate on o replaces any touch delegate o already had.
                v.o.touchDelegate = touchDelegate
            }
            11 -> {
                val phEdit =
                    (target as TextInputLayout).m.q
                phEdit.performClick()
                // Called right after the click so drawables show their new state at once instead
                // of animating to it.
                phEdit.jumpDrawablesToCurrentState()
            }
            12 -> {
                // Fails the request with an IOException whose message is TIMEOUT, and logs No
                // response only when fail returns true.
                with((target as PendingRequest).fail(IOException("TIMEOUT"))) {
                    if (this) Log.w("Rpc", "No response")
                }
            }
            13 -> {
                (target as DragHelper).setDragState(0)
            }
            14 -> {
                (target as ClientConnection).refresh()
            }
            15 -> {
                (((target as Router).connection as ClientConnection).client.disconnect("${(((target as Router).connection as ClientConnection).client::class.java.name)} disconnecting because it was signed out."))
            }

            16 -> {
                // This variant always fails.
                throw NullPointerException()
            }
            17 -> {
                val myAmmend = (target as DialogLayoutTarget)
                val newOrientation = myAmmend.controller.context.resources.configuration.orientation
                // Padding is redone only when the configuration orientation differs from the one
                // the controller recorded.
                if ( newOrientation!= myAmmend.controller.orientation) {

                    val mm = myAmmend.controller.window
                    val scrollContainer: View = mm.findViewById(2131427765)
                    val loadingOverlay: View? = mm.findViewById(2131427681)
                    // Lookups inside scrollContainer may return null; every use below guards with
                    // a null check or ?.
                    val bottomLogout = scrollContainer.findViewById<View>(2131427998)
                    val logoutButton = scrollContainer.findViewById<View>(2131427846)
                    val memberCard = scrollContainer.findViewById<View>(2131428005)
                    val switchLayout = scrollContainer.findViewById<View>(2131427448)
                    val descriptionLayout = scrollContainer.findViewById<View>(2131427500)
                    val createdLayout = scrollContainer.findViewById<View>(2131427485)

                    // A view counts as shown unless GONE, so INVISIBLE views still count.
                    val hasStudentCard = descriptionLayout != null && descriptionLayout.visibility != View.GONE
                    val hasMemberCard = memberCard != null && memberCard.visibility != View.GONE
                    val hasCreatedRow = createdLayout != null && createdLayout.visibility != View.GONE
                    val customView = myAmmend.controller.customView
                    val hasCustomView = customView != null && customView.visibility != View.GONE
                    val resources: Resources = myAmmend.controller.context.getResources()
                    // The test reads as (student and not member and not created) or custom view
                    // shown; a visible custom view alone clears the top padding.
                    loadingOverlay?.let { overlay ->
                        if (hasStudentCard && !hasMemberCard && !hasCreatedRow || hasCustomView) {
                            overlay.setPadding(0, 0, 0, 0)
                        } else {
                            overlay.setPadding(
                                    0, resources.getDimensionPixelSize(2131166476), 0, 0
                            )
                        }
                    }

                    bottomLogout?.let { container ->
                        val sidePadding = resources.getDimensionPixelSize(2131166472)
                        // Bottom padding is dropped only for student card plus member card with no
                        // created row; any other combination adds it.
                        if (hasStudentCard && hasMemberCard && !hasCreatedRow) {
                            container.setPadding(sidePadding, 0, sidePadding, 0)
                        } else {
                            container.setPadding(
                                    sidePadding, 0, sidePadding,
                                    resources.getDimensionPixelSize(2131166475)
                            )
                        }
                    }

                   // These paddings are applied on every orientation change, whatever rows are
                   // shown.
                   logoutButton?.setPadding(
                            resources.getDimensionPixelSize(2131166444), 0,
                            resources.getDimensionPixelSize(2131166443),
                            resources.getDimensionPixelSize(2131166439)
                    )

                   switchLayout?.let { layout ->
                        val sidePadding = resources.getDimensionPixelSize(2131166449)
                        layout.setPadding(sidePadding, 0, sidePadding, resources.getDimensionPixelSize(2131166448))
                    }
                   // requestLayout makes the new paddings take effect in the next layout pass.
                   myAmmend.rootView.requestLayout()
                }

                // Runs whether or not the orientation changed, so the next run compares against
                // the current value.
                myAmmend.controller.orientation = myAmmend.controller.context.resources.configuration.orientation
            }
            18 -> {
                (target as ToolbarMenuHost).let { amm ->
                    val callback = amm.windowCallback
                    val menu = amm.obtainMenu()
                    // Only a BatchedMenu is paused and resumed; any other menu is rebuilt without
                    // batching.
                    val supportMenu = if (menu is BatchedMenu) menu else null
                    supportMenu?.pauseUpdates()
                    try {
                        menu.clear()
                        // onPreparePanel runs only if onCreatePanelMenu returns true; if either
                        // returns false the menu is cleared again and stays empty.
                        if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) ||
                                !callback.onPreparePanel(
                                        Window.FEATURE_OPTIONS_PANEL,
                                    null, menu
                                    )
                        ) {
                            menu.clear()
                        }
                    } finally {
                        // In finally, so a throwing callback does not leave updates paused.
                        supportMenu?.resumeUpdates()
                    }
                }
            }
            19 -> {
                (target as ComponentRole).let {
                    it.dismissListener.onDismiss(it.dialog)
                }
            }
            20 -> {
                (target as HostedFragment).let {
                    // ensureAnimationInfo is called only when animationInfo already exists.
                    if (it.animationInfo != null) {
                        it.ensureAnimationInfo()
                    }
                }
            }
            else -> {
                (target as TransactionExecutor).execute(true)
            }
        }
    }

}
