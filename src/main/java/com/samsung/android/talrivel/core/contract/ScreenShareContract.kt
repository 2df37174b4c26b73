package com.samsung.android.talrivel.core.contract

import android.content.Intent

import com.samsung.android.talrivel.core.model.ScreenShareConfig
import com.samsung.android.talrivel.core.model.ScreenShareSession

import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack

import kotlinx.coroutines.flow.Flow

interface ScreenShareContract {

    // ─── Session ───────────────────────────────────────────────
    fun getCurrentOnlineParticipantIds(): Set<String?>

    fun isRoomDisconnected(): Boolean

    /**
     * The screen track of the remote participant [sharerId], or null while there is none.
     */
    fun getVideoTrack(sharerId: String): VideoTrack?

    fun observeRemoteParticipantIds(): Flow<Set<String?>>

    fun observeReconnectionState(): Flow<Boolean?>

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
    fun updateMediaProjectionIntent(intent: Intent?)

    fun observeFreshMediaProjectionNeeded(): Flow<Unit>

    fun updateSessionWithParticipantInfo(sharerId: String)

    fun initVideoRenderer(textureViewRenderer: TextureViewRenderer)

    // ─── Session state ─────────────────────────────────────────

    fun isSessionActiveFor(classId: String): Boolean
    fun observeSession(): Flow<ScreenShareSession?>

}
