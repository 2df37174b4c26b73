package backend

import java.util.concurrent.ConcurrentHashMap

/**
 * Backend stand-in: the class each student is in. When a student's socket opens, the server
 * tells the app with CONNECTED (empty ids when the student is in no class).
 */
object ActiveClasses : (BackendServer) -> Unit {
    override fun invoke(server: BackendServer) = with(server) {
        socketOpened += { user ->
            val (classId, code) = activeClass[user.id] ?: ("" to "")
            send(user.id, "CONNECTED", mapOf("classId" to classId, "participationCode" to code))
        }
    }
}

/** Student user id → (class id, participation code) of the class the student is in. */
val BackendServer.activeClass: ConcurrentHashMap<String, Pair<String, String>> by serverState { ConcurrentHashMap() }
