/*
 * Class event setting mute on or off, identified by its operation id.
 */
package app.classroom.events

data class Mute(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val isMuted: Boolean,
    val operationId: String
) : ClassEvent()
