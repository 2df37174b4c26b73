/*
 * Disconnects from the room by casting the data source to LiveKitRoomManager; any exception, a
 * failed cast included, becomes an ErrorMessage carrying its message.
 */
package app.screenshare

import app.livekit.LiveKitRoomManager
import app.token.StatusRequest
import room.ScreenShareDataSource

class LeaveRoomUseCase(private val repository: ScreenShareDataSource) {
    suspend fun leaveRoom(): StatusRequest<Unit> {
        return try {
            (repository as LiveKitRoomManager).disconnect()
        } catch (e: Exception) {
            StatusRequest.ErrorMessage("Failed to disconnect from room: ${e.message}")
        }
    }
}
