package backend

import java.time.Instant

/**
 * Backend stand-in: what the class screen reads of a class besides its details — the enrolled
 * students (`GET cc/api/v1/classrooms/{id}/students`), the signed-in student's group
 * (`GET …/{id}/groups`) and the class's notices (`GET cc/api/v1/notices/classrooms/{id}`) — and
 * the teacher's side of it: extending the class ([extendClass]), setting its groups
 * ([setGroups]), adding and removing students ([enrol], [removeStudent]); each sends its class
 * socket event. When a student's socket opens, the students of their classes are told who is
 * online (ONLINE_PARTICIPANT_SYNC, [syncOnlineParticipants]); so is a class that a student with an
 * open socket joins or leaves.
 */
object ClassScreenRoutes : (BackendServer) -> Unit {
    override fun invoke(server: BackendServer) = with(server) {
        route("GET", "cc/api/v1/classrooms/([^/]+)/students") { call ->
            val classroom = classrooms[call.match.groupValues[1]] ?: return@route notFound()
            ok(classroom.students.mapNotNull { studentJson(classroom, it) })
        }

        route("GET", "cc/api/v1/classrooms/([^/]+)/groups") { call ->
            val classroom = classrooms[call.match.groupValues[1]] ?: return@route notFound()
            val mine = classroom.groups.filterValues { call.user!!.id in it }.map { (name, ids) ->
                mapOf(
                    "id" to "${classroom.id}-$name", "name" to name, "description" to "",
                    "students" to ids.mapNotNull { id -> userById(id)?.let { mapOf("studentId" to id, "firstName" to it.firstName, "lastName" to it.lastName) } },
                )
            }
            ok(mapOf("success" to true, "message" to "OK", "data" to mine, "timestamp" to Instant.now().toString()))
        }

        route("GET", "cc/api/v1/notices/classrooms/([^/]+)") { call ->
            val classId = call.match.groupValues[1]
            val data = notices.filter { it.classroomId == classId }.map {
                mapOf(
                    "id" to it.id, "classroomId" to it.classroomId, "classroomName" to it.classroomName, "title" to it.title,
                    "content" to it.content, "createdAt" to it.createdAt, "updatedAt" to it.createdAt,
                )
            }
            ok(mapOf("success" to true, "message" to "OK", "data" to data, "timestamp" to Instant.now().toString()))
        }

        socketOpened += { user -> classrooms.values.filter { user.id in it.students }.forEach { syncOnlineParticipants(it.id) } }
    }
}

private fun BackendServer.notFound() =
    json(404, mapOf("errorCode" to "CLASSROOM_NOT_FOUND", "status" to 404, "error" to "Not Found", "message" to "No such class"))

/** A student of [classroom] as the class's lists give them. */
internal fun BackendServer.studentJson(classroom: Classroom, userId: String) = userById(userId)?.let {
    mapOf(
        "id" to "${classroom.id}-$userId", "studentId" to userId, "firstName" to it.firstName, "lastName" to it.lastName,
        "accountType" to "STUDENT", "status" to "ACTIVE", "addedAt" to classroom.createdAtTime,
    )
}

/** The teacher extends the class by [minutes]; its students are told with CLASS_EXTEND. */
fun BackendServer.extendClass(classId: String, minutes: Int) {
    val classroom = classrooms[classId] ?: return
    classroom.durationMinutes += minutes
    sendClassEvent(classroom, "CLASS_EXTEND", value = minutes.toString())
}

/** The teacher sets the class's groups (name → members); its students are told with GROUP_REFRESH. */
fun BackendServer.setGroups(classId: String, groups: Map<String, Collection<BackendServer.User>>) {
    val classroom = classrooms[classId] ?: return
    classroom.groups = groups.mapValues { (_, members) -> members.map { it.id } }
    sendClassEvent(classroom, "GROUP_REFRESH")
}

/** The teacher adds [user] to the class; its students are told with STUDENT_REFRESH. */
fun BackendServer.enrol(classId: String, user: BackendServer.User) {
    val classroom = classrooms[classId] ?: return
    classroom.students += user.id
    sendClassEvent(classroom, "STUDENT_REFRESH")
    if (isConnected(user.id)) syncOnlineParticipants(classId)
}

/** The teacher removes a student: they are told with STUDENT_REMOVED, the others with STUDENT_REFRESH. */
fun BackendServer.removeStudent(classId: String, userId: String) {
    val classroom = classrooms[classId] ?: return
    if (!classroom.students.remove(userId)) return
    activeClass.remove(userId, classroom.id to classroom.participationCode)
    sendClassEvent(classroom, "STUDENT_REMOVED", listOf(userId))
    sendClassEvent(classroom, "STUDENT_REFRESH")
    if (isConnected(userId)) syncOnlineParticipants(classId)
}

/** Tells each student of the class which of its students have their class socket open. */
fun BackendServer.syncOnlineParticipants(classId: String) {
    val classroom = classrooms[classId] ?: return
    val online = classroom.students.filter { isConnected(it) }
    classroom.students.forEach {
        send(it, "ONLINE_PARTICIPANT_SYNC", mapOf("classId" to classroom.id, "senderId" to classroom.teacherId, "onlineParticipants" to online))
    }
}
