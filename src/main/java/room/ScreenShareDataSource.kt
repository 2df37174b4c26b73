/*
 * Declares the room operations; connect and startScreenShare suspend, while disconnect returns its
 * result at once.
 */
package room

import app.token.RoomResult
import app.token.RoomToken

/** The room that the student's screen is shared to: connect, publish the screen, leave. */
interface ScreenShareDataSource {
    suspend fun connect(roomToken: RoomToken): RoomResult

    fun disconnect(): RoomResult

    suspend fun startScreenShare()
}
