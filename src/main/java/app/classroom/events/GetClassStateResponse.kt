/*
 * Class event returning a class's participation code and its policy map.
 */
package app.classroom.events

data class GetClassStateResponse(
    val classId: String,
    val participationCode: String,
    val classPolicy: Map<String, Any>
) : ClassEvent()
