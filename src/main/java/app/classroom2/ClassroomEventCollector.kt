/*
 * Routes values from several flows into the state of a StudentViewModel, and the constructor's
 * kind fixes how every emitted value is read. Kind 0 handles class events: most of them act only
 * when their classId equals the view model's classId, and many end by calling goDormant. Kinds 1
 * to 4 react to network type, a media projection request, the online participant set and the
 * reconnecting flag. Any other kind maps a screen share session to screenShareState. Every branch
 * reads uiState.value and writes it back, either through update or by assigning value directly.
 */
package app.classroom2

import androidx.lifecycle.viewModelScope
import app.classdetails.state.ConnectionLostDialog
import app.classdetails.state.NoVideoState
import app.classdetails.state.ParticipantFlags
import app.classdetails.state.ReconnectingState
import app.classdetails.state.TeacherAllowedScreenShare
import app.classroom.events.AllowScreenShareEvent
import app.classroom.events.AutoJoinClassroomEvent
import app.classroom.events.ClassEndEvent
import app.classroom.events.ClassEvent
import app.classroom.events.ClassExtendEvent
import app.classroom.events.ConnectStudentEvent
import app.classroom.events.ConnectedEvent
import app.classroom.events.DisconnectEvent
import app.classroom.events.DisconnectStudentEvent
import app.classroom.events.GetStateResponse
import app.classroom.events.GroupRefresh
import app.classroom.events.HandRaise
import app.classroom.events.NoticeRefresh
import app.classroom.events.ScreenShare
import app.classroom.events.ScreenSharerId
import app.classroom.events.StudentRefresh
import app.classroom.events.StudentRemoved as StudentRemovedEvent
import state.AskToLeaveState as AskToLeaveEnum
import app.device2.NetworkType
import app.classdetails.session.SessionStatus
import app.classroom.events.OnlineParticipantSync
import logging.AppLogger
import com.samsung.android.talrivel.core.model.ScreenShareSession
import com.samsung.android.talrivel.core.network.websocket.model.StudentEvent
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One instance serves one flow, so the kind passed here must match the type that flow emits; the
 * casts in emit depend on it.
 */
