/*
 * Runs one of several unrelated actions from a single no-argument function object, chosen by
 * `caseId`, with the three untyped slots cast to whatever that case needs. The cases cover popup
 * scroll requests, building a panel layout, bringing a rectangle into view, stopping an indicator,
 * handling a student's dialog confirmation, assembling stack-trace frames, toggling the stored
 * environment, and releasing a snapshot while adjusting an epoch-guarded counter. No state is
 * shared between cases, and each call re-reads its inputs, so one instance can be invoked
 * repeatedly. `SuspendActionLambda` builds case 0 as the step that runs after each animation
 * frame.
 */
package app.classroom.control

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.callbacks.ActivityAction
import app.checks.Checks
import app.classdetails.state.AllowedDialog
import app.classdetails.state.ClassDialog
import app.classdetails.state.LeaveDialog
import app.classdetails.state.OverlayDialog
import app.classdetails.state.RetryDialog
import app.classdetails.state.TeacherAllowedScreenShare
import app.classroom.events.ConnectionState
import app.classroom2.ClassroomCoroutine
import app.classroom2.StudentViewModel
import app.auth.SuspendTask
import app.coroutines2.DispatchingSuspendLambda
import app.device2.NetworkConfig
import app.geometry.Bounds
import app.indicator.IndicatorState
import app.landing.ActionDispatcher
import app.language.LanguageController
import app.layout.LayoutNodeRef
import app.layoutbounds.BoundsSource
import app.lists.SingleList
import app.notice.NoticeUtils
import app.panel.PanelAnchors
import app.panel.PanelLayout
import app.panel.PanelOptions
import app.panel.PanelState
import app.relocation.RelocationNode
import app.runtime.GroupAnchor
import app.runtime.GroupReader
import app.runtime.MutableObservableValue
import app.runtime.ObservableValue
import app.scale.ScaleInfo
import app.scope.GeneralUtils
import app.snapshot.EpochCounter
import app.snapshot.SnapshotHandle
import app.sync.CounterHolder
import app.trace.ComposeStackTraceFrame
import app.trace.ContinuationArgs
import app.tracesource.FrameSource
import app.unit.IntSizes
import logging.AppLogger
import app.vector.ObjectVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * The slots are fixed at construction and carry no types of their own, so a `caseId` paired with
 * the wrong kinds of objects fails with a ClassCastException at the first cast of its branch.
 */
