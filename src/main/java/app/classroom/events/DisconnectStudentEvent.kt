/*
 * A ClassEvent with an event key and value; its operation id may be null.
 */
package app.classroom.events

data class DisconnectStudentEvent(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId: String?
) : ClassEvent()