internal class ClassroomEventCollector(
    private val viewModel: StudentViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Each branch casts value with an unchecked as, so a value of the wrong type throws
     * ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any?) {
        // kind selects which of the view model's flows this collector handles
        when (kind) {
            0 -> {
                val event = value as ClassEvent
                val uiState = viewModel.uiState
                when (event) {
                    is AutoJoinClassroomEvent -> {
                        val newClassId = event.classId
                        AppLogger.debug("Received AutoJoinClassroom event: new classId=$newClassId, prev classId=${viewModel.classId}")
                        // Any classId other than the current one sends the view model dormant, an
                        // empty one included; a matching id changes nothing.
                        if (newClassId != viewModel.classId) {
                            viewModel.goDormant()
                        }
                    }

                    is ConnectStudentEvent -> {
                        val newClassId = event.classId
                        AppLogger.debug("Received ConnectStudent event: new classId=$newClassId, prev classId=${viewModel.classId}")
                        if (newClassId != viewModel.classId) {
                            viewModel.goDormant()
                        }
                    }

                    is ConnectedEvent -> {
                        val eventClassId = event.classId
                        val isRoomDisconnected = viewModel.screenShareContract.isRoomDisconnected()
                        AppLogger.debug("Received Connected event: classId=$eventClassId, thisClassId=${viewModel.classId}, isInitialized=${viewModel.isInitialized}, isRoomDisconnected=$isRoomDisconnected")

                        // This check and the one below are separate ifs, so both are evaluated for
                        // the same event.
                        if (eventClassId.isEmpty()) {
                            viewModel.goDormant()
                        }
                        // All three must hold: same class, already initialized, and the screen
                        // share room reports disconnected. Clearing isInitialized is the step the
                        // log calls markRejoinRequired, and isReconnecting is reset with it.
                        if (eventClassId == viewModel.classId && viewModel.isInitialized && isRoomDisconnected) {
                            AppLogger.info("markRejoinRequired()")
                            viewModel.isInitialized = false
                            uiState.update { it.copy(isReconnecting = false) }
                        }
                    }

                    is HandRaise -> viewModel.handleHandRaiseEvent(event)
                    is ScreenShare -> viewModel.handleScreenShareEvent(event)

                    is AllowScreenShareEvent -> {
                        AppLogger.info("Received ALLOW_SCREEN_SHARE event")
                        // The event's classId is what gets passed on as the teacher session id.
                        val teacherSessionId = event.classId
                        val operationId = event.operationId
                        // The earlier job is cancelled first, so only one startCallWithRetry held
                        // in handRaiseJob runs at a time.
                        viewModel.handRaiseJob?.cancel()
                        // The dialog is shown before the call starts, so it is visible while the
                        // retries run.
                        uiState.update { it.copy(dialogState = TeacherAllowedScreenShare(teacherSessionId, operationId)) }
                        // The new job is stored so that the next ALLOW_SCREEN_SHARE event, or any
                        // other code using handRaiseJob, can cancel it.
                        viewModel.handRaiseJob = viewModel.viewModelScope.launch {
                            viewModel.startCallWithRetry(teacherSessionId, operationId)
                        }
                    }

                    is ScreenSharerId -> viewModel.handleScreenSharerIdEvent(event)
                    is DisconnectEvent -> {
                        AppLogger.info("Received disconnect event")
                        // Unlike most events, this one is not filtered by classId.
                        when (event.askToLeave) {
                            AskToLeaveEnum.NOT_REQUESTED -> {
                                // NOT_REQUESTED clears both ask-to-leave flags.
                                uiState.value = uiState.value.copy(askToLeaveButtonState = ParticipantFlags(false, false))
                            }

                            // Both APPROVED and TEACHER_INITIATED end the session the same way;
                            // other values are ignored.
                            AskToLeaveEnum.APPROVED, AskToLeaveEnum.TEACHER_INITIATED -> viewModel.goDormant()

                            else -> {}
                        }
                    }

                    is ClassExtendEvent -> {
                        AppLogger.info("Received ClassExtend event")
                        val newClassDurationMinutes = event.extendedMinutes
                        if (event.classId == viewModel.classId) {
                            // The extension is added to the current duration, for example 45 + 15
                            // = 60 minutes. This read and write do not go through update.
                            uiState.value = uiState.value.copy(classDurationMinutes = (uiState.value.classDurationMinutes + newClassDurationMinutes))
                        }
                    }

                    is ClassEndEvent -> {
                        if (event.classId == viewModel.classId) {
                            AppLogger.info("Received ClassEnd event")
                            viewModel.goDormant()
                        }
                    }

                    is DisconnectStudentEvent -> {
                        if (event.classId == viewModel.classId) {
                            AppLogger.info("Received DisconnectStudent event")
                            viewModel.goDormant()
                        }
                    }

                    is NoticeRefresh -> {
                        if (event.classId == viewModel.classId) {
                            AppLogger.info("Received NoticeRefresh event")
                            viewModel.queryScreenShare(viewModel.classId)
                        }
                    }

                    is GroupRefresh -> {
                        if (event.classId == viewModel.classId) {
                            AppLogger.info("Received GroupRefresh event")
                            viewModel.queryParticipants(viewModel.classId)
                        }
                    }

                    is StudentRefresh -> {
                        if (event.classId == viewModel.classId) {
                            AppLogger.info("Received StudentRefresh event")
                            // A student refresh reloads class data and then re-queries state,
                            // participants and screen share, in that order.
                            viewModel.fetchClassData(viewModel.classId, false)
                            viewModel.queryClassState(viewModel.classId)
                            viewModel.queryParticipants(viewModel.classId)
                            viewModel.queryScreenShare(viewModel.classId)
                        }
                    }

                    is GetStateResponse -> {
                        if (event.classId == viewModel.classId) {
                            AppLogger.info("Received GetStateResponse event")
                            // Each key is applied only when its value is a non-empty String; a
                            // missing key or a non-String value leaves that button as it is.
                            val userState = event.userState
                            (userState[StudentEvent.HAND_RAISE.value] as? String)?.let {
                                if (it.isNotEmpty()) {
                                    // A value of "true" gives ParticipantFlags(true, false); any
                                    // other non-empty value gives (false, false).
                                    uiState.value = uiState.value.copy(raiseHandButtonState = ParticipantFlags(it == "true", false))
                                }
                            }
                            (userState[StudentEvent.DISCONNECT.value] as? String)?.let {
                                if (it.isNotEmpty()) {
                                    // "REQUESTED" gives (false, true); any other non-empty value
                                    // gives (false, false).
                                    uiState.value = uiState.value.copy(askToLeaveButtonState = ParticipantFlags(false, it == "REQUESTED"))
                                }
                            }
                            (userState[StudentEvent.SCREEN_SHARE.value] as? String)?.let {
                                if (it.isNotEmpty()) {
                                    // "REQUESTED" gives (true, false) and "ACCEPTED" gives (true,
                                    // true); any other non-empty value gives (false, false).
                                    uiState.value = uiState.value.copy(shareButtonState = ParticipantFlags(setOf("ACCEPTED", "REQUESTED").contains(it), it == "ACCEPTED"))
                                }
                            }
                        }
                    }

                    is StudentRemovedEvent -> {
                        if (event.classId == viewModel.classId) {
                            AppLogger.info("Received StudentRemoved event")
                            viewModel.goDormant()
                        }
                    }

                    is OnlineParticipantSync -> {
                        // The teacher's list of the class's online students; the class screen marks them.
                        if (event.classId == viewModel.classId) {
                            // toSet drops any duplicate ids before the set is passed on.
                            viewModel.sessionManager.updateOnlineParticipantIds(event.onlineParticipants.toSet())
                        }
                    }

                    else -> {}
                }
            }
            1 -> {
                val connectionType = value as NetworkType

                val uiState = viewModel.uiState
                // A class counts as active only when the session is ACTIVE and the student has
                // joined it.
                val isClassActive = uiState.value.sessionStatus == SessionStatus.ACTIVE && uiState.value.hasJoinedClass

                // UNKNOWN counts as no connection. Checking isConnectionLost means the dialog is
                // raised once per outage, and only during an active class.
                if (connectionType == NetworkType.UNKNOWN) {
                    if (isClassActive && !uiState.value.isConnectionLost) {
                        AppLogger.warn("Internet connection lost")
                        viewModel.screenSharerJob?.cancel()
                        uiState.update { it.copy(dialogState = ConnectionLostDialog, isConnectionLost = true, isRefreshing = false) }
                    }
                } else {
                    // Any other network type clears the outage, but only if one was recorded. This
                    // path does not check isClassActive.
                    if (uiState.value.isConnectionLost) {
                        AppLogger.info("Connection restored - dismissing dialog")
                        viewModel.screenSharerJob?.cancel()
                        uiState.update { it.copy(dialogState = null, isConnectionLost = false, isRefreshing = false) }
                        // After the dialog is cleared, a refresh is started to reload what may
                        // have changed while offline.
                        viewModel.onPullToRefresh(false)
                    }
                }
            }
            2 -> {
                AppLogger.info("Fresh mediaProjectionIntent needed, requesting from UI")
                // The emitted value is not read; the signal alone sets loadingState.
                viewModel.loadingState.value = true
            }
            3 -> {
                val onlineIds = value as Set<String>
                AppLogger.debug("Online participants updated: $onlineIds")
                // The view model is given a second name here only for the withOnlineStatus calls.
                val scrollViewAdapter = viewModel
                // Both lists are rebuilt inside one update from the same state, so students and
                // groups stay consistent with one id set.
                viewModel.uiState.update { state ->
                    state.copy(
                        students = scrollViewAdapter.withOnlineStatus(state.students, onlineIds),
                        groups = scrollViewAdapter.withOnlineStatus(state.groups, onlineIds),
                    )
                }
            }
            4 -> {
                val isReconnecting = value as Boolean
                val message = "Reconnection state changed: isReconnecting=$isReconnecting"
                AppLogger.info(message)
                val uiState = viewModel.uiState
                val currentState = uiState.value.screenShareState
                // The flag is changed only while screenShareState is a ReconnectingState; for any
                // other state the emission is ignored.
                if (isReconnecting) {
                    if (currentState is ReconnectingState) {
                        uiState.update { it.copy(screenShareState = currentState.copy(isReconnecting = true)) }
                    }
                } else {
                    if (currentState is ReconnectingState) {
                        // When the flag turns false, state is written only if it was true, so an
                        // unchanged value causes no new emission.
                        if (currentState.isReconnecting) {
                            uiState.update { it.copy(screenShareState = currentState.copy(isReconnecting = false)) }
                        }
                    }
                }
            }
            else -> {
                // A null session is allowed and falls through to the NoVideoState branch.
                val session = value as ScreenShareSession?
                val classSessionId = viewModel.classId
                val screenShareContract = viewModel.screenShareContract
                val uiState = viewModel.uiState
                // Only the first four characters of the classId are logged.
                AppLogger.debug("observeScreenShareSession ${classSessionId.take(4)}")

                val sharerId = session?.sharerId
                val hasSession = session != null
                // A session belongs to this class only when its roomName equals the classId.
                val sessionMatches = hasSession && session.roomName == classSessionId

                // A session is shown only when it is non-null, has a non-empty sharerId and
                // belongs to this class.
                if (session != null && !sharerId.isNullOrEmpty() && sessionMatches) {
                    // When userId or userName is empty, no track is looked up and refresh is not
                    // called on this emission.
                    if (session.userId.isEmpty() || session.userName.isEmpty()) {
                        // Participant info is incomplete; have the contract fill it in for this sharer
                        screenShareContract.updateSessionWithParticipantInfo(sharerId = sharerId)
                    } else {
                        // The track is looked up by sharer id; null means the sharer has no video
                        // track at the moment.
                        val videoTrack: VideoTrack? = screenShareContract.getVideoTrack(sharerId = sharerId)
                        AppLogger.debug("videoTrack is: ${videoTrack}")

                        // With no track, the screen falls back to NoVideoState and leaves
                        // fullscreen.
                        if (videoTrack == null) {
                            uiState.value = uiState.value.copy(screenShareState = NoVideoState, isVideoFullscreen = false)
                        } else {

                            // This compares the sharer id with the teacherId held in uiState.
                            val isTeacherSharing = sharerId == uiState.value.teacherId
                            val currentState = uiState.value.screenShareState

                            // The earlier reconnecting flag is carried over, so a new track does
                            // not hide a reconnect in progress. It is false when the state was
                            // anything but a ReconnectingState.
                            val isReconnecting = if (currentState is ReconnectingState) {
                                currentState.isReconnecting
                            } else {
                                false
                            }

                            // The whole ReconnectingState is replaced. isVideoFullscreen is kept
                            // here, while the NoVideoState paths reset it.
                            uiState.value = uiState.value.copy(
                                screenShareState = ReconnectingState(
                                    userId = session.userId,
                                    userName = session.userName,
                                    roomId = session.sharerId,
                                    videoTrack = videoTrack,
                                    isTeacherSharing = isTeacherSharing,
                                    isReconnecting = isReconnecting
                                ),
                            )
                        }
                        // refresh runs after a complete session, whether or not a track was found.
                        viewModel.refresh()
                    }
                } else {
                    // A null session, an empty sharerId or a room mismatch all clear the share and
                    // leave fullscreen.
                    uiState.value = uiState.value.copy(screenShareState = NoVideoState, isVideoFullscreen = false)
                }
            }
        }
    }
}
