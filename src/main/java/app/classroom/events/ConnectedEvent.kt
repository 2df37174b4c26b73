/*
 * A ClassEvent holding class id, participation code, and untyped user-state and policy maps.
 */
package app.classroom.events

data class ConnectedEvent(
    val classId: String,
    val participationCode: String,
    val userState: Map<*, *>,
    val classPolicy: Map<*, *>
) : ClassEvent()
