package backend

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Backend stand-in: notices. A teacher posts a notice to some students of a classroom
 * ([postNotice]); `GET cc/api/v1/notices` lists the signed-in student's notices of all classrooms,
 * with the teacher's name and the classroom icon, in the order they were posted.
 */
object NoticeRoutes : (BackendServer) -> Unit {
    override fun invoke(server: BackendServer) = with(server) {
        route("GET", "cc/api/v1/notices") { call ->
            ok(mapOf("success" to true, "notices" to notices.filter { call.user!!.id in it.studentIds }.map { it.json }))
        }
    }
}

class PostedNotice(
    val id: String, val classroomId: String, val classroomName: String, val teacherName: String, val title: String,
    val content: String, val createdAt: String, val iconId: Int, val iconColorId: Int, val studentIds: Set<String>,
) {
    val json get() = mapOf(
        "id" to id, "classroomId" to classroomId, "classroomName" to classroomName, "title" to title, "content" to content,
        "createdAt" to createdAt, "teacherName" to teacherName, "noticeIcon" to mapOf("iconId" to iconId, "iconColorId" to iconColorId),
    )
}

/** Every notice posted, in order. */
val BackendServer.notices: CopyOnWriteArrayList<PostedNotice> by serverState { CopyOnWriteArrayList() }

/**
 * A teacher posts a notice ([content]: Tiptap JSON) to [students] of a classroom and gets its id;
 * those students are told with NOTICE_REFRESH.
 * [createdAt] is sent as an ISO instant in UTC with milliseconds.
 */
fun BackendServer.postNotice(
    classroomId: String, classroomName: String, teacherName: String, title: String, content: String,
    students: Collection<BackendServer.User>, createdAt: Instant = Instant.now(), iconId: Int = 1, iconColorId: Int = 0xFF3F51B5.toInt(),
): String {
    val time = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(createdAt)
    val notice = PostedNotice("notice-" + UUID.randomUUID(), classroomId, classroomName, teacherName, title, content, time, iconId, iconColorId,
        students.map { it.id }.toSet())
    notices += notice
    classrooms[classroomId]?.let { sendClassEvent(it, "NOTICE_REFRESH", notice.studentIds, "") }
    return notice.id
}
