package app.classdetails.state

import io.livekit.android.room.track.VideoTrack

/** A class-screen button: on (hand raised, screen shared) and waiting for the teacher's answer. */
data class ButtonState(val isActive: Boolean = false, val isPending: Boolean = false) {
    companion object {
        /** The raise-hand button after a failed join, offering to join again. */
        val Join = ButtonState()
    }
}

typealias ParticipantFlags = ButtonState

typealias RaiseHandButtonState = ButtonState

/** A dialog over the class screen. */
interface ClassDetailsDialogState

/** The network went away during the class. */
object ConnectionLostDialog : ClassDetailsDialogState

/** The class could not be loaded without a network. */
object OfflineError : ClassDetailsDialogState

/** What the class screen's video area shows. */
interface ScreenShareUiState {
    object Hidden : ScreenShareUiState
}

/** A screen is shared in the class, but its video has not arrived. */
object NoVideoState : ScreenShareUiState

/** The video of [userName]'s shared screen, and whether its room is reconnecting. */
data class ReconnectingState(
    val userId: String,
    val userName: String,
    val roomId: String,
    val videoTrack: VideoTrack,
    val isTeacherSharing: Boolean,
    val isReconnecting: Boolean,
) : ScreenShareUiState
