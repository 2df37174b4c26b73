/*
 * Keeps the current screen share session in an AtomicReference for synchronous reads and mirrors
 * every change into a replaying shared flow for observers. Online participant ids live in a state
 * flow. Two flows without replay carry one-off events: a request for a fresh MediaProjection
 * intent, and the classId of a share that has started. clearSession resets the session and the
 * participant set together.
 */
package app.screenshare.control

import logging.AppLogger
import com.samsung.android.talrivel.core.model.ScreenShareSession
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicReference

/**
 * Manages the state of the current screen share session and the set of online participant IDs.
 */
class ScreenShareSessionManager {
    private val _sessionObservable: MutableSharedFlow<ScreenShareSession?>
    private val currentSession: AtomicReference<ScreenShareSession?>
    val freshPermissionObservable: SharedFlow<Unit>
    private val freshPermissionSubject: MutableSharedFlow<Unit>
    val onlineParticipantIds: StateFlow<Set<String?>>
    private val onlineParticipantIdsState: MutableStateFlow<Set<String?>>
    val sessionObservable: SharedFlow<ScreenShareSession?>
    /**
     * Has no replay or buffer, so publishScreenShareStarted suspends until each active collector
     * takes the classId, and an emission made while nobody collects is dropped.
     */
    private val screenShareStartedSubject = MutableSharedFlow<String>()
    val screenShareStartedObservable: SharedFlow<String> = screenShareStartedSubject.asSharedFlow()

    init {
        this.currentSession = AtomicReference(null)
        // replay = 1 gives a new collector the latest session, including the null left by
        // clearSession. tryEmit also succeeds when there are no collectors.
        val sessionSubject = MutableSharedFlow<ScreenShareSession?>(replay = 1)
        this._sessionObservable = sessionSubject
        this.sessionObservable = sessionSubject.asSharedFlow()
        val onlineParticipantIdsMutable = MutableStateFlow<Set<String?>>(emptySet())
        this.onlineParticipantIdsState = onlineParticipantIdsMutable
        this.onlineParticipantIds = onlineParticipantIdsMutable.asStateFlow()
        // With replay = 0 a request emitted while nobody collects is lost. getState suspends only
        // until the current collectors have received it.
        val freshPermissionSubject = MutableSharedFlow<Unit>(replay = 0)
        this.freshPermissionSubject = freshPermissionSubject
        this.freshPermissionObservable = freshPermissionSubject.asSharedFlow()
    }

    fun clearSession() {
        AppLogger.debug("Clearing session and participant list.")
        // The reference is cleared before emitting, so an observer that calls getSession when it
        // receives the null sees the same state.
        currentSession.set(null)
        // tryEmit lets this plain function emit without a coroutine.
        _sessionObservable.tryEmit(null)
        onlineParticipantIdsState.value = emptySet()
    }

    fun getParticipationCode(): String? {
        return currentSession
            .get()
            ?.config
            ?.participationCode
    }

    fun getSession(): ScreenShareSession? {
        return currentSession.get()
    }

    fun getTeacherId(): String? {
        return currentSession
            .get()
            ?.config
            ?.teacherId
    }

    /**
     * Replaces the whole set. The state flow skips the emission when the new set equals the
     * current one.
     */
    fun updateOnlineParticipantIds(ids: Set<String?>) {
        AppLogger.debug("updateOnlineParticipantIds: $ids")
        onlineParticipantIdsState.value = ids
    }

    /**
     * Called when the system ends the screen capture: asks the UI for a fresh MediaProjection
     * intent through [freshPermissionObservable].
     */
    suspend fun getState() {
        AppLogger.debug("Screen sharing stopped by system, requesting fresh mediaProjectionIntent from UI")
        freshPermissionSubject.emit(Unit)
    }

    /** The share service has published the screen of [classId]'s share; the class screen tells the teacher. */
    suspend fun publishScreenShareStarted(classId: String) = screenShareStartedSubject.emit(classId)

    fun updateSession(session: ScreenShareSession?) {
        AppLogger.debug("updateSession: $session")
        // Setting the reference before emitting keeps getSession consistent with what observers
        // have just received.
        currentSession.set(session)
        _sessionObservable.tryEmit(session)
    }
}
