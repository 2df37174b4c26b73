package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.Headers.Companion.headersOf

/**
 * Stand-in for the app's backend, for the tests and the start example: one local server (OkHttp's
 * mockwebserver3) for the REST API, the sign-in page, the class socket `/dc/ws` and the
 * room signalling. Its state lives in memory and every answer is computed from the requests.
 * The members not marked internal are the teacher-side control API: they add users, classes and
 * commands, expire or revoke tokens, refuse the licence, and read what the app sent.
 * Each feature installs its routes from its own file (see [install]).
 */
class BackendServer : Dispatcher(), Closeable {
    class User(val id: String, val username: String, val password: String, val firstName: String, val lastName: String) {
        val email get() = "$username@school.example"
    }

    class Call(val request: RecordedRequest, val match: MatchResult, val user: User?) {
        val body: String get() = request.body?.utf8() ?: ""
        val json: JsonObject get() = JsonParser.parseString(body).asJsonObject
        val form: Map<String, String> by lazy {
            body.split('&').filter { it.contains('=') }.associate {
                val (k, v) = it.split('=', limit = 2)
                java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
            }
        }
        fun query(name: String): String? = request.url.queryParameter(name)
    }

    private class Route(val method: String, val path: Regex, val authenticated: Boolean, val handler: (Call) -> MockResponse)

    private val server = MockWebServer()
    private val routes = CopyOnWriteArrayList<Route>()
    internal val gson = Gson()

    val users = ConcurrentHashMap<String, User>()
    /** Access token → user id and expiry (ms). */
    internal val accessTokens = ConcurrentHashMap<String, Pair<String, Long>>()
    /** Refresh token → user id; a used refresh token is removed (rotation). */
    internal val refreshTokens = ConcurrentHashMap<String, String>()
    var accessTokenLifetimeMillis = 15 * 60 * 1000L
    /** False: the school's licence is refused (403 INVALID_LICENSE at sign-in and refresh). */
    @Volatile var licenceValid = true
    /** False: a refresh keeps the refresh token and answers it, and the error, as JSON null. */
    @Volatile var rotateRefreshTokens = true
    /** The device name the app reported, by user id. */
    val deviceNames = ConcurrentHashMap<String, String>()
    /** Every request the app made, in order ("METHOD /path"). */
    val requestLog = CopyOnWriteArrayList<String>()

    init {
        server.dispatcher = this
        install(AuthRoutes)
        install(ClassSocket)
        install(LandingRoutes)
        install(DeviceRoutes)
        install(ActiveClasses)
        install(Classrooms)
        install(LiveKitRooms)
        install(NoticeRoutes)
        install(ClassScreenRoutes)
    }

    /** Starts on the loopback address; the base URL ends in "/". */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return baseUrl
    }

    val baseUrl: String get() = server.url("/").toString()

    override fun close() = server.close()

    fun install(feature: (BackendServer) -> Unit) = feature(this)

    fun route(method: String, path: String, authenticated: Boolean = true, handler: (Call) -> MockResponse) {
        routes += Route(method, Regex(path), authenticated, handler)
    }

    fun addUser(username: String, password: String = username, firstName: String = username.replaceFirstChar { it.uppercase() }, lastName: String = "Student"): User =
        User(UUID.randomUUID().toString(), username, password, firstName, lastName).also { users[username] = it }

    fun userById(id: String): User? = users.values.firstOrNull { it.id == id }

    /** New tokens for [user], as a sign-in gives them: (access, refresh). */
    fun issueTokensFor(user: User) = issueTokens(user)

    internal fun issueTokens(user: User): Pair<String, String> {
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        accessTokens[access] = user.id to System.currentTimeMillis() + accessTokenLifetimeMillis
        refreshTokens[refresh] = user.id
        return access to refresh
    }

    /** The user of a valid, unexpired bearer token. */
    internal fun userOfToken(token: String?): User? {
        val (userId, expiry) = accessTokens[token ?: return null] ?: return null
        return if (System.currentTimeMillis() < expiry) userById(userId) else null
    }

    fun expireAccessTokens(userId: String) {
        accessTokens.replaceAll { _, v -> if (v.first == userId) v.first to 0L else v }
    }

    fun revokeRefreshTokens(userId: String) {
        refreshTokens.entries.removeIf { it.value == userId }
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.url.encodedPath.trimStart('/')
        requestLog += "${request.method} /$path"
        for (route in routes) {
            if (route.method != request.method) continue
            val match = route.path.matchEntire(path) ?: continue
            val user = userOfToken(request.headers["Authorization"]?.removePrefix("Bearer "))
            if (route.authenticated && user == null) return error(401, "UNAUTHORIZED", "Access token is invalid or expired")
            return route.handler(Call(request, match, user))
        }
        return error(404, "NOT_FOUND", "No route for ${request.method} /$path")
    }

    fun json(code: Int, body: Any): MockResponse =
        MockResponse.Builder().code(code).headers(headersOf("Content-Type", "application/json")).body(gson.toJson(body)).build()

    fun ok(body: Any = emptyMap<String, Any>()) = json(200, body)

    fun error(code: Int, error: String, description: String) =
        json(code, mapOf("error" to error, "error_description" to description))
}
