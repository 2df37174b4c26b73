/*
 * Runs one of several classroom background tasks chosen by `switchIndex`. Each instance is a
 * suspend function of `CoroutineScope`, so it can be handed to a launcher expecting such a block.
 * `invoke` forwards to `run`, which never reads the scope it receives. Indices 2 to 7 collect
 * flows and forward each value to a view-model handler, so they suspend until the flow ends or the
 * coroutine is cancelled and each needs its own coroutine. The other branches finish after a
 * single action: leaving to the home screen, loading the user id, sending a screen-share request,
 * connecting, or resetting a flag after a delay.
 */
package app.classroom2

import android.content.Intent
import app.classdetails.state.ParticipantFlags
import app.device2.Failure
import app.device2.Result as Outcome
import app.device2.Success
import app.common.observeConnectivity
import logging.AppLogger
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds

/**
 * Any index not matched below, such as 11 or -1, takes the `else` reconnect-timeout branch.
 */
class ClassroomCoroutine(private val viewModel: StudentViewModel, private val switchIndex: Int) : suspend (CoroutineScope) -> Unit {
    /** As launched from the class screen's consent result; the second value is unused. */
    constructor(viewModel: StudentViewModel, unused: Any?, switchIndex: Int) : this(viewModel, switchIndex)

    override suspend fun invoke(coroutineScope: CoroutineScope) = run(coroutineScope)

    suspend fun run(coroutineScope: CoroutineScope) {
        when (switchIndex) {

            0 -> {
                // Waits 1.5 s first, and any exception from `startActivity` is logged and
                // swallowed, so this branch never throws.
                delay(1500.milliseconds)
                try {
                    val intent = Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_HOME)
                        // `FLAG_ACTIVITY_NEW_TASK` is required by Android when starting an
                        // activity from a context that is not an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    viewModel.context.startActivity(intent)
                    AppLogger.info("Navigated to device home screen")
                } catch (e: Exception) {
                    AppLogger.exception(e, "Failed to navigate to device home screen")
                }
            }

            1 -> {
                // A null user stores a null `currentUserId`, so this also clears an id set
                // earlier.
                val user = viewModel.userInfoSource.getCurrentUserId()
                viewModel._uiState.update {
                    it.copy(currentUserId = user?.id)
                }
            }

            // `collect` does not return while the socket event flow is active, so this coroutine
            // lives until it is cancelled.
            2 -> viewModel.deviceControlRepository.webSocketClient.events
                .collect { event ->
                    viewModel.onWebSocketEvent(event)
                }

            // `distinctUntilChanged` keeps repeated identical connectivity states from calling the
            // handler again.
            3 -> observeConnectivity(viewModel.context)
                .distinctUntilChanged()
                .collect { state ->
                    viewModel.onConnectivityStateChanged(state)
                }

            4 -> viewModel.screenShareContract.observeFreshMediaProjectionNeeded()
                .collect { needed -> viewModel.onFreshMediaProjectionNeeded(needed) }

            5 -> viewModel.screenShareContract.observeRemoteParticipantIds()
                .collect { ids -> viewModel.onScreenShareRemoteParticipantsChanged(ids) }

            // Consecutive equal reconnection states are dropped here as well, unlike the
            // collectors in branches 4, 5 and 7.
            6 -> viewModel.screenShareContract.observeReconnectionState().distinctUntilChanged().collect {  viewModel.onScreenShareReconnectionStateChanged(it) }

            7 -> viewModel.screenShareContract.observeSession().collect { session ->
                viewModel.onScreenShareSessionRemoved(session)
            }

            8 -> {
                // Ask the teacher for permission to share this student's screen
                val state = viewModel._uiState
                val sId = viewModel.getStudentEmailOrId()

                // A missing participation code or teacher id becomes an empty string, so the
                // request is still built, and `receiverIds` always holds exactly one entry.
                val participationCode = state.value.participationCode ?: ""

                val teacherId = state.value.teacherId
                val receiverIds = listOf(teacherId ?: "")

                val cId = viewModel.classId

                // Exceptions from building or sending the request, and a `false` return from
                // `send`, all become a `Failure`, so the `when` below covers every outcome.
                val result: Outcome<Unit> = try {
                    val request = StudentActionRequest.createScreenShareRequest(sId, cId, participationCode, receiverIds)
                    val sent = viewModel.screenShareRequestUseCase.repository.deviceControlRepository
                        .webSocketClient.send(request)
                    if (sent) {
                        AppLogger.info("Screen share request sent successfully")
                        Success(Unit)
                    } else {
                        AppLogger.error("Failed to send screen share request")
                        Failure(Exception("Failed to send screen share request"))
                    }
                } catch (e: Exception) {
                    AppLogger.exception(e, "Exception in requesting screen share: ${e.message}")
                    Failure(Exception(e.message ?: "Unknown error occurred"))
                }

                when (result) {
                    is Success -> {
                        // Success sets the button flags to `(true, false)`, while failure resets
                        // them to the `ParticipantFlags` defaults.
                        state.value = state.value.copy(
                            shareButtonState = ParticipantFlags(true, false)
                        )
                    }

                    is Failure -> {
                        state.value = state.value.copy(
                            shareButtonState = ParticipantFlags()
                        )
                        AppLogger.exception(result.exception, "Failed to request screen share")
                    }
                }
            }

            9 -> {
                viewModel.deviceControlRepository.connect()
            }

            10 -> {
                // After 5000 ms the refreshing flag is cleared, whatever happened during the wait.
                delay(5000)
                viewModel.refreshingState.value = false
            }

            else -> {
                // Fall back to the reconnect button if reconnecting is still pending
                val state = viewModel._uiState
                // After 500 ms it reverts only if still reconnecting, and `update` applies the
                // change atomically against concurrent writers.
                delay(500.milliseconds)
                if (state.value.isReconnecting) {
                    AppLogger.info("Reconnecting timeout — reverting to Reconnect button")
                    state.update { it.copy(isReconnecting = false) }
                }

            }
        }
    }
}
