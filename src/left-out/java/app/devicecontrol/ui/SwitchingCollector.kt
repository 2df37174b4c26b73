/*
 * Applies flow values to a target object, and the constructor's kind picks the handling while
 * fixing what types the value and target must have. Several kinds close activities or refresh
 * screens in answer to session, classroom, join or connection events. One kind folds press, drag,
 * focus, hover and state interactions into tracked lists and reports a combined ScreenAvailability
 * only when it changes. Another starts or cancels a disconnect watchdog job kept on the shared
 * ScreenShareDependencies. The fallback kind stores the first value into an ObjectRef and aborts
 * the flow.
 */
package app.devicecontrol.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import app.classcontrol.nav.NavigationLambda
import evnerex.JoinFailed
import evnerex.JoinIdle
import evnerex.JoinResult
import evnerex.JoinSuccess
import app.classroom.events.AutoJoinClassroomEvent
import app.classroom.events.ClassEndEvent
import app.classroom.events.ClassEvent
import app.classroom.events.ClassroomAddedEvent
import app.classroom.events.ClassroomDeletedEvent
import app.classroom.events.ClassroomRefreshEvent
import app.classroom.events.ConnectionState
import app.classroom.events.StudentRemovedEvent
import app.coroutines2.StylusHost
import app.flow.FlowHandler
import app.flow2.FlowAbortException
import ui.press.ClassAddedEvent
import ui.press.InteractionTracker
import app.interaction.ItemAdded
import app.interaction.ItemAddedQuaternary
import app.interaction.ItemAddedSecondary
import app.interaction.ItemAddedTertiary
import app.interaction.ItemRemoved
import app.interaction.ItemRemovedFirst
import app.interaction.ItemRemovedFourth
import app.interaction.ItemRemovedSecond
import app.interaction.ItemRemovedSecondary
import app.interaction.ItemRemovedThird
import app.interaction.ListChange
import ui.press.PressDownInteraction
import ui.press.PressUpInteraction
import ui.press.ScreenAvailability
import logging.AppLogger
import app.screenshare.control.DisconnectWatchdog
import app.screenshare.control.ScreenShareDependencies
import app.session.NoSessionState
import app.session.SessionManager
import app.text.ViewController
import landing.viewmodel.ClassroomsViewModel
import com.samsung.android.talrivel.app.ClassControlActivity
import com.samsung.android.talrivel.app.TrampolineActivity
import com.samsung.android.talrivel.feature.devicecontrol.presentation.FocusWebViewActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Flow collector whose handling of each value is chosen by [kind]; [target] is the object it acts on. */
class SwitchingCollector(
    private val kind: Int,
    private val target: Any?,
) : FlowCollector<Any?> {

    /**
     * Kinds 0, 6, 7 and 10 ignore the emitted value; every kind casts target, and a type mismatch
     * throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                AppLogger.handle.info("Session expired event received, finishing activity")
                (target as FocusWebViewActivity).finish()
            }
            1 -> {
                // Only the six listed event types trigger a reload; any other ClassEvent is
                // dropped.
                val event = value as ClassEvent
                when (event) {
                    is ClassroomAddedEvent,
                    is StudentRemovedEvent,
                    is ClassroomRefreshEvent,
                    is ClassroomDeletedEvent,
                    is ClassEndEvent,
                    is AutoJoinClassroomEvent -> {
                        AppLogger.handle.info("Received WebSocket event: ${event::class.simpleName}, refreshing landing page")
                        (target as ClassroomsViewModel).reload()
                    }
                    else -> {}
                }
            }
            // Any Number is accepted and narrowed to Float, so an Int 3 arrives as 3.0f.
            2 -> {
                (target as FlowHandler).handleValue((value as Number).toFloat())
            }
            3 -> {
                // Each add type appends to one list, and each remove type deletes its paired
                // pressInteraction from the matching list; ClassAddedEvent is the add paired with
                // PressDownInteraction and PressUpInteraction. A change matching none of the types
                // leaves the lists unchanged, but the state is still recomputed below.
                val interaction = value as ListChange
                val tracker = target as InteractionTracker
                when (interaction) {
                    is ClassAddedEvent -> tracker.dragInteractions.add(interaction)
                    is ItemAdded -> tracker.pressInteractions.add(interaction)
                    is ItemAddedSecondary -> tracker.focusInteractions.add(interaction)
                    is ItemAddedTertiary -> tracker.hoverInteractions.add(interaction)
                    is ItemAddedQuaternary -> tracker.stateInteractions.add(interaction)
                    is PressDownInteraction -> tracker.dragInteractions.remove(interaction.pressInteraction)
                    is PressUpInteraction -> tracker.dragInteractions.remove(interaction.pressInteraction)
                    is ItemRemoved -> tracker.pressInteractions.remove(interaction.pressInteraction)
                    is ItemRemovedSecondary -> tracker.pressInteractions.remove(interaction.pressInteraction)
                    is ItemRemovedFirst -> tracker.focusInteractions.remove(interaction.pressInteraction)
                    is ItemRemovedSecond -> tracker.focusInteractions.remove(interaction.pressInteraction)
                    is ItemRemovedThird -> tracker.hoverInteractions.remove(interaction.pressInteraction)
                    is ItemRemovedFourth -> tracker.stateInteractions.remove(interaction.pressInteraction)
                }

                val list = tracker.pressInteractions
                // Pressed means at least one entry in either the press list or the drag list.
                val pressed = list.isNotEmpty() or tracker.dragInteractions.isNotEmpty()
                val list2 = tracker.hoverInteractions

                // Pressing or dragging clears any hover.
                if (pressed) {
                    list2.clear()
                }

                // dragged reflects stateInteractions, not the drag list; for example, one press
                // entry and one hover entry give pressed true and hovered false, because the hover
                // list was just cleared.
                val newState = ScreenAvailability(
                    pressed = tracker.pressInteractions.isNotEmpty() or tracker.dragInteractions.isNotEmpty(),
                    dragged = tracker.stateInteractions.isNotEmpty(),
                    focused = tracker.focusInteractions.isNotEmpty(),
                    hovered = list2.isNotEmpty()
                )

                // The callback fires only when the new state differs from the stored one by
                // equality, so repeated identical states are not reported.
                if (tracker.currentState != newState) {
                    tracker.currentState = newState
                    tracker.onStateChanged(newState)
                }
            }
            4 -> {
                (target as ViewController).floatState.update((value as Number).toFloat())
            }
            5 -> {
                val state = value as ConnectionState
                val dependencies = target as ScreenShareDependencies
                // CONNECTED cancels any running watchdog and clears the slot; every other state
                // starts one.
                when (state) {
                    ConnectionState.CONNECTED -> {
                        dependencies.restartJob?.let {
                            AppLogger.handle.info("Cancelling watchdog timer (connection restored or stopped)")
                            it.cancel()
                        }
                        dependencies.restartJob = null
                    }
                    else -> {
                        val existingJob = dependencies.restartJob
                        // A second disconnect state while a watchdog is still active does not
                        // start another, but a finished or cancelled job is replaced.
                        if (existingJob == null || !existingJob.isActive) {
                            AppLogger.handle.warn("WebSocket disconnected. Starting 1-minute watchdog timer.")
                            dependencies.restartJob = dependencies.scope.launch(block = DisconnectWatchdog(dependencies, 1))
                        }
                    }
                }
            }
            6 -> {
                val callback = target as StylusHost
                // Below API 34 this kind does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    callback.inputMethodManager().startStylusHandwriting(callback.view as View)
                }
            }
            7 -> {
                val manager = target as SessionManager
                val state = manager.state.get()
                // A refresh is requested only while some session state other than NoSessionState
                // is held.
                if (state !is NoSessionState) {
                    SessionManager.refreshSession(manager, true)
                }
            }
            8 -> {
                val classId = value as String
                AppLogger.handle.info("Processing navigation request for classId: $classId")
                val navController = (target as ClassControlActivity).getNavigator()
                val navController2 = navController.navController as E2.w_2?
                if (navController2 != null) {
                    val currentDest = navController2.b.g()
                    val currentRoute = currentDest?.l?.e as String?
                    if (currentRoute != null && currentRoute.startsWith("room_details/{roomId}/{participationCode}/{className}/{iconId}/{iconColor}".substringBefore("{"))) {
                        AppLogger.handle.info("Already on class details screen, skipping navigation for classId: $classId")
                    } else {
                        // Only the roomId placeholder is filled; for classId "42" the route
                        // becomes
                        // "room_details/42/{participationCode}/{className}/{iconId}/{iconColor}".
                        val route = "room_details/{roomId}/{participationCode}/{className}/{iconId}/{iconColor}".replace("{roomId}", classId)
                        navController2.a(route, NavigationLambda(4))
                        AppLogger.handle.info("Navigated to class details: $classId")
                    }
                }
            }
            9 -> {
                val result = value as JoinResult
                val activity = target as TrampolineActivity
                // JoinIdle is ignored, while success and failure both close the activity; only
                // failure logs a reason.
                when (result) {
                    is JoinIdle -> {
                    }
                    is JoinSuccess -> {
                        AppLogger.handle.info("Screen share started, finishing")
                        activity.finish()
                    }
                    is JoinFailed -> {
                        AppLogger.handle.error("Finishing after failure: ${result.reason}")
                        activity.finish()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10 -> {
                // A Context that is not an Activity, or one that is finishing or destroyed, is
                // left alone.
                val context = target as Context
                val activity = context as? Activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    activity.recreate()
                }
            }
            else -> {
                // Keeps the first value and stops the flow.
                (target as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector, and throwing it ends collection right
                // after the first value is stored.
                throw FlowAbortException(this)
            }
        }
    }
}
