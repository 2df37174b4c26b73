/*
 * Class event listing the online participants of one class as strings.
 */
package app.classroom.events

data class OnlineParticipantSync(
    val classId: String,
    val senderId: String,
    val onlineParticipants: List<String>
) : ClassEvent()
