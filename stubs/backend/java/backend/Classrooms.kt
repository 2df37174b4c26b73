package backend

import java.time.Instant

/**
 * Backend stand-in: joining a class (the classes themselves are [LandingRoutes]'). A student joins by the class's
 * participation code (`cc/api/v1/classrooms/join?code=`), which enrols them and answers with a
 * token for the class's room and the room server's address; the class details
 * (`cc/api/v1/classrooms/{id}`) name the teacher, list the enrolled students and give the latest
 * session. Joining also makes the class the one the student is in ([activeClass]), and tells the
 * class who is online when the student's socket is open.
 */
object Classrooms : (BackendServer) -> Unit {
    override fun invoke(server: BackendServer) = with(server) {
        route("GET", "cc/api/v1/classrooms/join") { call ->
            val user = call.user!!
            val classroom = classrooms.values.firstOrNull { it.participationCode == call.query("code") }
                ?: return@route json(404, mapOf("errorCode" to "INVALID_PARTICIPATION_CODE", "status" to 404, "error" to "Not Found", "message" to "No class has this participation code"))
            classroom.students += user.id
            activeClass[user.id] = classroom.id to classroom.participationCode
            if (isConnected(user.id)) syncOnlineParticipants(classroom.id)
            ok(mapOf("token" to issueRoomToken(classroom.id, user), "url" to liveKitUrl, "classroomId" to classroom.id))
        }

        route("GET", "cc/api/v1/classrooms/([^/]+)") { call ->
            val classroom = classrooms[call.match.groupValues[1]]
                ?: return@route json(404, mapOf("errorCode" to "CLASSROOM_NOT_FOUND", "status" to 404, "error" to "Not Found", "message" to "No such class"))
            ok(
                classroom.toJson() + mapOf(
                    "createdAt" to classroom.createdAtTime, "createdBy" to classroom.teacherId, "updatedAt" to classroom.createdAtTime,
                    "students" to classroom.students.mapNotNull { studentJson(classroom, it) },
                    "latestSession" to classroom.latestSession(),
                    "currentUtcDatetime" to Instant.now().toString(),
                ),
            )
        }
    }
}

/** Adds a class that [teacher] runs, joined with [participationCode]. */
fun BackendServer.addClassroom(name: String, teacher: BackendServer.User, participationCode: String): Classroom =
    addClass(name, participationCode, teacher = teacher)
