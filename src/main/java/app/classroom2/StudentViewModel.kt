/*
 * Keeps a student's view of one live class as a ClassDetailUiState in a StateFlow, next to
 * refreshing and loading flags, and publishes them read-only. Loading, queries and incoming events
 * are handed to helper objects (ClassDetailsLoader, ClassroomFetchCoroutine,
 * ClassroomEventCollector, ScreenShareCoroutine), and each helper gets this instance. Messages to
 * the teacher go out through the socket controller's webSocketManager. Hand-raise and screen-share
 * events are acknowledged through sharingNotifier with the current user's id. Before another class
 * is set up, reset or goDormant stop the running jobs, and goDormant also clears the UI state and
 * the stored ids.
 */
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
import state.ScreenShareState
import user.GetCurrentUserUseCase
import ack.SendAckUseCase
import app.classstate.ClassDetailUseCase
import app.classstate.JoinClassUseCase
import app.device2.LocaleHelper
import logging.AppLogger
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import com.samsung.android.talrivel.core.network.websocket.model.StateQueryRequest
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.classdetails.state.ButtonState
import app.classdetails.state.ErrorState
import app.classroom.events.ClassEvent
import app.device2.NetworkType
import app.screenshare.control.ScreenShareSessionManager
import com.samsung.android.classcontrols.R
import com.samsung.android.talrivel.core.model.ScreenShareSession
import com.samsung.android.talrivel.feature.classdetails.domain.model.StudentEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * ViewModel for student features.
 */
