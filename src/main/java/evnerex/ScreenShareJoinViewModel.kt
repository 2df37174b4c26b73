/*
 * Auto-joins a class from boot extras and then starts screen sharing. At creation, if both the
 * class ID and the participation code are present, two IO jobs start at once: one joins the class
 * by code and one fetches the class details by ID. Each job turns a thrown error into a Failure.
 * When capture consent arrives, the join result is awaited and its credentials are checked. The
 * teacher ID is then taken from the details, and the share is started through the join use case.
 * Every outcome is written to joinState, which leaves Idle at most once for each outcome.
 */
package evnerex

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.classstate.ClassDetailUseCase
import app.classstate.JoinClassUseCase
import app.devicepolicy.ForceStopPolicy
import app.devicepolicy.EnableFocusModePolicy as ResumePolicy
import app.devicepolicy.IsDeviceInFocusModePolicy as StatusPolicy
import app.devicepolicy.DisableFocusModePolicy as StopPolicy
import app.devicepolicy.VolumeUnmutePolicy
import app.device2.Failure
import app.device2.Result
import app.device2.Success
import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassDetailModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import app.timer.ui.getScreenAspectRatio
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import com.samsung.android.talrivel.feature.classdetails.domain.model.JoinClassEntity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger

/**
 * Handles boot-based auto-join for screen sharing.
 * Joins a class, fetches its details, and starts screen sharing.
 */
@HiltViewModel
class ScreenShareJoinViewModel @Inject constructor(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val classRepository: ClassDetailUseCase,
    private val detailsRepository: ClassDetailUseCase,
    private val screenShareRepository: JoinClassUseCase,
    private val screenShareContract: ScreenShareContract,
    private val startUseCase: VolumeUnmutePolicy,
    private val stopUseCase: StopPolicy,
    private val resumeUseCase: ResumePolicy,
    private val statusUseCase: StatusPolicy,
    private val tokenUseCase: ForceStopPolicy,
) : ViewModel() {

    /**
     * A missing extra becomes an empty string, and init treats that as nothing to join.
     */
    private val bootClassId: String = savedStateHandle["extra_boot_class_id"] ?: ""
    private val bootParticipationCode: String = savedStateHandle["extra_boot_participation_code"] ?: ""

    /**
     * Stays Idle until init finds missing extras, the share starts, or reportError records a
     * Failed.
     */
    private val _joinState = MutableStateFlow<JoinResult>(JoinResult.Idle)
    val joinState: StateFlow<JoinResult> = _joinState.asStateFlow()

    /**
     * Both stay null when the extras are missing. A Deferred keeps its result, so a later await
     * returns it even if the job finished long before consent.
     */
    private var joinJob: Deferred<Result<*>>? = null
    private var fetchJob: Deferred<Result<*>>? = null

    init {
        if (bootClassId.isEmpty() || bootParticipationCode.isEmpty()) {
            AppLogger.warn("Missing boot extras, nothing to join")
            _joinState.value = Failed("Missing classId or participationCode")
        } else {
            AppLogger.debug("init: joining classId=$bootClassId")
            // Converting errors to Failure here means the await in onScreenCaptureGranted receives
            // a Result instead of a thrown exception.
            joinJob = viewModelScope.async (Dispatchers.IO){
                try {
                    classRepository.repository.joinClass(bootParticipationCode)
                } catch (e: Throwable) {
                    Failure(Exception(e.message ?: "Failed to join class"))
                }
            }
            // Runs in parallel with the join. Its failure never stops the share; it only leaves
            // the teacher ID empty.
            fetchJob = viewModelScope.async (Dispatchers.IO){
                try {
                    detailsRepository.repository.getClassDetailById(bootClassId)
                } catch (e: Throwable) {
                    Failure(Exception(e.message ?: "Failed to fetch details"))
                }
            }
        }
    }

    suspend fun startScreenShare(
        dtoData: JoinClassEntity,
        channelName: String,
        mediaProjectionData: Intent,
    ) {
        // The boot class ID serves as both participant ID and session ID. The teacher ID from the
        // details is passed as the channel.
        val result = screenShareRepository.joinClass(
            token = dtoData.token,
            url = dtoData.url,
            participantId = bootClassId,
            sessionId = bootClassId,
            teacherId = channelName,
            participationCode = bootParticipationCode,
            intent = mediaProjectionData,
            aspectRatio = context.getScreenAspectRatio()
        )
        when (result) {
            is Success -> {
                AppLogger.debug("Screen share started successfully")
                _joinState.value = JoinResult.Success
            }
            is Failure -> {
                AppLogger.error(result.exception, "Failed to start screen share")
                // A Failure without a message falls back to a fixed text.
                reportError(result.exception.message ?: "Failed to start screen share")
            }
        }
    }

    /**
     * joinState is a StateFlow, so emitting a Failed equal to the current one does not notify
     * again. For example, Failed("x") reported twice is seen by collectors once.
     */
    private fun reportError(msg: String) {
        AppLogger.warn("Trampoline failed: $msg")
        viewModelScope.launch {
            _joinState.emit(Failed(msg))
        }
    }

    /** The class of the boot extras. */
    val classId: String get() = bootClassId

    /** The screen share, as the trampoline asks whether one is already running. */
    val sessionManager: ScreenShareContract get() = screenShareContract

    /** Emits once the join ended, either way. */
    val finishEvents = joinState.filter { it != JoinResult.Idle }.map { }

    /**
     * Consent given: once the join and the details are in, the share starts with the room's
     * credentials and the teacher as the channel.
     */
    fun onScreenCaptureGranted(resultCode: Int, data: Intent) {
        // Runs off the main thread because both awaits may suspend until the network calls finish.
        viewModelScope.launch(Dispatchers.IO) {
            val join = joinJob?.await()
            // A null join, from missing extras, is not a Failure, so it reports the default
            // "Failed to join class".
            if (join !is Success) return@launch reportError((join as? Failure)?.exception?.message ?: "Failed to join class")
            val entity = join.data as JoinClassEntity
            // Both the token and the URL must be non-empty before a share is attempted.
            if (entity.token.isEmpty() || entity.url.isEmpty()) return@launch reportError("Join succeeded without LiveKit credentials")
            // A failed fetch or data of another type gives "", and the share still starts with an
            // empty channel.
            val teacherId = ((fetchJob?.await() as? Success)?.data as? ClassDetailModel)?.teacherId ?: ""
            startScreenShare(entity, teacherId, data)
        }
    }

    /**
     * The caller's message becomes the Failed reason unchanged.
     */
    fun onScreenCaptureFailed(message: String) = reportError(message)
}
