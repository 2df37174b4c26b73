package app.classroom2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.classdetails.state.ClassDetailUiState
import app.classdetails.state.ParticipantFlags
import app.classdetails.state.RaiseHandButtonState
import app.classroom.events.ClassSocketController
import app.classroom.events.HandRaise
import app.classroom.events.ScreenShare
import app.classroom.events.ScreenSharerId
import app.classroom.model.ScreenShareState
import app.classroom.usecases.GetCurrentUserUseCase
import app.classroom.usecases.SendAckUseCase
import app.classstate.ClassDetailUseCase
import app.classstate.JoinClassUseCase
import app.device2.LocaleHelper
import logging.AppLogger
import app.logging.Logger2
import app.prefs.SmpMessageHandler
import app.scroll.ScrollViewAdapter
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import com.samsung.android.talrivel.core.network.websocket.model.StateQueryRequest
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for student features.
 */
class StudentViewModel(
    private val context: Context,
    private val sessionState:          ClassDetailUseCase,
    private val sessionStateFlow: JoinClassUseCase,
    private val sharingNotifierState:               JoinClassUseCase,
    private val handRaiseState:                     ClassDetailUseCase,
    private val screenShareState:                   ClassDetailUseCase,
    private val userInfoSource: GetCurrentUserUseCase,
    private val studentState:                JoinClassUseCase,
    private val screenShareContract:                ScreenShareContract,
    private val classState: JoinClassUseCase,
    private val deviceControlRepository:                  ClassSocketController,
    private val sharingNotifier:                  SendAckUseCase,
    private val analytics:                        SmpMessageHandler,
    private val settingsStore:               ScrollViewAdapter

) : ViewModel() {

    private val _uiState = MutableStateFlow(ClassDetailUiState())
    val uiStateFlow: StateFlow<ClassDetailUiState> = _uiState.asStateFlow()
    /**
     * Starts true, so the screen reads as refreshing until something else sets it false.
     */
    private val _refreshingState = MutableStateFlow(true)
    val refreshingStateFlow: StateFlow<Boolean> = _refreshingState.asStateFlow()
    private val _loadingState = MutableStateFlow(false)
    val loadingStateFlow: StateFlow<Boolean> = _loadingState.asStateFlow()
    // Job references
    var useSessionJob:            Job? = null
    var sharingNotifierJob:                  Job? = null
    var studentStateJob:               Job? = null
    var screenShareJob:                  Job? = null
    var participantsJob:            Job? = null
    var refreshJob:                       Job? = null
     var classStateJob:                        Job? = null
    var handRaiseEventJob: Job? = null
    var screenShareEventJob: Job? = null
    var screenSharerIdEventJob: Job? = null
    var classEventsJob: Job? = null

    // State fields
    var dormant = false
    var classId = ""
    var participationCode = ""
    var shareIntent: Intent? = null

    override fun onCleared() {
        sharingNotifierJob?.cancel()
        studentStateJob?.cancel()
        handRaiseEventJob?.cancel()
        screenShareEventJob?.cancel()
        screenSharerIdEventJob?.cancel()
        classStateJob?.cancel()
        refreshJob?.cancel()
    }

// ── Job Orchestration ──────────────────────────────────────────────────────

    fun cancelJobs() {
        sharingNotifierJob?.cancel()
        useSessionJob?.cancel()
        screenShareJob?.cancel()
        participantsJob?.cancel()
        studentStateJob?.cancel()
        refreshJob?.cancel()
        classStateJob?.cancel()
        classEventsJob?.cancel()
    }

    fun goDormant2() {
        AppLogger.logger.info("goDormant()")
        cancelJobs()
        // Resets to a fresh ClassDetailUiState, which also drops teacherId, so a later
        // sendStudentName sends a list holding one empty id.
        _uiState.value = ClassDetailUiState()
        dormant = false
        classId = ""
        participationCode = ""
    }

    // ── UI State Update ────────────────────────────────────────────────────────
    fun setSelectedItem(selItem: RaiseHandButtonState) {
        // Replaces only the raise-hand state; other UI fields are kept.
        _uiState.value = _uiState.value.copy(raiseHandButtonState = selItem)
    }
    fun clearLoading() {
        _loadingState.value = false
    }
    fun resetState() {
        // null means no raise-hand button state is selected.
        _uiState.value = _uiState.value.copy(raiseHandButtonState = null)
    }
    // ── Data Loading ───────────────────────────────────────────────────────────
    fun fetchClassData(
        classId: String,
        showLoading: Boolean = true,
        startScreenShare : Boolean = false,
        teacherId :String = ""
    ) {
        viewModelScope.launch {

            Logger2.LoadClassDetails(classId, showLoading,this@StudentViewModel, startScreenShare ,teacherId)
        }
    }
    fun queryClassState(classId: String) {
        viewModelScope.launch {

            classState(classId,this@StudentViewModel)
        }
    }

    fun queryParticipants(classId: String) {
        viewModelScope.launch {

            studentState(classId,this@StudentViewModel)
        }
    }

    fun queryScreenShare(classId: String) {
        viewModelScope.launch {

            screenShareState(classId,this@StudentViewModel)
        }
    }

    fun onPullToRefresh(showLoading: Boolean) {
        AppLogger.logger.info("pull to refresh")
        // Uses the stored classId; after goDormant2 it is "", and all four requests go out with an
        // empty id. The four launches are independent, with no order between them.
        fetchClassData(classId, showLoading)
        queryClassState(classId)
        queryParticipants(classId)
        queryScreenShare(classId)
    }
    fun refresh() {
        _refreshingState.value = true
        // Cancelling first means only the latest refresh keeps running. The refreshing flag is set
        // here but not cleared in this class.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {

            loadClassDetails(this@StudentViewModel)
        }
    }
    fun onScreenShareStarted(classId: String, studentId: String) {
        // Runs concurrently with the launch below; updateLocalScreenShareState may run before the
        // device assignment finishes.
        viewModelScope.launch {
            AssignDeviceToStudentComply(classId, studentId)
        }

        // A toast failure is only logged, so the local share-state update below still runs.
        try {
            val localizedContext = LocaleHelper.createLocalizedContext(context)
            val message = localizedContext.getString(R.string.screen_share_active)
            Toast.makeText(localizedContext, message, Toast.LENGTH_LONG).show()
            AppLogger.logger.info("Sharing Screen toast shown")
        } catch (e: Exception) {
            AppLogger.logger.error(e, "Failed to show sharing screen toast")
        }

        viewModelScope.launch {
            updateLocalScreenShareState()
        }
    }

    private suspend fun handleHandRaiseEvent(handRaiseEvent: HandRaise) {
        AppLogger.logger.info("Received HandRaise event")
        // State is applied before the acknowledgement, so the UI updates even if the ack fails.
        _uiState.value = _uiState.value.copy(
            dialogState = ParticipantFlags(handRaiseEvent.handRaised, false)
        )
        val myId = getCurrentUserId()
        // The ack echoes the event's operationId so the sender can match it to its request.
        sharingNotifier.execute(true, handRaiseEvent.classId, myId, handRaiseEvent.operationId)
    }

    private suspend fun handleScreenShareEvent(screenShareEvent: ScreenShare) {
        AppLogger.logger.info("Received screen share event")
        val classId = screenShareEvent.classId
        when (screenShareEvent.screenShare) {
            ScreenShareState.ACTIVE -> {
                _uiState.value = _uiState.value.copy(
                    shareButtonState = ParticipantFlags(true, true)
                )
                val assignedUserId = getCurrentUserId()
                sharingNotifier.execute(true, classId, assignedUserId, screenShareEvent.operationId)
            }
            ScreenShareState.INACTIVE -> {
                _uiState.value = _uiState.value.copy(
                    shareButtonState = ParticipantFlags(false, false)
                )
                val assignedUserId = getCurrentUserId()
                sharingNotifier.execute(true, classId, assignedUserId, screenShareEvent.operationId)
            }
            // Other states are neither applied nor acknowledged
            else -> {}
        }
    }

    private suspend fun handleScreenSharerIdEvent(screenShareIdEvent: ScreenSharerId) {
        AppLogger.logger.info("Received screen sharer id event")
        val screenSharerId = screenShareIdEvent.screenSharerId
        // Keep the share state when this user is the current sharer
        if (screenSharerId.isNotEmpty() && screenSharerId == getCurrentUserId()) {
            return
        }
        _uiState.value = _uiState.value.copy(
            shareButtonState = ParticipantFlags(false, false)
        )
    }

    var pendingCode: String? = null
    var pendingRequestId: Int? = null
    var lastRequestId: Int? = null

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network =
            connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Both flags are required, so a connected network whose internet access is not validated
        // counts as unavailable. No active network or no capabilities also give false.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Never throws for a missing user or a failed lookup; both give "". Callers then send
     * acknowledgements with an empty id rather than skipping them.
     */
    suspend fun getCurrentUserId(): String {
        return try {
            val userInfo = userInfoSource.invoke()
            userInfo?.id ?: ""
        } catch (e: Exception) {
            AppLogger.logger.error(e, "Failed to get current user info")
            ""
        }
    }

    private suspend fun sendStudentName(participationCode: String) {
        val currentUserInfo = userInfoSource.invoke()
        val studentId = currentUserInfo?.id ?: ""
        // CLASSROOM accounts use the nickname. Other accounts join first and last name; trim drops
        // the stray space when one is missing, e.g. "Ana" + "" gives "Ana".
        val fullName = if ("CLASSROOM".equals(currentUserInfo?.accountType, ignoreCase = true)) {
            currentUserInfo?.nickName ?: ""
        } else {
            val firstName = currentUserInfo?.firstName ?: ""
            val lastName = currentUserInfo?.lastName ?: ""
            "$firstName $lastName".trim()
        }
        // Always a one-element list; a null teacherId becomes "", never an empty list.
        val teacherIdList = listOf(_uiState.value.teacherId ?: "")
        val request = StudentActionRequest.sendFullName(
            studentId = studentId,
            classId = classId,
            fullName = fullName,
            code = participationCode,
            teacherIdList = teacherIdList
        )
        deviceControlRepository.webSocketManager.sendStudentAction(request)
    }

    private suspend fun requestClassState(classId: String) {
        val currentUserInfo = userInfoSource.invoke()
        val studentId = currentUserInfo?.id
        // With no user id the class-state request is silently skipped, not retried.
        if (!studentId.isNullOrEmpty()) {
            val request = StateQueryRequest.createClassStateRequest(studentId, classId)
            deviceControlRepository.webSocketManager.send(request)
        }
    }

    fun stopScreenShare() {
        // Acts only when the share state is neither pending nor active; since the state is then
        // marked active, a second call before it is reset does nothing.
        if (!_uiState.value.shareButtonState.isPending && !_uiState.value.shareButtonState.isActive) {
            _uiState.value = _uiState.value.copy(
                shareButtonState = _uiState.value.shareButtonState.copy(
                    isActive = true
                )
            )
            viewModelScope.launch {
                deviceControlRepository.hideVirtualDisplay()
                updateLocalScreenShareState()
            }
        }
    }
}
