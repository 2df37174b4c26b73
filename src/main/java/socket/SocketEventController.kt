/*
 * Each event from the socket manager's flow first updates the activity's view model and navigator,
 * then goes to onEvent, which runs the matching kiosk policy and reports the outcome through ack.
 * handler keeps the current class id and participation code: ConnectedEvent stores them and
 * endClass clears them, so later end events are checked against what is stored. Events run in
 * order, one finishing before the next starts, and a failing one is logged without stopping the
 * collection.
 */
package socket

import ack.SendAckUseCase
import app.classroom.events.AutoJoinClassroomEvent
import app.classroom.events.ClassEndEvent
import app.classroom.events.ClassEvent
import app.classroom.events.ClassSocketController
import app.classroom.events.ConnectedEvent
import app.classroom.events.DisconnectStudentEvent
import app.classroom.events.FocusMode
import app.classroom.events.Lock
import app.classroom.events.Mute
import app.classroom.events.StudentRemoved
import app.common.hideLockScreen
import app.devicecontrol.ui.DeviceControlSyncer
import app.devicecontrol.ui.FocusWebViewLauncher
import app.devicecontrol.ui.ScreenLockController
import app.devicepolicy.DisableFocusModePolicy
import app.devicepolicy.EnableFocusModePolicy
import app.devicepolicy.UnlockDevicePolicy
import app.devicepolicy.VolumeMutePolicy
import app.devicepolicy.VolumeUnmutePolicy
import evnerex.ActiveClassViewModel as ClassControlViewModel
import javax.inject.Inject
import navigation.AppNavigator
import logging.AppLogger
import user.GetCurrentUserUseCase

/**
 * Carries out the teacher's device commands that arrive on the class socket and answers each
 * operation with ACK or NACK, sent as this student: LOCK, FOCUS (in an app, on a web page, or
 * ended), MUTE. The end of the student's class releases the device. It also keeps the class that
 * the server reports on connecting, which the boot receiver resumes.
 */
class SocketEventController @Inject constructor(
    val handler: ClassSocketController,
    private val currentUser: GetCurrentUserUseCase,
    private val sendAckUseCase: SendAckUseCase,
    private val screenLockController: ScreenLockController,
    private val focusWebViewLauncher: FocusWebViewLauncher,
    private val unlockDevicePolicy: UnlockDevicePolicy,
    private val enableFocusModePolicy: EnableFocusModePolicy,
    private val disableFocusModePolicy: DisableFocusModePolicy,
    private val volumeMutePolicy: VolumeMutePolicy,
    private val volumeUnmutePolicy: VolumeUnmutePolicy,
    private val deviceControlSyncer: DeviceControlSyncer,
) {
    /**
     * Handles the socket's events, one at a time, until the caller's scope ends. The class the
     * server reports becomes the activity's active class, and an auto-join opens its class screen.
     */
    suspend fun observeEvents(vm: ClassControlViewModel?, navigator: AppNavigator?) {
        handler.webSocketManager.events.collect { event ->
            try {
                when (event) {
                    is ConnectedEvent -> if (event.classId.isNotEmpty()) vm?.setActiveClassId(event.classId)
                    is AutoJoinClassroomEvent -> {
                        // An auto-join sets the class even when its id is empty, unlike
                        // ConnectedEvent above.
                        vm?.setActiveClassId(event.classId)
                        navigator?.navigateToClassDetail(event.classId, event.eventKeyValue)
                    }
                    else -> Unit
                }
                // onEvent still runs for the two events above; ConnectedEvent is also saved there.
                onEvent(event)
            } catch (e: Exception) {
                AppLogger.error(e, "device command failed: ${e.message}")
            }
        }
    }

    private suspend fun onEvent(event: ClassEvent) {
        when (event) {
            is ConnectedEvent -> handler.saveClass(event.classId, event.participationCode)
            is Lock -> if (event.lockScreen) {
                // The lock screen answers once it is shown.
                screenLockController.showLockScreen(event.operationId, event.classId)
            } else {
                // Unlock runs before the lock screen is hidden, and the answer reports the
                // unlock's result, not the hiding.
                val unlocked = unlockDevicePolicy.kioskController.unlockDevice()
                hideLockScreen(screenLockController, event.classId, event.operationId)
                ack(unlocked, event.classId, event.operationId)
            }
            is FocusMode -> {
                // Missing app, url or operation id become empty strings, so the branches below
                // only test emptiness.
                val app = event.eventKeyValue.app.orEmpty()
                val url = event.eventKeyValue.url.orEmpty()
                val operationId = event.operationId.orEmpty()
                // Branches are tried in order: an app starts app focus with the url passed along,
                // a url alone opens the page, and otherwise focus ends through the kiosk
                // controller when it is active, or else by broadcasting the page's close. For
                // example, app empty and url set opens the page; a started page returns without an
                // answer here, and a failed start is sent as NACK.
                val done = when {
                    app.isNotEmpty() -> enableFocusModePolicy.kioskController.enableFocusMode(app, url)
                    // The page answers once it is shown.
                    url.isNotEmpty() -> if (focusWebViewLauncher.startWebView(url, operationId, event.classId)) return else false
                    disableFocusModePolicy.kioskController.isFocusMode() -> disableFocusModePolicy.kioskController.disableFocusMode(true)
                    else -> focusWebViewLauncher.sendCloseBroadcast(event.classId, operationId)
                }
                ack(done, event.classId, operationId)
            }
            is Mute -> ack(if (event.isMuted) volumeMutePolicy.muteDevice() else volumeUnmutePolicy.unmuteDevice(), event.classId, event.operationId)
            is ClassEndEvent -> endClass(event.classId)
            is DisconnectStudentEvent -> endClass(event.classId)
            is StudentRemoved -> endClass(event.classId)
            else -> {}
        }
    }

    /** The student's class (or, with none kept, any class) is over: everything is released. */
    private suspend fun endClass(classId: String) {
        // For example, with class A stored, an end event for B is ignored, while one for A, or any
        // id when nothing is stored, clears the stored class and resets device control with every
        // flag false and every string empty.
        val current = handler.getClassId()
        if (current.isNotEmpty() && current != classId) return
        handler.saveClass("", "")
        deviceControlSyncer.syncDevices(false, false, "", "", false, false)
    }

    private suspend fun ack(success: Boolean, classId: String, operationId: String) {
        // Events without an operation id get no answer, and neither does any event while nobody is
        // signed in.
        if (operationId.isEmpty()) return
        val senderId = currentUser()?.id ?: return
        sendAckUseCase(success, classId, senderId, operationId)
    }
}
