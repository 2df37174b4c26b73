/*
 * Connects to and leaves a LiveKit room while publishing a ScreenShareUiState flow for UI code to
 * observe. connectToRoom checks the token, connects through the starter's room manager and stores
 * the Room. disconnectFromRoom leaves through the leave use case on a Main-dispatcher scope. The
 * stored room is read by getRoom, currentRoom and subscribeToScreenShare, which see null until a
 * connect succeeds. Failures go into the state's error field as well as the returned RoomResult.
 */
package app.screenshare2

import app.screenshare.LeaveRoomUseCase
import app.screenshare.ScreenShareStarter
import app.token.ErrorMessage
import app.token.RoomResult
import app.token.RoomSuccess
import app.token.RoomToken
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Manages the LiveKit room connection.
 * Coordinates room connection/disconnection with UI state management.
 */
class ScreenShareRoomManager(
  private val connectToLiveKitRoomUseCase: ScreenShareStarter,
  private val disconnectFromLiveKitRoomUseCase: LeaveRoomUseCase
) {
  
  private var room: Room? = null

  private val _state = MutableStateFlow(ScreenShareUiState())
  
  val state: StateFlow<ScreenShareUiState> = _state.asStateFlow()
  
  /**
   * SupervisorJob keeps one failed child from cancelling the scope, so later disconnect calls can
   * still launch.
   */
  private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
  
  suspend fun connectToRoom(livekitToken: RoomToken): RoomResult {
    AppLogger.info("connectToRoom")
    // Replaces the whole state instead of copying it, so any earlier error, room name or
    // reconnecting flag is cleared when each attempt starts.
    _state.value = ScreenShareUiState(isConnecting = true)
    
    return try {
      val result = when {
        // A blank token or url returns an ErrorMessage without connecting; for example, a url of
        // only spaces fails here.
        livekitToken.token.isBlank() -> {
          ErrorMessage("LiveKit token cannot be empty")
        }
        livekitToken.url.isBlank() -> {
          ErrorMessage("LiveKit URL cannot be empty")
        }
        else -> {
          connectToLiveKitRoomUseCase.liveKitRoomManager.connect(livekitToken)
        }
      }
      
      when (result) {
        is RoomSuccess -> {
          // A null or non-Room value throws here and is handled by the catch below.
          room = result.value!! as Room
          val currentState = _state.value
          _state.value = currentState.copy(
            isConnected = true,
            isConnecting = false,
            roomName = livekitToken.roomName,
            error = null,
            connectedRoom = room
          )
          result
        }
        is ErrorMessage -> {
          _state.value = _state.value.copy(
            isConnecting = false,
            error = "Failed to connect: ${result.error}"
          )
          result
        }
      }
    } catch (e: Exception) {
      _state.value = _state.value.copy(
        isConnecting = false,
        error = "Connection error: ${e.message}"
      )
      ErrorMessage(e.message ?: "Unknown error")
    }
  }
  
    suspend fun disconnectFromRoom(): RoomResult {
    AppLogger.info("disconnectFromRoom")
    _state.value = _state.value.copy(isConnecting = true)
    
    // The leave runs on the Main-dispatcher scope and is awaited, so state updates happen there
    // whatever the caller's context is.
    return scope.async {
            try {
                val result = disconnectFromLiveKitRoomUseCase.leaveRoom()
                when (result) {
                    is RoomSuccess -> {
                        // Success resets to the default state, in which connectedRoom is null.
                        _state.value = ScreenShareUiState()
                        result
                    }

                    is ErrorMessage -> {
                        _state.value = _state.value.copy(
                            isConnecting = false,
                            error = "Failed to disconnect: ${result.error}"
                        )
                        result
                    }
                }
    } catch (e: Exception) {
      _state.value = _state.value.copy(
        isConnecting = false,
        error = "Disconnect error: ${e.message}"
      )
      ErrorMessage(e.message ?: "Unknown error")
    }
        }.await()
  }
  
  fun disconnect() {
    // Lets callers that cannot suspend trigger a disconnect. The result is discarded, so failures
    // are visible only in state.
    scope.launch {
      disconnectFromRoom()
    }
  }
  
  fun getRoom(): Room? {
    return room
  }

  fun currentRoom(): Room? = room
  
  /**
   * Subscribe to a remote participant's screen share track.
   */
    fun subscribeToScreenShare(participantIdentity: String) {
        // Subscribes only to the SCREEN_SHARE publication of the participant whose identity
        // matches exactly, and does nothing when no room is stored.
        room?.remoteParticipants?.values?.forEach { participant ->
            val screenShareTrackPublication = participant.getTrackPublication(Track.Source.SCREEN_SHARE)
            if (screenShareTrackPublication is RemoteTrackPublication && participant.identity?.value == participantIdentity) {
                AppLogger.debug("setSubscribed for ${participant.identity?.value?.takeLast(4)}")
                screenShareTrackPublication.setSubscribed(true)
            }
        }
    }
  
  /**
   * Sets the reconnecting state.
   * 
   * @param isReconnecting Whether a reconnection operation is in progress
   */
  fun setReconnecting(isReconnecting: Boolean) {
    val currentState = _state.value
    _state.value = currentState.copy(isReconnecting = isReconnecting)
  }
}
