/*
 * A ClassEvent carrying an AskToLeaveState and a required, non-null operation id.
 */
package app.classroom.events

import state.AskToLeaveState

data class DisconnectEvent(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val askToLeave: AskToLeaveState,
    val operationId: String
) : ClassEvent()
