package evnerex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import app.device2.Failure
import app.device2.Success
import kotlinx.coroutines.tasks.await
import app.auth.TokenManager
import app.classstate.ClassDetailUseCase
import app.devicecontrol.ui.DeviceControlSyncer
import classroom.JoinClassUiState
import app.preferences.PermissionChecker
import app.screenshare.control.ScreenShareSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger

/**
 * ViewModel for Active Class screen.
 *
 * Also holds the activeClassId shared across the app.
 */

@HiltViewModel
class ActiveClassViewModel @Inject constructor(
    private val classRepository: ClassDetailUseCase,
    val tokenManager: TokenManager,
    private val appPreferences: PermissionChecker,
    screenShareSessionManager: ScreenShareSessionManager,
    val coordinator: DeviceControlSyncer,
) : ViewModel() {

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()


    /**
     * Read once at construction. Nothing in this class updates it afterwards.
     */
    private val _onboardingCompleted =
        MutableStateFlow(appPreferences.sharedPreferences.getBoolean("is_onboarding_completed", false))
    val onboardingCompleted: MutableStateFlow<Boolean> = _onboardingCompleted

    // Screen share state
    private val _activeClassId = MutableStateFlow<String?>(null)
    /**
     * Null means no active class. StateRestoreTask treats null and empty alike.
     */
    val activeClassId: StateFlow<String?> = _activeClassId.asStateFlow()

    private val _isScreenSharing = MutableStateFlow(false)

    val sessionEvents = screenShareSessionManager.sessionObservable

    private val _uiState = MutableStateFlow(JoinClassUiState())
    val uiState: StateFlow<JoinClassUiState> = _uiState.asStateFlow()

    /** Navigation destinations the UI must act on. */
    private val _navEvents = MutableSharedFlow<NavigateToClassDetail>(extraBufferCapacity = 1)
    /**
     * Without replay, events emitted while nothing collects are lost. The one-slot buffer holds
     * one pending event for a slow collector.
     */
    val navEvents: SharedFlow<NavigateToClassDetail> = _navEvents.asSharedFlow()

    /** Error messages for the UI. */
    private val _errors = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errors: SharedFlow<String> = _errors.asSharedFlow()

    private var classes = listOf<Any>()

    init {
        AppLogger.debug("restoreDeviceState")
        // Launched before the session restore below. Because of its one-minute delay, the check
        // still sees any ID restored here.
        viewModelScope.launch { StateRestoreTask(2, this@ActiveClassViewModel).run() }

        val session = screenShareSessionManager.getSession()
        // Prefers the config's classId and falls back to roomName. An empty string still counts as
        // restored and is stored as is.
        val restoredId = session?.config?.classId ?: session?.roomName
        if (restoredId != null) {
            _activeClassId.value = restoredId
            AppLogger.debug("activeClassId restored from screen share session: $restoredId")
        }
    }

    fun clearActiveClassId() {
        AppLogger.debug("activeClassId cleared")
        _activeClassId.value = null
    }

    /**
     * Set the active class ID. An empty ID clears it.
     */
    fun setActiveClassId(classId: String) {
        AppLogger.debug("activeClassId -> $classId")
        // Empty is turned into null, so this setter never stores an empty ID.
        if (classId.isEmpty()) {
            clearActiveClassId()
            return
        }
        _activeClassId.value = classId
    }

    /** The landing's "join class": the join dialog opens. */
    fun showJoinDialog() = _uiState.update { it.copy(showDialog = true, dialogType = null) }

    /**
     * Joins the class of a participation code; the class screen opens, or the dialog shows the
     * error code the server gave.
     */
    fun onJoinClick(code: String) {
        _uiState.update { it.copy(code = code, isLoading = true, dialogType = null) }
        viewModelScope.launch {
            when (val result = classRepository.repository.joinClass(code)) {
                is Success -> {
                    _uiState.update { it.copy(isLoading = false, showDialog = false) }
                    _navEvents.emit(NavigateToClassDetail(result.data.classroomId, code))
                }
                is Failure -> _uiState.update { it.copy(isLoading = false, dialogType = result.error.message ?: "") }
            }
        }
    }

    fun onDismiss() = _uiState.update { it.copy(showDialog = false, isLoading = false, dialogType = null) }

    /** Session and licence expiry, as the token manager announces them. */
    @JvmField val mErrorChannel = MutableSharedFlow<SessionEvent>()

    /** Where the activity must go: a class to open, or away from an ended session or licence. */
    val navigationEvents: Flow<Any> = merge(navEvents, mErrorChannel)

    /** The activity's background overlay. */
    val overlayState = MutableStateFlow(OverlayState(visible = false, highlighted = false))

    /** Whether a session is stored (the start route depends on it). */
    val primaryFlag: StateFlow<Boolean> get() = loading

    /** Whether onboarding was completed. */
    val secondaryFlag: StateFlow<Boolean> get() = onboardingCompleted

    /** The app's preferences, where the onboarding flag is kept. */
    val settingsStore: PermissionChecker get() = appPreferences

    /** A session is stored when a refresh token is. */
    fun checkLoginState() {
        _loading.value = runCatching {
            !tokenManager.preferences.getString("refresh_token", null).isNullOrEmpty()
        }.getOrDefault(false)
    }

    /** Passes the token manager's session and licence expiry on to [mErrorChannel]. */
    suspend fun observeClassSession() = coroutineScope {
        launch { StateRestoreTask(0, this@ActiveClassViewModel).run() }
        launch { StateRestoreTask(1, this@ActiveClassViewModel).run() }
    }

    /** Keeps [loading] in step with the stored session when the session ends. */
    suspend fun observeConnection() {
        mErrorChannel.collect { checkLoginState() }
    }

    /** Drops the push token and asks for a new one; the push service registers the new token. */
    suspend fun restartFcm() {
        try {
            FirebaseMessaging.getInstance().deleteToken().await()
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to restart FCM: ${e.message}")
        }
    }
}

/** Whether the activity's background overlay shows, and in its highlighted form. */
data class OverlayState(val visible: Boolean, val highlighted: Boolean)
