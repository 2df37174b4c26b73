/*
 * Runs one suspendable action chosen by kind. Kinds 0 and 1 animate an Animatable when a boolean
 * state flips. Kind 2 sends a hand raise or lower request over the socket client and then updates
 * the view model's UI state. The view model constructor fixes kind 2, while the animation
 * constructor takes its kind from the caller. run() casts receiver and state according to kind, so
 * the constructor used must match the kind.
 */
package app.recoil

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState
import app.classdetails.state.ParticipantFlags
import app.classroom2.StudentViewModel
import app.device2.Failure
import app.device2.Success
import logging.AppLogger
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest

class RaiseHandCoroutine private constructor(
    private val kind: Int,
    private val raised: Boolean,
    private val receiver: Any,
    private val state: Any,
) {
    /**
     * The previous flags are kept so that a failed request can put them back.
     */
    constructor(
        viewModel: StudentViewModel,
        raised: Boolean,
        previousFlags: ParticipantFlags,
    ) : this(2, raised, viewModel, previousFlags)

    /**
     * Only kinds 0 and 1 match these arguments; any other kind reaches the view model branch,
     * which casts the receiver as a StudentViewModel.
     */
    constructor(
        raised: Boolean,
        animatable: Animatable<Float, AnimationVector1D>,
        appliedState: MutableState<Boolean>,
        kind: Int,
    ) : this(kind, raised, animatable, appliedState)

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (kind) {
            0 -> {
                // Bounces the value down and back up once whenever the state flips.
                val appliedState = state as MutableState<Boolean>
                // The flag is written before the animation starts, so a second call with the same
                // value returns at once, even while the first call is still animating.
                if (appliedState.value != raised) {
                    appliedState.value = raised
                    val animatable = receiver as Animatable<Float, AnimationVector1D>
                    animatable.animateTo(
                        1.0f,
                        keyframes {
                            // Over 283 ms the value falls from 1.0 to 0.8 by 133 ms and then
                            // climbs back to 1.0 over the remaining 150 ms, ending where it began.
                            durationMillis = 283
                            1.0f at 0
                            0.8f at 133 using RecoilPressEasing
                            1.0f at durationMillis using RecoilReleaseEasing
                        },
                    )
                    return
                }
                return
            }
            1 -> {
                val appliedState = state as MutableState<Boolean>
                if (raised == appliedState.value) {
                    return
                }
                appliedState.value = raised
                val animatable = receiver as Animatable<Float, AnimationVector1D>
                // The target is 1 when raised and 0 when lowered, and the path to it comes from
                // FeedbackKeyframes(raised).
                val target = if (!raised) 0.0f else 1.0f
                animatable.animateTo(
                    target,
                    keyframes(FeedbackKeyframes(raised)),
                )
                // After the animation completes, the value snaps back to 0, so the next run always
                // starts from 0.
                animatable.snapTo(0.0f)
                return
            }
            else -> {
                val viewModel = receiver as StudentViewModel
                val previousFlags = state as ParticipantFlags
                val studentId = viewModel.getStudentId()
                // A null participation code or teacher id becomes an empty string, so receiverIds
                // always holds exactly one entry.
                val participationCode = viewModel.uiState.value.participationCode ?: ""
                val receiverId = viewModel.uiState.value.teacherId
                val receiverIds = listOf(receiverId ?: "")
                val repository = viewModel.classState.repository
                val classId = viewModel.classId
                val result = try {
                    // The event type value is the text "true" or "false" of the raised flag.
                    val eventTypeValue = raised.toString()
                    val request = if (raised) {
                        StudentActionRequest.createHandRaiseRequest(studentId, classId, eventTypeValue, participationCode, receiverIds)
                    } else {
                        StudentActionRequest.createHandLowerRequest(studentId, classId, eventTypeValue, participationCode, receiverIds)
                    }
                    // A send that returns false becomes a Failure without any exception being
                    // thrown; a thrown exception is wrapped instead, and a null message is
                    // replaced by "Unknown error occurred".
                    if (repository.socketController.client.send(request)) {
                        AppLogger.info("Hand raise action sent successfully")
                        Success(Unit)
                    } else {
                        AppLogger.error("Failed to send hand raise action")
                        Failure(Exception("Failed to send hand raise action"))
                    }
                } catch (e: Exception) {
                    AppLogger.error(e, "Exception in raise hand: " + e.message)
                    Failure(Exception(e.message ?: "Unknown error occurred"))
                }
                when (result) {
                    is Success -> {
                        // On success, the button shows the requested state and the pending flag is
                        // cleared.
                        viewModel.uiState.value = viewModel.uiState.value.copy(
                            raiseHandButtonState = ParticipantFlags(
                                isActive = raised,
                                isPending = false,
                            ),
                        )
                    }
                    is Failure -> {
                        // Restore the flags that were shown before the request.
                        viewModel.uiState.value = viewModel.uiState.value.copy(
                            raiseHandButtonState = previousFlags.copy(isPending = false),
                        )
                        // The wrapped exception is logged here as well as at the point where the
                        // send failed.
                        AppLogger.error(result.exception, "Failed to raise hand")
                    }
                }
                return
            }
        }
    }
}
