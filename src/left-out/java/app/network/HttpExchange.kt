package app.network

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils
import app.call.CallTransport
import app.call.EventSink
import app.call.RealCall
import app.call.RealConnection
import app.call.ResponseStreams
import app.component.Component
import app.coroutines2.StylusHost
import app.core.Callback
import app.engine.Engine
import app.engine.ResponseCache
import app.error.ShutdownException
import app.error.StreamException
import app.events.EventListener
import app.math.MutableFloat
import app.owner.Owner
import app.push.PushMode
import app.request.Request
import app.route.ConnectionUtils
import app.route.Dispatcher
import app.route.Route
import app.route.Router
import app.settings.CollectionSettings
import app.time.TimeUtil
import com.google.firebase.messaging.FirebaseMessaging
import net.jalvovia.HttpResponse
import java.io.IOException
import java.net.SocketException
import java.util.ArrayList
import java.util.EnumSet

/**
 * Shared by several unrelated roles; kind (0, 1, 3, 4, 5) decides what call, finder, connection,
 * messaging and done hold, and each method assumes its kind's types.
 */
class HttpExchange {

    // Role of this instance, fixed by the constructor that created it.
    @JvmField
    val kind: Int

    @JvmField
    var call: Any? = null

    @JvmField
    var done = false

    @JvmField
    var finder: Any? = null

    @JvmField
    var connection: Any? = null

    @JvmField
    var messaging: Any? = null

    /**
     * Exchange role (kind 1). The current connection is captured once here, so later connection
     * changes on the transport do not update messaging.
     */
    constructor(call: RealCall?, finder: EventSink, connection: CallTransport) {
        kind = 1
        this.call = call
        this.finder = finder
        this.connection = connection
        this.messaging = connection.currentConnection()
    }

    /**
     * The failure is recorded before the call is told the message ended, so the connection is
     * already marked when the call reacts.
     */
    fun bodyComplete(responseDone: Boolean, requestDone: Boolean, exception: IOException?): IOException? {
        val rc = call as RealCall

        exception?.let { trackFailure(it) }

        return rc.messageDone(this, requestDone, responseDone, exception)
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Preferences role (kind 0); call caches the stored id. A missing id stays null and is read
     * again on every call.
     */
    fun getAid(context: Context): String? {
        // Read once from the stored preferences and keep the value.
        if (call == null) {
            val preferences = SmpPreferences.getInstance(context)
            val aid = synchronized(preferences) {
                preferences.getString("aid", null)
            }
            call = aid
        }

        return call as String?
    }

    /**
     * Defaults to FCM_PRIMARY_MODE. A stored name matching no PushMode gives null, which is not
     * cached and is read again next time.
     */
    fun getPushMode(context: Context): PushMode? {
        if (messaging == null) {
            val preferences = SmpPreferences.getInstance(context)
            val pushMode = synchronized(preferences) {
                val mode = preferences.getString("push_mode", "FCM_PRIMARY_MODE")
                EnumSet.allOf(PushMode::class.java).firstOrNull { it.name == mode }
            }
            messaging = pushMode
        }

        return messaging as PushMode?
    }

    companion object {
        @JvmField
        var instance: HttpExchange? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): HttpExchange {
            if (instance == null) {
                instance = HttpExchange(0)
            }
            return instance!!
        }
    }

    constructor(engine: Engine) {
        kind = 3
        this.call = engine
        this.finder = Dispatcher(engine.root.handle)
        this.connection = Router(5)
        this.messaging = ResponseCache()
    }

    /**
     * Auto-init role (kind 4); connection later caches the explicit setting, finder keeps the
     * subscribed callback.
     */
    constructor(messaging: FirebaseMessaging?, listener: EventListener?) {
        kind = 4
        this.messaging = messaging
        this.call = listener
    }

    constructor(done: Boolean, owner: Owner?) {
        kind = 5
        this.done = done
        this.call = owner
        this.finder = MutableFloat.create(0.0f)
        this.connection = ArrayList<Any?>()
    }

    /**
     * Runs once per instance. With no explicit setting it subscribes a callback, and
     * isAutoInitEnabled then falls back to the collection settings.
     */
    @Synchronized
    fun ensureAutoInit() {
        if (done) return
        connection = readAutoInitSetting()
        if (connection == null) {
            val callback = Callback(22)
            finder = callback
            (call as Component).subscribe(callback)
        }
        done = true
    }

