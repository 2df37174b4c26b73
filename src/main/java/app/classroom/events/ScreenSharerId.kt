/*
 * Class event naming the screen sharer's id, tagged with an operation id.
 */
package app.classroom.events

data class ScreenSharerId(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String,
    val screenSharerId: String,
    val operationId: String
) : ClassEvent()
