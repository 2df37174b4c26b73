/*
 * Connects this device to a LiveKit room, tears the room down again, and publishes the screen as a
 * simulcast screen-share track. Progress is mirrored into one RoomState flow. Every status change
 * passes through setStatus, which fills in unspecified fields from the current state, and then
 * through updateState, which replaces the whole RoomState. startScreenShare depends on a prior
 * connect, because it reads the stored room and returns early when that is null. It also needs a
 * session holding a media projection intent. disconnect drops the room and clears the session
 * whether or not teardown throws.
 */
package app.livekit

import android.content.Context
import app.classroom.events.ClassSocketController
import app.screenshare.control.ReconnectBackoffPolicy
import app.screenshare.control.ScreenShareSessionManager
import app.token.ErrorMessage
import app.token.RoomResult
import app.token.RoomToken
import app.token.StatusRequest
import app.token.Success
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.room.Room
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.CustomVideoPreset
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoCaptureParameter
import io.livekit.android.room.track.VideoEncoding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import room.RoomState
import room.ScreenShareDataSource

/**
 * Implementation of ScreenShareDataSource for LiveKit.
 * Manages the lifecycle of LiveKit rooms, connections, and state.
 */
class LiveKitRoomManager(
    private val context: Context,
    private val sessionManager: ScreenShareSessionManager,
    val deviceControlRepository: ClassSocketController,
) : ScreenShareDataSource {

    // Core room reference - source of truth for the LiveKit API
    private var room: Room? = null

    // Internal coroutine scope that survives activity destruction
    private val scope = CoroutineScope(Dispatchers.Main)
    
    // Internal state flow - the core source of truth for room state
    private val stateFlow = MutableStateFlow(
        RoomState(
            isConnected = false,
            isMicEnabled = false,
            isCameraEnabled = false,
            isScreenSharing = false,
            connectionStatus = "Disconnected"
        )
    )

    /**
     * Each default is read from the flow at call time. A call like setStatus(isScreenSharing =
     * true) therefore changes only that flag and keeps the status text, connection, mic and camera
     * values as they were.
     */
    private fun setStatus(
        status: String? = stateFlow.value.connectionStatus,
        isConnected: Boolean = stateFlow.value.isConnected,
        isMicEnabled: Boolean = stateFlow.value.isMicEnabled,
        isCameraEnabled: Boolean = stateFlow.value.isCameraEnabled,
        isScreenSharing: Boolean = stateFlow.value.isScreenSharing,
    ) {
        updateState(isConnected, isMicEnabled, isCameraEnabled, isScreenSharing, status)
    }

    /**
     * Update the state flow
     */
    fun updateState(
        isConnected: Boolean,
        isMicEnabled: Boolean,
        isCameraEnabled: Boolean,
        isScreenSharing: Boolean,
        connectionStatus: String?
    ) {
        // A new RoomState is built from all five arguments, so nothing carries over. Passing false
        // for every flag, as disconnect does, resets mic, camera and screen sharing together.
        stateFlow.value = RoomState(
            isConnected = isConnected,
            isMicEnabled = isMicEnabled,
            isCameraEnabled = isCameraEnabled,
            isScreenSharing = isScreenSharing,
            connectionStatus = connectionStatus
        )
    }

    /**
     * Connect to a LiveKit room with the given token
     */
    override suspend fun connect(roomToken: RoomToken): RoomResult = try {
        // Only the last four characters of the room name reach the log.
        AppLogger.log.info("Connecting to Livekit room ${roomToken.roomName.takeLast(4)}")
        
        // Cleanup existing room
        room?.let { existingRoom ->
            AppLogger.log.warn("connectToRoom: Existing room ${existingRoom.name?.takeLast(4)} still connected! Disconnecting first...")
            // The previous room is disconnected and released before the field is cleared and
            // overwritten, so the old instance is not left holding its connection.
            existingRoom.disconnect()
            existingRoom.release()
        }
        room = null
        
        // isConnected is set to false here so that, if any later step throws, the state stays
        // disconnected while the catch only changes the status text.
        setStatus("Connecting...", isConnected = false)

        // With autoSubscribe false, remote tracks are not subscribed to automatically when
        // joining.
        val connectOptions = ConnectOptions(autoSubscribe = false)
        room = LiveKit.create(context)

        // Apply reconnect policy
        room?.setReconnectPolicy(ReconnectBackoffPolicy())

        // The room already exists at this point; the status then stays "Establishing
        // connection..." until connect returns.
        setStatus("Establishing connection...")
        room?.connect(roomToken.url, roomToken.token, connectOptions)
        // Adaptive stream and dynacast are applied to the room only after the connection has been
        // made.
        room?.setRoomOptions(RoomOptions(adaptiveStream = true, dynacast = true))

        // This is reached only when connect returned without throwing, and the connected room is
        // returned inside Success.
        setStatus("Connected", isConnected = true)

        Success(room)
    } catch (e: Exception) {
        // Any exception during creation or connection becomes an ErrorMessage carrying its message
        // rather than propagating.
        val msg = "Failed to connect to LiveKit room: ${e.message}"
        AppLogger.log.error(e, msg)
        setStatus("Connection failed")
        ErrorMessage(msg)
    }

    /**
     * Disconnect from the current room
     */
    override fun disconnect(): StatusRequest<Unit> = try {
        // The status text changes first, while the connected, mic and camera flags are kept until
        // the room is gone.
        setStatus("Disconnecting...")
        room?.disconnect()
        room?.release()
        room = null
        // Once the room is released, all flags are reset and the session is cleared, in that
        // order.
        updateState(false, false, false, false, "Disconnected")
        // Clear the session
        sessionManager.clearSession()
        AppLogger.log.info("Disconnected from room successfully")
        Success(Unit)
    } catch (e: Exception) {
        val msg = "Failed to disconnect from room: ${e.message}"
        AppLogger.log.error(e, msg)
        // Force reset room state even on failure
        room = null
        updateState(false, false, false, false, "Disconnected")
        // Always clear session
        sessionManager.clearSession()
        ErrorMessage(msg)
    }

    override suspend fun startScreenShare() {
        try {
            // This local copy shadows the field and gives a non-null snapshot for the rest of the
            // method.
            val room = this.room ?: run {
                val msg = "Room is null, cannot start screen share. Connect to room first."
                AppLogger.log.error(msg)
                return
            }

            // Get MediaProjection intent
            val config = sessionManager.getSession()?.config
            // Both the session config and its media projection intent must exist; either being
            // null ends the method with only a log entry.
            val mediaProjectionIntent = config?.mediaProjectionIntent ?: run {
                val msg = "MediaProjectionIntent is null, cannot start screen share."
                AppLogger.log.error(msg)
                return
            }

            // Calculate dynamic dimensions based on config aspect ratio
            val ratio = config!!.aspectRatio
            // These values serve as widths paired with fixed heights. For example, a ratio of 1.5
            // gives 270x180, 540x360 and 1080x720, and toInt drops any fraction.
            val height180 = (180 * ratio).toInt()
            val height360 = (360 * ratio).toInt()
            val height720 = (720 * ratio).toInt()

            AppLogger.log.info(
                "startScreenShare - AspectRatio: $ratio, " +
                        "Dimensions: ${height180}x180, ${height360}x360, ${height720}x720"
            )

            // Configure track options
            val trackOptions = LocalVideoTrackOptions(
                isScreencast = true,
                captureParams = CustomVideoPreset(
                    VideoCaptureParameter(
                        width = height720, height = 720, maxFps = 30
                    ),
                    VideoEncoding(maxBitrate = 1700000, maxFps = 30) // 1.7 Mbps for high quality
                )
                    .capture
            )

            // h180 and h360 are the lower simulcast layers, while the 720 capture at 1.7 Mbps is
            // the top encoding.
            val h180 = CustomVideoPreset(
                VideoCaptureParameter(
                    width = height180, height = 180, maxFps = 30
                ),
                VideoEncoding(maxBitrate = 450000, maxFps = 30) // ~0.45 Mbps
            )

            val h360 = CustomVideoPreset(
                VideoCaptureParameter(
                    width = height360, height = 360, maxFps = 30
                ),
                VideoEncoding(maxBitrate = 800_000, maxFps = 30)
            )

            val trackPublishOptions = VideoTrackPublishOptions(
                simulcast = true,
                videoEncoding = VideoEncoding(maxBitrate = 1_700_000, maxFps = 30),
                source = Track.Source.SCREEN_SHARE,
                simulcastLayers = listOf(
                    h180,
                    h360
                )
            )

            // Create screencast track
            val screencastTrack = room.localParticipant.createScreencastTrack(
                mediaProjectionPermissionResultData = mediaProjectionIntent,
                options = trackOptions,
                activeSessionCheck = { scope.launch { sessionManager.getState() } },
            )
            // Capture starts before publishing; a null track skips this line and is reported
            // below.
            screencastTrack?.startCapture()

            // The method waits 500 ms after capture starts before it publishes.
            delay(500)
            if (screencastTrack != null) {
                val publishEventListener =
                    room.localParticipant.publishVideoTrack(screencastTrack, trackPublishOptions)
                // publishVideoTrack returns a Boolean, and isScreenSharing becomes true only when
                // it returns true.
                if (publishEventListener) {
                    AppLogger.log.info("Local video track published successfully")
                    setStatus(isScreenSharing = true)
                } else {
                    val msg = "Failed to publish local video track"
                    AppLogger.log.error(msg)
                }
            } else {
                val msg = "Failed to create screencast track"
                AppLogger.log.error(msg)
            }
        } catch (e: Exception) {
            val msg = "Error starting screen share: ${e.message}"
            // Exceptions are logged and swallowed, so the caller gets no result and the state is
            // left unchanged.
            AppLogger.log.error(e, msg)
        }
    }

}
