/*
 * A ClassEvent for a class end, with an event value and a nullable operation id.
 */
package app.classroom.events

data class ClassEndEvent(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val operationId: String?
) : ClassEvent()
