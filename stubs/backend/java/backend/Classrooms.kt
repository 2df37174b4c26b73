package backend

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Backend stand-in: classrooms, as far as joining one goes. A student joins by the class's
 * participation code (`cc/api/v1/classrooms/join?code=`), which enrols them and answers with a
 * token for the class's room and the room server's address; the class details
 * (`cc/api/v1/classrooms/{id}`) name the teacher and list the enrolled students.
 */
object Classrooms : (BackendServer) -> Unit {
    class Classroom(val id: String, val name: String, val teacher: BackendServer.User, val participationCode: String) {
        val createdAt: String = Instant.now().toString()
        /** (student user id, time of joining). */
        val students = CopyOnWriteArrayList<Pair<String, String>>()
    }

    override fun invoke(server: BackendServer) = with(server) {
        route("GET", "cc/api/v1/classrooms/join") { call ->
            val user = call.user!!
            val classroom = classrooms.values.firstOrNull { it.participationCode == call.query("code") }
                ?: return@route json(404, mapOf("errorCode" to "INVALID_PARTICIPATION_CODE", "status" to 404, "error" to "Not Found", "message" to "No class has this participation code"))
            if (classroom.students.none { it.first == user.id }) classroom.students += user.id to Instant.now().toString()
            ok(mapOf("token" to issueRoomToken(classroom.id, user), "url" to liveKitUrl, "classroomId" to classroom.id))
        }

        route("GET", "cc/api/v1/classrooms/([^/]+)") { call ->
            val classroom = classrooms[call.match.groupValues[1]]
                ?: return@route json(404, mapOf("errorCode" to "CLASSROOM_NOT_FOUND", "status" to 404, "error" to "Not Found", "message" to "No such class"))
            val teacher = classroom.teacher
            ok(
                mapOf(
                    "id" to classroom.id, "name" to classroom.name,
                    "teacherName" to "${teacher.firstName} ${teacher.lastName}", "teacherFirstName" to teacher.firstName, "teacherLastName" to teacher.lastName,
                    "participationCode" to classroom.participationCode, "status" to "ACTIVE",
                    "createdAt" to classroom.createdAt, "createdBy" to teacher.id, "updatedAt" to classroom.createdAt,
                    "students" to classroom.students.mapNotNull { (id, addedAt) ->
                        userById(id)?.let { mapOf("id" to "${classroom.id}-$id", "studentId" to id, "firstName" to it.firstName, "lastName" to it.lastName, "status" to "ACTIVE", "addedAt" to addedAt) }
                    },
                    "currentUtcDatetime" to Instant.now().toString(),
                ),
            )
        }
    }
}

/** Classrooms by id. */
val BackendServer.classrooms: ConcurrentHashMap<String, Classrooms.Classroom> by serverState { ConcurrentHashMap() }

/** Adds a class that [teacher] runs, joined with [participationCode]. */
fun BackendServer.addClassroom(name: String, teacher: BackendServer.User, participationCode: String): Classrooms.Classroom =
    Classrooms.Classroom("class-" + UUID.randomUUID().toString().take(8), name, teacher, participationCode).also { classrooms[it.id] = it }
