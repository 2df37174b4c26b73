/*
 * Implements the screen share contract by joining a session store to a LiveKit room manager.
 * Session reads and writes go to ScreenShareSessionManager, and room state, participants and
 * tracks come from the manager's current room. startScreenShare records the session before it
 * starts ScreenShareService with a room token. disconnect clears the session only after the room
 * manager reports Disconnected. The observe methods pass the session, participant, permission and
 * reconnection flows straight through.
 */
package app.screenshare.control

import android.content.Context
import android.content.Intent
import logging.AppLogger
import app.screenshare2.ScreenShareRoomManager
import app.token.Disconnected
import app.token.ErrorMessage
import app.token.RoomToken
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import com.samsung.android.talrivel.core.model.ScreenShareConfig
import com.samsung.android.talrivel.core.model.ScreenShareSession
import com.samsung.android.classcontrols.feature.screenshare.presentation.services.ScreenShareService
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Implementation of ScreenShareContract that bridges to ScreenShareRoomManager.
 * This allows class-controls-core to interact with app-specific functionality.
 *
 * It also exposes the reconnection state from ScreenShareRoomManager.
 */
class ScreenShareRepositoryImpl(
    private val context: Context,
    private val sessionManager: ScreenShareSessionManager,
    val screenShareManager: ScreenShareRoomManager
) : ScreenShareContract {

    /**
     * Finds the remote participant whose identity equals sharerId. If both a session and that
     * participant exist, it rewrites the session with sharerId as both sharer and user id, and
     * takes the user name from the participant's name, then its identity, then an empty string.
     * Otherwise the session stays as it was.
     */
    override fun updateSessionWithParticipantInfo(sharerId: String) {
        val currentRoom = screenShareManager.currentRoom()
        val currentSession = sessionManager.getSession()
        val remoteParticipant =
            currentRoom?.remoteParticipants?.values?.firstOrNull {
                it.identity?.value == sharerId
            }
        if (currentSession != null && remoteParticipant != null) {
            AppLogger.debug("Updating session with participant info")
            sessionManager.updateSession(
                currentSession.copy(
                    sharerId = sharerId,
                    userId = sharerId,
                    userName = remoteParticipant.name ?: remoteParticipant.identity?.value ?: ""
                )
            )
        }
    }

    override fun updateMediaProjectionIntent(intent: Intent?) {
        AppLogger.info("updateMediaProjectionIntent with fresh permission from UI")
        val currentSession = sessionManager.getSession()
        // A null intent or a missing session is ignored, and so is a session without a config,
        // because the safe call on the null config gives null.
        if (currentSession != null && intent != null) {
            val updatedConfig = currentSession.config?.copy(mediaProjectionIntent = intent)
            if (updatedConfig != null) {
                sessionManager.updateSession(currentSession.copy(config = updatedConfig))
            }
        }
    }

    override suspend fun startScreenShare(config: ScreenShareConfig): Result<Unit> {
        // Any exception, including one from starting the service, is logged and returned as a
        // failed Result instead of being thrown.
        try {
            AppLogger.debug(
                "startScreenShare: roomName=${config.roomName}, classId=${config.classId}, teacherId=${config.teacherId}"
            )
            val existingSession = sessionManager.getSession()
            val roomIsConnected = screenShareManager.currentRoom()?.state == Room.State.CONNECTED
            // The session is reused only when one exists, the room is CONNECTED and the stored
            // classId matches. The same session is emitted again for observers and the service is
            // not restarted. For example, a call with classId "A" while connected for "A" returns
            // at once, but classId "B" falls through and starts a new share.
            if (existingSession != null && roomIsConnected) {
                if (existingSession.config?.classId == config.classId) {
                    AppLogger.debug(
                        "Screen share already active for classId: ${config.classId}, teacherId: " +
                            "${config.teacherId}, reusing existing session"
                    )
                    sessionManager.updateSession(existingSession)
                    return Result.success(Unit)
                }
            }
            // Keeps the earlier sharerId, or an empty string when there is no session, for both
            // sharer and user id. The user name starts empty until
            // updateSessionWithParticipantInfo fills it in.
            val sharerId = existingSession?.sharerId ?: ""
            sessionManager.updateSession(
                ScreenShareSession(sharerId, sharerId, "", config.roomName, config)
            )
            ScreenShareService.startService(
                context,
                RoomToken(config.liveKitToken, config.liveKitUrl, config.roomName)
            )
            return Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to start screen share")
            return Result.failure(e)
        }
    }

    override suspend fun disconnect(): Result<Unit> {
        try {
            AppLogger.info("disconnect: disconnecting from LiveKit room")
            // Only Disconnected clears the session and the participant list, so after an
            // ErrorMessage the session state stays as it was and the message becomes the failure's
            // exception text.
            return when (val result = screenShareManager.disconnectFromRoom()) {
                is Disconnected -> {
                    sessionManager.clearSession()
                    Result.success(Unit)
                }

                is ErrorMessage -> Result.failure(Exception(result.message))
            }
        } catch (e: Exception) {
            AppLogger.error(e, "Error disconnecting from room")
            return Result.failure(e)
        }
    }

    override fun observeSession(): Flow<ScreenShareSession?> {
        return sessionManager.sessionObservable
    }

    override fun observeRemoteParticipantIds(): Flow<Set<String?>> {
        return sessionManager.onlineParticipantIds
    }

    override fun observeFreshMediaProjectionNeeded(): Flow<Unit> {
        return sessionManager.freshPermissionObservable
    }

    /**
     * Reads the state flow's value synchronously, while observeRemoteParticipantIds streams later
     * changes.
     */
    override fun getCurrentOnlineParticipantIds(): Set<String?> {
        return sessionManager.onlineParticipantIds.value
    }

    /**
     * With no current room this returns false, so a missing room is not reported as disconnected.
     */
    override fun isRoomDisconnected(): Boolean {
        return screenShareManager.currentRoom()?.state == Room.State.DISCONNECTED
    }

    override fun initVideoRenderer(textureViewRenderer: TextureViewRenderer) {
        screenShareManager.getRoom()?.initVideoRenderer(textureViewRenderer)
    }

    /**
     * The argument is compared with each remote participant's identity. The first participant
     * whose screen share publication holds a VideoTrack and whose identity matches gives the
     * result, otherwise the result is null.
     */
    override fun getVideoTrack(videoTrackSid: String): VideoTrack? {
        val room = screenShareManager.currentRoom() ?: return null
        return room.remoteParticipants
            .values
            .firstNotNullOfOrNull { participant ->
                val videoTrack =
                    participant.getTrackPublication(Track.Source.SCREEN_SHARE)?.track
                if (
                    videoTrack is VideoTrack &&
                        participant.identity!!.value ==
                            videoTrackSid
                ) {
                    videoTrack
                } else {
                    null
                }
            }
    }

    /**
     * A missing session, a missing room or a DISCONNECTED room gives false, and any other room
     * state counts as active.
     */
    override fun isSessionActiveFor(classId: String): Boolean {
        val currentSession = sessionManager.getSession()
        if (currentSession == null) {
            return false
        }
        val currentRoom = screenShareManager.currentRoom()
        if (currentRoom == null) {
            return false
        }
        if (currentRoom.state == Room.State.DISCONNECTED) {
            return false
        }
        // Falls back to the session's roomName when it has no config, so a session built without a
        // config is matched by room name.
        val sessionClassId = currentSession.config?.classId ?: currentSession.roomName
        return sessionClassId == classId
    }

    /**
     * distinctUntilChanged drops repeated values, so collectors see only changes of
     * isReconnecting, including changes to or from null.
     */
    override fun observeReconnectionState(): Flow<Boolean?> {
        return screenShareManager.state.map { it.isReconnecting }.distinctUntilChanged()
    }
}
