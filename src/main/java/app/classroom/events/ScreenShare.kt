/*
 * Class event carrying a ScreenShareState from the state package, tagged with an operation id.
 */
package app.classroom.events

import state.ScreenShareState

data class ScreenShare(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val screenShare: ScreenShareState,
    val operationId: String
) : ClassEvent()
