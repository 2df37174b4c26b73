/*
 * A ClassEvent giving a class's extended minutes, with a nullable operation id.
 */
package app.classroom.events

data class ClassExtendEvent(
    val extendedMinutes: Int,
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val operationId: String?
) : ClassEvent()
