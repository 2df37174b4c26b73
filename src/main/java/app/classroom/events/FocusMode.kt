/*
 * Class event pairing a focus-mode change with an app and url target.
 */
package app.classroom.events

data class FocusMode(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val eventKeyValue: EventKeyValue,
    val operationId: String?
) : ClassEvent()