@HiltViewModel
class StudentViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val classDetailUseCase: ClassDetailUseCase,
    val joinClassDetailUseCase: JoinClassUseCase,
    val screenShareRequestUseCase: JoinClassUseCase,
    val getGroupsUseCase: ClassDetailUseCase,
    val getNoticesUseCase: ClassDetailUseCase,
    val userInfoSource: GetCurrentUserUseCase,
    val joinClassUseCase: JoinClassUseCase,
    val screenShareContract: ScreenShareContract,
    val classState: JoinClassUseCase,
    val deviceControlRepository: ClassSocketController,
    val sharingNotifier: SendAckUseCase,
    val sessionManager: ScreenShareSessionManager,

) : ViewModel() {

    /**
     * Writes in this class replace the whole value, through copy or update. update runs its lambda
     * again if another write lands between its read and its set. The value = copy form reads and
     * sets in two separate steps.
     */
    val _uiState = MutableStateFlow(ClassDetailUiState())
    val uiStateFlow: StateFlow<ClassDetailUiState> = _uiState.asStateFlow()
    /**
     * Starts true. refresh() sets it true again before it starts a new load.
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
    var timerJob: Job? = null
    var screenShareEventJob: Job? = null
    var screenSharerIdEventJob: Job? = null
    var classEventsJob: Job? = null

    // State fields
    var dormant = false
    /**
     * Only this stored id is used by onPullToRefresh, refresh, askToLeave, sendStudentName and
     * updateLocalScreenShareState. The fetch and query functions take their id as a parameter
     * instead. currentClassId reads and writes this same field.
     */
    var classId = ""
    var participationCode = ""
    var shareIntent: Intent? = null

    // ── Members under the names that the helpers and the class screen use ─────
    val uiState get() = _uiState
    val mutableUiState get() = _uiState
    val refreshingState get() = _refreshingState
    val loadingState get() = _loadingState

    var isInitialized = false
    /** The last loaded name and icon, shown again when a later load fails offline. */
    var classNameCache: String? = null
    var classIconId: Int? = null
    var classIconColor: Int? = null
    var currentClassId: String
        get() = classId
        set(value) { classId = value }
    /** The screen-capture consent's data, used to share the screen once the class is joined. */
    var resultIntent: Intent?
        get() = shareIntent
        set(value) { shareIntent = value }
    var classFolder = ""
    var lessonNumber: Int? = null
    var lessonSessionId: Int? = null

    /**
     * Only reset() cancels this second group; cancelJobs and onCleared do not touch it.
     */
    var handRaiseJob: Job? = null
    var screenSharerJob: Job? = null
    var liveClassJob: Job? = null
    var stateJob: Job? = null
    var updatesJob: Job? = null
    var eventsJob: Job? = null
    var progressJob: Job? = null
    var statusJob: Job? = null

    init {
        // Runs for the ViewModel's lifetime. Each value the session manager emits is passed as the
        // class id, and the current user id is looked up again for each emission.
        viewModelScope.launch { sessionManager.screenShareStartedObservable.collect { onScreenShareStarted(it, getCurrentUserId()) } }
    }

    /** Stops everything that runs for the current class before another one is set up. */
    fun reset() {
        // cancelJobs runs first, then the second group. Null handles are skipped by the safe call.
        cancelJobs()
        listOf(handRaiseJob, screenSharerJob, liveClassJob, stateJob, updatesJob, eventsJob, progressJob, statusJob).forEach { it?.cancel() }
    }

    /** Loads the class's details; [isAutoJoin] also joins it with the participation code and shares the screen. */
    fun loadClass(classId: String, isAutoJoin: Boolean, classFolder: String) =
        fetchClassData(classId, true, isAutoJoin, participationCode)

    /**
     * observeClass, observeLesson and observeRoster forward to the class-state, participants and
     * screen-share queries. Each one launches a single run and returns Unit, not a flow.
     */
    fun observeClass(classId: String) = queryClassState(classId)

    fun observeLesson(classId: String) = queryParticipants(classId)

    fun observeRoster(classId: String) = queryScreenShare(classId)

    // Each flow's values go through the collector of its kind (ClassroomCoroutine 2 to 7).
    suspend fun onWebSocketEvent(event: ClassEvent) = ClassroomEventCollector(this, 0).emit(event)

    /**
     * Each call builds a new collector with a fixed kind index and emits one value into it.
     * Nothing is kept between calls.
     */
    suspend fun onConnectivityStateChanged(state: NetworkType) = ClassroomEventCollector(this, 1).emit(state)

    suspend fun onFreshMediaProjectionNeeded(needed: Unit) = ClassroomEventCollector(this, 2).emit(needed)

    /**
     * A null set is dropped. A non-null set is passed on even when it is empty.
     */
    suspend fun onScreenShareRemoteParticipantsChanged(ids: Set<String?>?) {
        if (ids != null) ClassroomEventCollector(this, 3).emit(ids)
    }

    /**
     * A null flag is dropped, so only a definite true or false reaches the collector.
     */
    suspend fun onScreenShareReconnectionStateChanged(isReconnecting: Boolean?) {
        if (isReconnecting != null) ClassroomEventCollector(this, 4).emit(isReconnecting)
    }

    /**
     * Unlike the two calls above, this one emits the session even when it is null.
     */
    suspend fun onScreenShareSessionRemoved(session: ScreenShareSession?) = ClassroomEventCollector(this, 5).emit(session)

    /** Copies of [students], in order, each ONLINE when [onlineIds] holds its student id and OFFLINE otherwise. */
    fun withOnlineStatus(students: List<StudentEntity>, onlineIds: Set<String?>): List<StudentEntity> =
        students.map { it.copy(status = if (it.studentId in onlineIds) "ONLINE" else "OFFLINE") }

    /**
     * The teacher allowed this student's screen share ([operationId]): acknowledges it, then
     * starts sharing, trying again up to twice a second apart while starting fails.
     */
    suspend fun startCallWithRetry(classId: String, operationId: String) {
        sharingNotifier(true, classId, getCurrentUserId(), operationId)
        // The acknowledgement above is sent once, not once per attempt. With two failures, the
        // runs start at about 0 s, 1 s and 2 s plus the time each run takes. Success means only
        // that screenShareState is no longer an ErrorState after run returns. If the third run
        // still leaves an ErrorState, the function returns with that state in place.
        repeat(3) { attempt ->
            if (attempt > 0) delay(1000)
            ScreenShareCoroutine(1, this, resultIntent).run()
            // This is a non-local return from the inline repeat lambda, so it ends
            // startCallWithRetry itself and not just the current attempt.
            if (_uiState.value.screenShareState !is ErrorState) return
        }
    }

    suspend fun getStudentId(): String = getCurrentUserId()

    /** The signed-in student's e-mail, or their id when it has none. */
    suspend fun getStudentEmailOrId(): String = userInfoSource()?.let { it.email.ifEmpty { it.id } } ?: ""

    /** Tells the teacher that this student's screen is shared. */
    suspend fun AssignDeviceToStudentComply(classId: String, studentId: String) {
        // A null participation code or teacher id becomes "", so the request still goes out with a
        // list holding one empty receiver.
        val state = _uiState.value
        deviceControlRepository.webSocketManager.sendStudentAction(
            StudentActionRequest.updateScreenShareStateRequest(studentId, classId, state.participationCode ?: "", ScreenShareState.ACTIVE, listOf(state.teacherId ?: ""))
        )
    }

    /** The share button follows whether this class's screen share runs. */
    fun updateLocalScreenShareState() {
        // Builds a new ButtonState object, so no flag set earlier carries over, including the
        // pending mark from stopScreenShare.
        _uiState.update { it.copy(shareButtonState = ButtonState(screenShareContract.isSessionActiveFor(classId), false)) }
    }

    /** Asks the teacher to let this student leave; the button waits for the answer (DISCONNECT). */
    fun askToLeave() {
        // Runs in a coroutine because getStudentId suspends while it reads the current user.
        viewModelScope.launch {
            val state = _uiState.value
            val request = StudentActionRequest.createAskToLeaveRequest(getStudentId(), classId, state.participationCode ?: "", listOf(state.teacherId ?: ""))
            // The button changes only when sendStudentAction returns true. On false nothing
            // changes and nothing is retried.
            if (deviceControlRepository.webSocketManager.sendStudentAction(request)) {
                _uiState.update { it.copy(askToLeaveButtonState = ButtonState(false, true)) }
            }
        }
    }

    fun dismissDialog() {
        _uiState.update { it.copy(dialogState = null) }
    }

    override fun onCleared() {
        // Jobs launched in viewModelScope are also cancelled with that scope when the ViewModel is
        // cleared.
        sharingNotifierJob?.cancel()
        studentStateJob?.cancel()
        timerJob?.cancel()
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
        timerJob?.cancel()
    }

    fun goDormant() {
        // Only the UI state and the ids are reset. The refreshing and loading flags keep their
        // values, and the jobs that only reset() cancels keep running.
        AppLogger.logger.info("goDormant()")
        cancelJobs()
        _uiState.value = ClassDetailUiState()
        dormant = false
        classId = ""
        participationCode = ""
    }

    // ── UI State Update ────────────────────────────────────────────────────────
    fun setSelectedItem(selItem: RaiseHandButtonState) {
        // resetState below clears this same field back to null.
        _uiState.value = _uiState.value.copy(raiseHandButtonState = selItem)
    }
    fun clearLoading() {
        _loadingState.value = false
    }
    fun resetState() {
        _uiState.value = _uiState.value.copy(raiseHandButtonState = null)
    }
    // ── Data Loading ───────────────────────────────────────────────────────────
    fun fetchClassData(
        classId: String,
        showLoading: Boolean = true,
        startScreenShare : Boolean = false,
        teacherId :String = ""
    ) {
        // The launched job is not stored, so two quick calls run two loads at once. Only refresh()
        // keeps its job and cancels the previous one.
        viewModelScope.launch {

            ClassDetailsLoader(classId, showLoading, this@StudentViewModel, startScreenShare, teacherId).load()
        }
    }
    fun queryClassState(classId: String) {
        viewModelScope.launch {

            // The first argument picks the query kind: 0 for class state, 1 for participants, 2
            // for screen share. As with fetchClassData, the launch is not tracked.
            ClassroomFetchCoroutine(0, classId, this@StudentViewModel).run()
        }
    }

    fun queryParticipants(classId: String) {
        viewModelScope.launch {

            ClassroomFetchCoroutine(1, classId, this@StudentViewModel).run()
        }
    }

    fun queryScreenShare(classId: String) {
        viewModelScope.launch {

            ClassroomFetchCoroutine(2, classId, this@StudentViewModel).run()
        }
    }

    fun onPullToRefresh(showLoading: Boolean) {
        AppLogger.logger.info("pull to refresh")
        // Uses the stored classId; after goDormant it is "", and all four requests go out with an
        // empty id. The four launches are independent, with no order between them.
        fetchClassData(classId, showLoading)
        queryClassState(classId)
        queryParticipants(classId)
        queryScreenShare(classId)
    }
    fun refresh() {
        // The flag is raised before the old job is cancelled, so it stays true across the switch
        // to the new load.
        _refreshingState.value = true
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {

            // A background reload: no loading indicator, no screen share start, and an empty
            // teacher id.
            ClassDetailsLoader(classId, false, this@StudentViewModel, false, "").load()
        }
    }
    fun onScreenShareStarted(classId: String, studentId: String) {
        // The ACTIVE state is sent in its own coroutine. The toast below does not wait for that
        // send.
        viewModelScope.launch {
            AssignDeviceToStudentComply(classId, studentId)
        }

        try {
            // The message string comes from the context LocaleHelper builds, not from the
            // application context directly.
            val localizedContext = LocaleHelper.createLocalizedContext(context)
            val message = localizedContext.getString(R.string.screen_share_active)
            // A Toast needs a Looper thread. Calls from the init collector run on viewModelScope's
            // main dispatcher.
            Toast.makeText(localizedContext, message, Toast.LENGTH_LONG).show()
            AppLogger.logger.info("Sharing Screen toast shown")
        } catch (e: Exception) {
            // Any failure while building the context, loading the string or showing the toast is
            // logged and swallowed, so the button update below still runs.
            AppLogger.logger.error(e, "Failed to show sharing screen toast")
        }

        viewModelScope.launch {
            updateLocalScreenShareState()
        }
    }

    internal suspend fun handleHandRaiseEvent(handRaiseEvent: HandRaise) {
        AppLogger.logger.info("Received HandRaise event")
        // The raised flag comes straight from the event. The acknowledgement then goes out even
        // when the user lookup returned "".
        _uiState.value = _uiState.value.copy(
            raiseHandButtonState = ParticipantFlags(handRaiseEvent.handRaised, false)
        )
        val myId = getCurrentUserId()
        sharingNotifier.execute(true, handRaiseEvent.classId, myId, handRaiseEvent.operationId)
    }

    internal suspend fun handleScreenShareEvent(screenShareEvent: ScreenShare) {
        AppLogger.logger.info("Received screen share event")
        val classId = screenShareEvent.classId
        // ACTIVE sets both share flags true and INACTIVE sets both false. Both branches
        // acknowledge with the event's operationId.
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

    internal suspend fun handleScreenSharerIdEvent(screenShareIdEvent: ScreenSharerId) {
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

    internal fun isNetworkAvailable(): Boolean {
        // The ConnectivityManager calls used here need the ACCESS_NETWORK_STATE permission.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network =
            connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Both capabilities are required, so a connected network that has not passed validation
        // counts as unavailable.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    suspend fun getCurrentUserId(): String {
        // A failed lookup and a missing user both give "", and callers receive that as an ordinary
        // id. sendStudentName and requestClassState call userInfoSource directly, so their
        // exceptions reach the caller.
        return try {
            val userInfo = userInfoSource.invoke()
            userInfo?.id ?: ""
        } catch (e: Exception) {
            AppLogger.logger.error(e, "Failed to get current user info")
            ""
        }
    }

    internal suspend fun sendStudentName(participationCode: String) {
        val currentUserInfo = userInfoSource.invoke()
        val studentId = currentUserInfo?.id ?: ""
        // CLASSROOM accounts send their nickname. Other accounts send first and last name,
        // trimmed, so first name "Ana" with no last name gives "Ana" and not "Ana ".
        val fullName = if ("CLASSROOM".equals(currentUserInfo?.accountType, ignoreCase = true)) {
            currentUserInfo?.nickName ?: ""
        } else {
            val firstName = currentUserInfo?.firstName ?: ""
            val lastName = currentUserInfo?.lastName ?: ""
            "$firstName $lastName".trim()
        }
        // A missing teacher id becomes a single empty receiver.
        val teacherIdList = listOf(_uiState.value.teacherId ?: "")
        val request = StudentActionRequest.sendFullName(
            senderId = studentId,
            classId = classId,
            fullName = fullName,
            participationCode = participationCode,
            receiverIds = teacherIdList
        )
        deviceControlRepository.webSocketManager.sendStudentAction(request)
    }

    internal suspend fun requestClassState(classId: String) {
        val currentUserInfo = userInfoSource.invoke()
        val studentId = currentUserInfo?.id
        // With no user id the request is silently skipped, and no error is raised or logged.
        if (!studentId.isNullOrEmpty()) {
            val request = StateQueryRequest.createClassStateRequest(studentId, classId)
            deviceControlRepository.webSocketManager.send(request)
        }
    }

    fun stopScreenShare() {
        // Acts only when the share state is active and not pending; since the state is then
        // marked pending, a second call before it is reset does nothing.
        if (!_uiState.value.shareButtonState.isPending && _uiState.value.shareButtonState.isActive) {
            _uiState.value = _uiState.value.copy(
                shareButtonState = _uiState.value.shareButtonState.copy(
                    isPending = true
                )
            )
            viewModelScope.launch {
                // After the disconnect, the button is rebuilt from the contract's session check.
                // That rebuild replaces the pending mark set above.
                screenShareContract.disconnect()
                updateLocalScreenShareState()
            }
        }
    }
}
