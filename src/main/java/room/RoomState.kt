package room

/** Represents the state of the room connection and local media */
data class RoomState(
  val isConnected: Boolean,
  val isMicEnabled: Boolean,
  val isCameraEnabled: Boolean,
  val isScreenSharing: Boolean,
  val connectionStatus: String?
)
