/*
 * Runs a screen share as a foreground service. onStartCommand rebuilds the room token from the
 * intent extras and starts share on a main-thread scope, cancelling any earlier share coroutine
 * first. share connects to the room, starts the capture, announces the share once a screen track
 * is published, shows the overlay and then starts the watchers that can end the session. Every
 * exit goes through stop, which ends the service; onDestroy then cancels the scope and every
 * collector launched on it.
 */
package com.samsung.android.classcontrols.feature.screenshare.presentation.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.classroom.events.ClassEvent
import app.classroom.events.ClassSocketController
import app.classroom.events.ConnectedEvent
import app.classroom.events.ScreenSharerId
import app.device2.BaseService
import app.dialog2.OverlayDialogManager
import app.functions.ComposableSlot
import app.notification2.NotificationHelper
import app.screenshare.EndScreenShareUseCase
import app.screenshare.control.DisconnectWatchdog
import app.screenshare.control.ScreenShareDependencies
import app.screenshare.control.ScreenShareSessionManager
import app.screenshare2.ScreenShareRoomManager
import app.token.ErrorMessage
import app.token.RoomSuccess
import app.token.RoomToken
import com.samsung.android.classcontrols.R
import com.samsung.android.talrivel.core.model.ScreenShareSession
import com.samsung.android.talrivel.core.network.websocket.model.TeacherEvent
import dagger.hilt.android.AndroidEntryPoint
import io.livekit.android.room.track.Track
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.AppLogger
import room.ScreenShareDataSource
import state.ScreenShareState

/**
 * The foreground service that holds the student's screen share: it joins the room with the token
 * from the join call, publishes the screen, shows the sharing overlay and lets the student watch
 * the screen that the teacher's socket names as shared; once the screen is published the class
 * screen hears of it. It stops, telling the teacher and leaving the room, when the overlay's Stop
 * is confirmed, when the system ends the projection, or when the class socket stays down for a
 * minute.
 */
@AndroidEntryPoint(BaseService::class)
class ScreenShareService : Hilt_ScreenShareService() {
    @Inject lateinit var roomManager: ScreenShareRoomManager
    @Inject lateinit var dataSource: ScreenShareDataSource
    @Inject lateinit var sessionManager: ScreenShareSessionManager
    @Inject lateinit var overlayDialogManager: OverlayDialogManager
    @Inject lateinit var socketController: ClassSocketController
    @Inject lateinit var notificationHelper: NotificationHelper

    /**
     * The main dispatcher keeps the overlay calls and stop on the main thread, and SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Lets a new start command cancel the previous share coroutine before it starts another.
     */
    private var shareJob: Job? = null
    /**
     * Set at the start of each share and read by stop; it stays empty when there is no logged-in
     * user.
     */
    private var studentId = ""

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This must come first, because a service started with startForegroundService has to enter
        // the foreground promptly, and the media-projection type is needed to capture the screen.
        startForeground(NOTIFICATION_ID, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        // A missing extra becomes an empty string, so even a null intent still yields a token.
        val token = RoomToken(
            intent?.getStringExtra(EXTRA_TOKEN) ?: "",
            intent?.getStringExtra(EXTRA_URL) ?: "",
            intent?.getStringExtra(EXTRA_ROOM_NAME) ?: "",
        )
        shareJob?.cancel()
        shareJob = scope.launch { share(token) }
        // The service is not sticky, so the system does not recreate it after killing it.
        return START_NOT_STICKY
    }

    private suspend fun share(token: RoomToken) {
        // The id is read once here, so stop can name the student; with no login the id is empty.
        studentId = socketController.webSocketManager.loginProvider()?.id.orEmpty()
        // An error logs, stops the service and returns, so nothing below runs without a room.
        when (val result = roomManager.connectToRoom(token)) {
            is ErrorMessage -> {
                AppLogger.error("Screen share not started: ${result.message}")
                stop()
                return
            }
            is RoomSuccess -> Unit
        }
        dataSource.startScreenShare()
        // The class id comes from the current session's config and falls back to the token's room
        // name when there is no session or config.
        val classId = sessionManager.getSession()?.config?.classId ?: token.roomName
        // The start is published only when the local participant holds a screen-share publication.
        if (roomManager.currentRoom()?.localParticipant?.getTrackPublication(Track.Source.SCREEN_SHARE) != null) {
            sessionManager.publishScreenShareStarted(classId)
        }
        overlayDialogManager.showOverlay(ComposableSlot { stop() }, classId)
        // The watchdog is given this service's scope and calls stop when the class socket stays
        // down.
        DisconnectWatchdog(ScreenShareDependencies(socketController, scope) { stop() }).watch()
        // Any value from freshPermissionObservable ends this share.
        scope.launch { sessionManager.freshPermissionObservable.collect { stop() } }
        // Every socket event reaches onClassEvent on the main thread for as long as the scope
        // lives.
        scope.launch { socketController.webSocketManager.events.collect { onClassEvent(it) } }
    }

    /**
     * The sharer named by the class's state on connecting, or by a later SCREEN_SHARER_ID event,
     * becomes the session's sharer; their screen track is subscribed first, so the class screen
     * finds it when it sees the session.
     */
    private fun onClassEvent(event: ClassEvent) {
        // Only these two events carry a sharer. For ConnectedEvent the id is read from the
        // class-policy map, and a value there that is not a String counts as none.
        val sharerId = when (event) {
            is ConnectedEvent -> event.classPolicy[TeacherEvent.SCREEN_SHARER_ID.value] as? String
            is ScreenSharerId -> event.screenSharerId
            else -> null
        } ?: return
        // Without a session there is nothing to update, so the event is dropped.
        val session = sessionManager.getSession() ?: return
        AppLogger.info("Screen sharer: ${sharerId.takeLast(4)}")
        roomManager.subscribeToScreenShare(sharerId)
        // The new session keeps the room name and config, and its two middle fields are set to
        // empty strings.
        sessionManager.updateSession(ScreenShareSession(sharerId, "", "", session.roomName, session.config))
    }

    private fun notification(): Notification {
        // Creating a channel with an existing id does not make a second one, so this can run on
        // every start command; low importance keeps the notification silent.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.screen_share_channel), NotificationManager.IMPORTANCE_LOW),
        )
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_share)
            .setContentTitle(getString(R.string.screen_share_notification))
            .setOngoing(true)
        notificationHelper.notificationBuilder = builder
        return builder.build()
    }

    /** Tells the teacher that the share has ended, leaves the room, removes the overlay and ends the service. */
    fun stop() {
        AppLogger.info("Stopping screen share")
        // With no session or config the teacher is not told, but the room is still left and the
        // service still stops.
        sessionManager.getSession()?.config?.let {
            // The use case sends its third value as the participation code.
            EndScreenShareUseCase(dataSource).sendEndScreenShareRequest(studentId, it.classId, it.participationCode, ScreenShareState.INACTIVE, listOf(it.teacherId))
        }
        roomManager.disconnect()
        overlayDialogManager.hideOverlay()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        // Cancelling the scope ends the permission and event collectors that share launched.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "screen_share"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_URL = "url"
        private const val EXTRA_ROOM_NAME = "roomName"

        /**
         * The token's three fields travel as extras, and onStartCommand reads them back into a
         * RoomToken.
         */
        fun startService(context: Context, token: RoomToken) {
            val intent = Intent(context, ScreenShareService::class.java)
                .putExtra(EXTRA_TOKEN, token.token)
                .putExtra(EXTRA_URL, token.url)
                .putExtra(EXTRA_ROOM_NAME, token.roomName)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
