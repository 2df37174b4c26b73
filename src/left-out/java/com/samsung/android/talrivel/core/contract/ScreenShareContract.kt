package com.samsung.android.talrivel.core.contract

import android.content.Intent

import com.samsung.android.talrivel.core.model.ScreenShareConfig

import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack

import kotlinx.coroutines.flow.Flow

interface ScreenShareContract {

    // ─── Session ───────────────────────────────────────────────
    val currentOnlineParticipantIds: Set<String>

    val isRoomDisconnected: Boolean

    /**
     * Returns a non-null track, so an unknown sid gives no null result to check.
     */
    fun getVideoTrack(videoTrackSid: String): VideoTrack

    /**
     * A null emission is a separate case from an empty set of participants.
     */
    fun observeRemoteParticipantIds(): Flow<Set<String>?>

    fun observeReconnectionState(): Flow<Boolean>

    // ─── Screen share control ──────────────────────────────────

    /**
     * Starts sharing the screen with the given configuration.
     *
     * @return the outcome of the start attempt.
     */
    suspend fun startScreenShare(config: ScreenShareConfig): Result<Unit>

    /**
     * Failure comes back through the Result, as with startScreenShare.
     */
    suspend fun disconnect(): Result<Unit>

    /**
     * Replaces the intent used for the media projection.
     */
    fun updateMediaProjectionIntent(newIntent: Intent)

    fun observeFreshMediaProjectionNeeded(): Flow<Boolean>

    fun updateSessionWithParticipantInfo(sharerId: String)

    fun initVideoRenderer(textureViewRenderer: TextureViewRenderer)

    // ─── Session state ─────────────────────────────────────────

    fun isSessionActiveFor(classId: String): Boolean
    fun observeSession(): Flow<SessionState?>

}
