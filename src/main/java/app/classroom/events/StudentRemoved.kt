package app.classroom.events

/**
 * Event when this student is removed from the class
 */
data class StudentRemoved(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String
) : ClassEvent()
