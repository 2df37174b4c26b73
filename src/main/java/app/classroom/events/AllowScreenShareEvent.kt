/*
 * A ClassEvent holding a screen-share event's class, sender, event key and operation id.
 */
package app.classroom.events

data class AllowScreenShareEvent(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val operationId: String
) : ClassEvent()
