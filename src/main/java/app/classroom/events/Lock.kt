/*
 * Class event switching screen lock on or off, tagged with an operation id.
 */
package app.classroom.events

data class Lock(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val lockScreen: Boolean,
    val operationId: String
) : ClassEvent()
