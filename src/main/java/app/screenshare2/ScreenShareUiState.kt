package app.screenshare2

import io.livekit.android.room.Room

/**
 * UI state for screen share.
 */
data class ScreenShareUiState(
    val isConnected: Boolean = false,
    val isScreenSharing: Boolean = false,
    val isConnecting: Boolean = false,
    val isReconnecting: Boolean = false,
  val roomName: String? = null,
  val error: String? = null,
  val connectedRoom: Room? = null
)
