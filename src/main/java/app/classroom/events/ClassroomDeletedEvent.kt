/*
 * A ClassEvent holding only class, sender and event key, with no operation id.
 */
package app.classroom.events

data class ClassroomDeletedEvent(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String
) : ClassEvent()