    /**
     * An explicit preference or manifest value always wins over the collection settings.
     */
    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        ensureAutoInit()
        val cached = connection as Boolean?
        if (cached != null) return cached
        val firebase = (messaging as FirebaseMessaging).a
        firebase.ensureNotDeleted()
        val settings = firebase.settingsProvider.get() as CollectionSettings
        return synchronized(settings) {
            settings.enabled
        }
    }

    /**
     * Throws IllegalStateException if called twice, because timeoutExited is set on the first
     * call. The connection takes no new exchanges afterwards, since the raw streams now belong to
     * the caller.
     */
    @Throws(SocketException::class)
    fun openStreams(): ResponseStreams {
        val rc = call as RealCall
        check(!rc.timeoutExited)
        rc.timeoutExited = true
        rc.timeout.exit()

        val conn = (connection as CallTransport).currentConnection()
        val socket = conn.socket!!
        val source = conn.source!!
        val sink = conn.sink!!
        // No read timeout on the socket from here on.
        socket.soTimeout = 0
        conn.closeForNewExchanges()

        val streams = ResponseStreams(source, sink, this)
        return streams
    }

    /**
     * Returns bit flags: bit 0 handed, bit 1 pending, bit 2 active route. For example, handed with
     * an active route but nothing pending gives 1 | 4 = 5. A nested call returns 0 while done is
     * set.
     */
    fun runRequest(stylusHost: StylusHost, request: Request, retry: Boolean): Int {
        val source = finder as Dispatcher
        val cache = messaging as ResponseCache

        // Handle re-entry.
        if (done) return 0

        try {
            done = true

            val engine1 = (connection as Router).produce(stylusHost, request)
            val routes = engine1.routes

            // Every route is collected when none of them is started or restarted.
            var trustTransports = true
            for (index in 0 until routes.size()) {
                val route = routes.valueAt(index) as Route
                if (route.started || route.restarted) {
                    trustTransports = false
                    break
                }
            }

            for (index in 0 until routes.size()) {
                val route = routes.valueAt(index) as Route
                if (trustTransports || ConnectionUtils.isStarted(route)) {
                    (call as Engine).collect(route.position, cache, route.type, true)

                    if (!cache.entries.isEmpty()) {
                        source.add(route.id, cache, ConnectionUtils.isStarted(route))
                        // The cache is reused for each route, so it is emptied after every
                        // hand-off.
                        cache.clear()
                    }
                }
            }

            val handed = source.process(engine1, retry)

            var isPending = false
            if (!engine1.consumed) {
                for (index in 0 until routes.size()) {
                    val route = routes.valueAt(index) as Route
                    if (!TimeUtil.matches(ConnectionUtils.offset(route, true), 0L) && route.isActive()) {
                        isPending = true
                        break
                    }
                }
            }

            var shouldClear = false
            for (index in 0 until routes.size()) {
                if ((routes.valueAt(index) as Route).isActive()) {
                    shouldClear = true
                    break
                }
            }

            return (if (handed) 1 else 0) or
                    (if (isPending) 1 else 0).shl(1) or
                    (if (shouldClear) 1 else 0).shl(2)
        } finally {
            done = false
        }
    }

    /**
     * The stored preference is checked first, then manifest metadata. Null means neither sets it.
     */
    fun readAutoInitSetting(): Boolean? {
        val firebase = (messaging as FirebaseMessaging).a
        firebase.ensureNotDeleted()
        val context = firebase.context
        val preferences: SharedPreferences =
            context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (preferences.contains("auto_init")) {
            return preferences.getBoolean("auto_init", false)
        }
        try {
            // Get metadata in AndroidManifest.xml
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                )
                if (applicationInfo != null
                    && applicationInfo.metaData != null
                    && applicationInfo.metaData.containsKey("firebase_messaging_auto_init_enabled")
                ) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        // Return null when not found.
        return null
    }

    /**
     * An IOException marks the connection through trackFailure and is then rethrown unchanged.
     */
    @Throws(IOException::class)
    fun getResponse(expectMore: Boolean): HttpResponse? {
        try {
            val response: HttpResponse? = (connection as CallTransport).readResponse(expectMore)
            if (response != null) {
                response.exchange = this
                return response
            }
            return response
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    /**
     * Runs under the connection's lock. Error code 8 must occur twice before the connection stops
     * taking exchanges. Code 9 on a canceled call leaves it usable. Any other non-stream failure
     * counts only on connections that are not HTTP/2, or on shutdown. A connect failure is
     * recorded only if the connection never succeeded.
     */
    fun trackFailure(exception: IOException) {
        done = true
        (finder as EventSink).trackFailure(exception)
        val conn = (connection as CallTransport).currentConnection()
        val rc = call as RealCall
        synchronized(conn) {
            if (exception is StreamException) {
                val errorCode = exception.errorCode
                if (errorCode == 8) {
                    // Only a repeated failure with this code stops new exchanges.
                    conn.refusedStreamCount++
                    if (conn.refusedStreamCount > 1) {
                        conn.noNewExchanges = true
                        conn.routeFailureCount++
                    }
                } else if (errorCode != 9 || !rc.canceled) {
                    conn.noNewExchanges = true
                    conn.routeFailureCount++
                }
            } else if (conn.http2Connection == null || exception is ShutdownException) {
                conn.noNewExchanges = true
                if (conn.successCount == 0) {
                    RealConnection.recordConnectFailure(rc.client, conn.route, exception)
                    conn.routeFailureCount++
                }
            }
        }
    }

    /**
     * Only kind 0 has a custom form. S is true when the stored string in finder is null or empty.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val pushMode = messaging as PushMode?
                "D:false, O:" + connection +
                        ", S:" + TextUtils.isEmpty(finder as String?) +
                        ", M:" + done +
                        ", P:" + (pushMode?.name ?: "")
            }
            else -> super.toString()
        }
    }
}