class LambdaDispatch(
    val receiver: Any?,
    val target: Any?,
    val extra: Any?,
    val caseId: Int,
) : () -> Any? {
    /**
     * Most branches return Unit; case 1 returns a new `PanelLayout`, case 5 a `ContinuationArgs`,
     * and case 2 the result of `translate`, or null when there is no local rectangle.
     */
    override fun invoke(): Any? =
        when (caseId) {
            // Resumes queued requests from the end of the vector, newest first, while their bounds
            // are null or visible. It stops at the first one that is not visible, so that request
            // and every older one stay queued for a later frame.
            0 -> {
                receiver as PopupMessage
                target as PopupMessageState
                extra as StatusRequest

                val content = receiver.requests
                while (true) {
                    val pending = content.items as ObjectVector
                    val size = pending.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // Bounds are computed only now, so a request whose bounds have become null
                    // counts as satisfied and is resumed.
                    val bounds = (pending.content[size - 1] as PendingRequest).bounds.invoke() as Bounds?
                    if (bounds != null && !receiver.isVisible(bounds)) {
                        break
                    }
                    val remaining = content.items as ObjectVector
                    (remaining.removeAt(remaining.size - 1) as PendingRequest).continuation.resume(Unit)
                }
                // Focus tracking is switched off once the focused bounds are fully visible, so
                // later calls stop checking them.
                if (receiver.trackFocus) {
                    val callback = receiver.focusedBounds.invoke() as Bounds?
                    if (callback != null && receiver.isVisible(callback)) {
                        receiver.trackFocus = false
                    }
                }
                // The delta is recomputed here with 0L as the second argument, while the first
                // write in `SuspendActionLambda` passes its stored long instead.
                target.value = receiver.scrollDelta(extra, 0L)
                Unit
            }

            // Reads the current anchors on every call, so each invocation yields a fresh
            // `PanelLayout` built from the latest value and scale.
            1 -> {
                receiver as ObservableValue<*>
                target as PanelState
                extra as PanelOptions

                val value = receiver.value as PanelAnchors
                val dispatcher = ActionDispatcher(target.settings.scale.value as ScaleInfo, value)
                PanelLayout(target, value, extra, dispatcher)
            }

            2 -> {
                receiver as RelocationNode
                target as LayoutNodeRef
                extra as BoundsSource

                // When `localRect` yields null, nothing is translated and the branch evaluates to
                // null.
                receiver.localRect(target, extra)?.let { request ->
                    val requester = receiver.requester
                    // A packed viewport size of 0 means the requester has no placed size yet; this
                    // is reported through `Checks.fail` before any offset is computed.
                    if (IntSizes.equal(requester.viewportSize, 0L)) {
                        Checks.fail(
                            "Expected BringIntoViewRequester to not be used before parents are placed.",
                        )
                    }
                    // Flipping the sign bits of both packed coordinates negates the offset.
                    request.translate(
                        requester.relocationOffset(request, requester.viewportSize, 0L) xor -0x7FFFFFFF80000000L,
                    )
                }
            }

            3 -> {
                receiver as IndicatorState
                target as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                extra as MutableObservableValue<Boolean>

                // Only a running indicator is acted on: a `SuspendTask` is launched in the given
                // scope and the flag is cleared. Otherwise the flag is left as it was.
                if (receiver.isRunning()) {
                    target.launch(block = SuspendTask(receiver, null, 3))
                    extra.value = false
                }
                Unit
            }

            4 -> {
                receiver as StudentViewModel
                target as ClassDialog
                extra as Context?

                val flow = receiver.uiState
                val dialog = target is AllowedDialog

                // Every dialog except `AllowedDialog` is dismissed first. For `AllowedDialog` the
                // dialog state is cleared later, and only when the class id is non-empty and the
                // socket is connected.
                if (!dialog) {
                    receiver.dismissDialog()
                }
                when (target) {
                    is OverlayDialog -> {
                        // With a null context the overlay branch does nothing, so neither the
                        // grant handler nor the state change runs.
                        if (extra != null) {
                            if (Settings.canDrawOverlays(extra)) {
                                receiver.onOverlayPermissionGranted()
                            } else {
                                flow.value = flow.value.copy(overlayPermissionGranted = false)
                            }
                        }
                    }

                    is LeaveDialog -> {
                        val flags = flow.value.participantFlags
                        // Because `isLeaving` is set before the launch, a second confirmation
                        // while the first is still in progress launches nothing.
                        if (!flags.isLeaving) {
                            flow.value = flow.value.copy(participantFlags = flags.copy(isLeaving = true))
                            receiver.viewModelScope.launch(
                                block = DispatchingSuspendLambda(receiver, flags, null, 19),
                            )
                        }
                    }

                    is RetryDialog -> {
                        receiver.retryJob?.cancel(null)
                        receiver.retryJob?.cancel(null)
                        // With an empty class id, any retry job is cancelled but no new one
                        // starts, and the dialog state is left unchanged.
                        if (receiver.classId.length > 0) {
                            flow.value = flow.value.copy(dialogState = null)
                            receiver.retryJob =
                                receiver.viewModelScope.launch(block = SuspendTask(receiver, null, 4))
                        }
                    }

                    is TeacherAllowedScreenShare -> {
                        val messageId = target.messageId
                        val senderId = target.senderId
                        // Any pending screen-share job is cancelled before `executeFlow` runs
                        // synchronously with the message and sender ids.
                        receiver.screenShareJob?.cancel(null)
                        AppLogger.tree.info(
                            "Student confirmed ALLOW_SCREEN_SHARE - sending ACK and executing flow immediately",
                        )
                        receiver.executeFlow(messageId, senderId)
                    }

                    is AllowedDialog -> {
                        flow.update {
                            it.copy(screenShareAllowed = true)
                        }

                        // The previous allow job is cancelled and replaced, so at most one of
                        // these launched jobs is tracked at a time.
                        receiver.allowJob?.cancel(null)
                        receiver.allowJob =
                            receiver.viewModelScope.launch(block = ClassroomCoroutine(receiver, null, 11))

                        val classId = receiver.classId
                        if (classId.length > 0) {
                            val connectionState = receiver.repository.client.socket.connectionState.value
                            // When connected, the dialog is cleared and `hasJoinedClass` reset
                            // before the join, event observation, detail fetch and monitoring
                            // start, in that order. Otherwise a different coroutine is launched
                            // and none of these calls happen.
                            if (connectionState == ConnectionState.CONNECTED) {
                                flow.update {
                                    it.copy(
                                        dialogState = null, hasJoinedClass = false
                                    )
                                }

                                receiver.joinClass(classId)

                                receiver.observeClassEvents(classId)
                                receiver.fetchClassDetails(classId)
                                receiver.startClassMonitoring(classId)
                            } else {
                                receiver.viewModelScope.launch(block = ClassroomCoroutine(receiver, null, 9))
                            }
                        }
                    }
                }
                Unit
            }

            // Moves the reader to the given anchor if there is one, collects frames from the
            // current group, then puts frames from the source for the first frame's line in front
            // of them.
            5 -> {
                val itemCount: GroupAnchor? = receiver as GroupAnchor?
                val horizontalPadding: GroupReader = target as GroupReader
                val horizontalSpacing = extra as FrameSource

                if (itemCount != null) {
                    val itemWidth =
                        horizontalPadding.indexOf(itemCount) - horizontalPadding.currentGroup
                    horizontalPadding.seek(itemWidth)
                }

                val firstItemWidth =
                    NoticeUtils.collectFrames(
                        horizontalPadding,
                        null,
                        horizontalPadding.currentGroup,
                        null,
                    )
                val line =
                    GeneralUtils.elementOrNull(firstItemWidth)?.line
                var gap = horizontalSpacing.framesFor(line)

                // When the line is known and frames exist, the first frame is moved to the end and
                // rebuilt with its key and that line. For example, [A, B, C] becomes [B, C,
                // frame(A.key, null, line)].
                if (line != null && gap.isNotEmpty()) {
                    val picked = GeneralUtils.element(gap)

                    val remaining =
                        GeneralUtils.rest(gap)

                    val key = picked.key

                    gap = GeneralUtils.concat(
                        remaining,
                        SingleList.of(
                            ComposeStackTraceFrame(
                                key,
                                null,
                                line,
                            ),
                        ),
                    )
                }
                // The source frames come first, followed by the collected frames.
                ContinuationArgs(GeneralUtils.concat(gap, firstItemWidth))
            }

            6 -> {
                receiver as Context
                target as LanguageController
                extra as Activity

                // A missing value reads as "PROD" and is switched to "DEV"; any stored value other
                // than "PROD" is switched to "PROD".
                val prefs: SharedPreferences =
                    receiver.getSharedPreferences("talrivel_prefs", 0)
                val string = prefs.getString("selected_environment", "PROD") ?: "PROD"
                val newEnv = if (string == "PROD") "DEV" else "PROD"
                val updatedPrefs: SharedPreferences =
                    receiver.getSharedPreferences("talrivel_prefs", 0)
                // `apply()` writes the preference asynchronously, while the base URL below changes
                // in memory immediately without waiting for that write.
                updatedPrefs.edit().putString("selected_environment", newEnv).apply()

                NetworkConfig.baseUrl =
                    if (newEnv == "DEV") {
                        "https://api-dev.service.example"
                    } else {
                        "https://api.service.example"
                    }

                AppLogger.tree.debug("Environment set to: $newEnv (BASE_URL=${NetworkConfig.baseUrl})")

                // The activity is wrapped in an `ActivityAction` and handed to a coroutine in the
                // language controller's scope, so whatever it does runs after this branch returns.
                val onDone = ActivityAction(21, extra)
                target.viewModelScope.launch(
                    block = DispatchingSuspendLambda(target, onDone, null, 21),
                )
                Unit
            }

            else -> {
                // Any `caseId` outside 0 to 6 reaches this branch.
                receiver as SnapshotHandle
                target as CounterHolder
                extra as Ref.IntRef

                receiver.dispose()

                val counter = target.counter as EpochCounter
                val expectedEpoch = extra.element

                // Decrement only while the epoch stored in bits 27..30 still matches.
                var current: Int
                // The compare-and-set always succeeds once no other thread changes the value in
                // between. For example, with the epoch bits holding 2 and `expectedEpoch` 2, the
                // counter drops by one; with `expectedEpoch` 3, the same value is written back and
                // the loop ends with no change.
                do {
                    current = counter.get()
                } while (
                    !counter.compareAndSet(
                        current,
                        if ((current ushr 27 and 0xf) == expectedEpoch) current - 1 else current,
                    )
                )
                Unit
            }
        }
}
