/*
 * Class event returning one user's state map alongside the class policy map.
 */
package app.classroom.events

data class GetStateResponse(
    val classId: String,
    val participationCode: String,
    val userState: Map<String, Any>,
    val classPolicy: Map<String, Any>
) : ClassEvent()
