/*
 * Class event reporting a raised or lowered hand, tagged with an operation id.
 */
package app.classroom.events

data class HandRaise(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val handRaised: Boolean,
    val operationId: String
) : ClassEvent()
