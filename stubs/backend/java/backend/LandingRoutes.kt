package backend

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Backend stand-in: the classes and who is enrolled in them. A student lists the classes they are
 * enrolled in (`GET cc/api/v1/classrooms?page&size&sort`, a page of them), reads and saves the
 * order they keep them in (`GET`/`PUT cc/api/v1/classrooms/order-preference`,
 * `{orderPreferenceMap: {classId: position}}`); joining is in [Classrooms].
 * The teacher's side ([addClass], [deleteClass], [endClass]) changes the classes and sends the
 * class socket's event to each enrolled student.
 */
object LandingRoutes : (BackendServer) -> Unit {
    override fun invoke(server: BackendServer) = with(server) {
        route("GET", "cc/api/v1/classrooms/order-preference") { call ->
            ok(mapOf("orderPreferenceMap" to (orderPreferences[call.user!!.id] ?: emptyMap())))
        }

        route("PUT", "cc/api/v1/classrooms/order-preference") { call ->
            val map = call.json.getAsJsonObject("orderPreferenceMap")
                ?: return@route joinError(400, "INVALID_REQUEST", "orderPreferenceMap is required")
            val order = map.entrySet().associate { it.key to it.value.asInt }
            orderPreferences[call.user!!.id] = order
            ok(mapOf("orderPreferenceMap" to order, "timestamp" to (call.json.get("timestamp")?.asString ?: "")))
        }

        route("GET", "cc/api/v1/classrooms") { call ->
            val page = call.query("page")?.toIntOrNull() ?: 0
            val size = call.query("size")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
            val (field, direction) = (call.query("sort") ?: "createdAt,desc").split(',').map { it.trim() } + "asc"
            val mine = classrooms.values.filter { call.user!!.id in it.students }
                .sortedWith(if (field == "name") compareBy { it.name } else compareBy { it.createdAt })
                .let { if (direction.equals("desc", ignoreCase = true)) it.reversed() else it }
            val content = mine.drop(page * size).take(size)
            val totalPages = (mine.size + size - 1) / size
            ok(
                mapOf(
                    "content" to content.map { it.toJson() }, "page" to page, "size" to size,
                    "totalElements" to mine.size, "totalPages" to totalPages, "first" to (page == 0),
                    "last" to (page >= totalPages - 1), "hasNext" to (page < totalPages - 1), "hasPrevious" to (page > 0),
                    "numberOfElements" to content.size, "empty" to content.isEmpty(),
                ),
            )
        }
    }
}

/** A class as the teacher made it; [students] holds the ids of the enrolled students. */
class Classroom(
    val id: String,
    val name: String,
    val participationCode: String,
    val teacherFirstName: String,
    val teacherLastName: String,
    val iconId: Int,
    val iconColorId: Int,
    val createdAt: Long,
    val students: MutableSet<String> = ConcurrentHashMap.newKeySet(),
    /** The teaching user's id. */
    val teacherId: String = "teacher-1",
) {
    @Volatile var status = "ACTIVE"
    val createdAtTime: String = Instant.now().toString()
    /** The session's length; the teacher extends it ([extendClass]). The session starts with the class. */
    @Volatile var durationMinutes = 45
    /** The class's groups: name → student ids ([setGroups]). */
    @Volatile var groups: Map<String, List<String>> = emptyMap()

    /** The class's latest session, which ends with the class ([endClass]). */
    fun latestSession() = mapOf(
        "id" to "$id-session", "startedBy" to teacherId, "status" to status, "startTime" to createdAtTime, "autoEndEnabled" to false,
    ) + if (status == "ENDED") mapOf("endTime" to Instant.now().toString()) else emptyMap()

    fun toJson() = mapOf(
        "id" to id, "name" to name, "description" to "", "classroomIcon" to mapOf("iconId" to iconId, "iconColorId" to iconColorId),
        "teacherName" to "$teacherFirstName $teacherLastName", "teacherFirstName" to teacherFirstName,
        "teacherLastName" to teacherLastName, "teacherAccountType" to "TEACHER", "participationCode" to participationCode,
        "invitationLink" to "https://classes.example/join/$participationCode", "classDurationMinutes" to durationMinutes,
        "autoEndEnabled" to false, "isGoogleClassroom" to false, "isAdhocClass" to false, "status" to status,
    )
}

/** The classes by id. */
val BackendServer.classrooms: ConcurrentHashMap<String, Classroom> by serverState { ConcurrentHashMap() }

/** Each student's saved order: class id → position. */
val BackendServer.orderPreferences: ConcurrentHashMap<String, Map<String, Int>> by serverState { ConcurrentHashMap() }

private fun BackendServer.joinError(code: Int, errorCode: String, message: String) =
    json(code, mapOf("errorCode" to errorCode, "status" to code, "error" to errorCode.lowercase().replace('_', ' '), "message" to message))

/** Sends a class event ([value]: its eventTypeValue, the class's name unless given) to each student enrolled in [classroom]. */
internal fun BackendServer.sendClassEvent(classroom: Classroom, eventTypeKey: String, studentIds: Collection<String> = classroom.students, value: String = classroom.name) {
    val payload = mapOf("classId" to classroom.id, "senderId" to classroom.teacherId, "eventTypeKey" to eventTypeKey, "eventTypeValue" to value)
    studentIds.forEach { send(it, "CLASS_ACTION", payload) }
}

/** The teacher makes a class with [students] (user ids) enrolled; each of them is told. */
fun BackendServer.addClass(
    name: String,
    participationCode: String = name.filter { it.isLetterOrDigit() }.uppercase().take(4) + (classrooms.size + 1),
    students: Collection<String> = emptyList(),
    iconId: Int = classrooms.size % 8,
    iconColorId: Int = classrooms.size % 8,
    teacher: BackendServer.User? = null,
): Classroom {
    val classroom = Classroom(
        "class-" + UUID.randomUUID(), name, participationCode, teacher?.firstName ?: "Tara", teacher?.lastName ?: "Teacher",
        iconId, iconColorId, System.nanoTime(), teacherId = teacher?.id ?: "teacher-1",
    )
    classroom.students += students
    classrooms[classroom.id] = classroom
    sendClassEvent(classroom, "CLASSROOM_ADDED")
    return classroom
}

/** The teacher deletes a class; its students are told. */
fun BackendServer.deleteClass(classId: String) {
    val classroom = classrooms.remove(classId) ?: return
    sendClassEvent(classroom, "CLASSROOM_DELETED")
}

/** The teacher ends a class: it stays listed as ENDED, and its students are told. */
fun BackendServer.endClass(classId: String) {
    val classroom = classrooms[classId] ?: return
    classroom.status = "ENDED"
    sendClassEvent(classroom, "CLASS_END")
}
