package socket

import ack.SendAckUseCase
import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import app.classroom.events.ClassSocketController
import app.device2.NetworkConfig
import app.device2.UserInfo
import app.devicecontrol.domain.KeyguardUseCase
import app.devicecontrol.ui.FocusWebViewLauncher
import app.devicecontrol.ui.ScreenLockController
import app.kiosk.KioskController
import backend.BackendServer
import backend.activeClass
import backend.isConnected
import backend.operations
import backend.sendCommand
import com.samsung.android.talrivel.feature.devicecontrol.presentation.LockScreenActivity
import di.AppModule
import di.DeviceControlModule
import java.time.Duration
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import user.GetCurrentUserUseCase
import testing.waitUntil

/**
 * A signed-in student's device in class [CLASS_ID]: the backend stand-in, the socket of the app's
 * own graph (the one its screens answer on, taken from a lock screen that Hilt injected), connected,
 * and the device-command consumer collecting its events on the main thread.
 */
class StudentDevice {
    val backend = BackendServer()
    val app = RuntimeEnvironment.getApplication()
    val user: BackendServer.User
    val kiosk: KioskController
    val socket: ClassSocketController
    /**
     * Coroutines on this scope run only while waitFor drives Robolectric's main looper.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Screens opened by show, kept so close can destroy them.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    init {
        // Comes before the token manager is built further down.
        FakeAndroidKeyStore.install()
        // The screens ask the keyguard to go away without a callback, which Robolectric calls when
        // the keyguard is not up; the device starts locked.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        NetworkConfig.baseUrl = backend.start()
        user = backend.addUser("alice")
        // With this entry the server answers the socket's opening with CONNECTED for CLASS_ID,
        // which the last wait checks.
        backend.activeClass[user.id] = CLASS_ID to "ABC123"
        val tokens = AppModule.tokenManager(app)
        // Tokens come straight from the server, so the device starts signed in without going
        // through the sign-in page.
        backend.issueTokensFor(user).let { (access, refresh) -> tokens.saveTokens(access, refresh) }
        val session = AppModule.userSessionRepository(app, tokens)
        runBlocking { session.saveUserInfo(UserInfo(user.id, user.email, user.firstName, user.lastName, null, "STUDENT", null, null, null, null, null)) }
        val currentUser = GetCurrentUserUseCase(AppModule.userHolder(session))
        // A lock screen is built only to read its injected preferencesRepository field and is
        // destroyed at once; that value is used as the socket.
        socket = Robolectric.buildActivity(LockScreenActivity::class.java).create().let { probe -> probe.get().preferencesRepository.also { probe.destroy() } }
        kiosk = DeviceControlModule.kioskController(app, session)
        val screenLock = ScreenLockController(app, kiosk, currentUser)
        val webView = FocusWebViewLauncher(app, kiosk, currentUser)
        val m = DeviceControlModule
        // The controller and the syncer share the same screenLock, webView and kiosk.
        val controller = SocketEventController(
            socket, currentUser, SendAckUseCase(socket), screenLock, webView, m.unlockDevicePolicy(kiosk),
            m.enableFocusModePolicy(kiosk), m.disableFocusModePolicy(kiosk), m.volumeMutePolicy(kiosk), m.volumeUnmutePolicy(kiosk),
            m.deviceControlSyncer(
                m.unlockDevicePolicy(kiosk), screenLock, webView, KeyguardUseCase(kiosk), m.disableFocusModePolicy(kiosk),
                m.volumeMutePolicy(kiosk), m.volumeUnmutePolicy(kiosk), m.forceStopPolicy(kiosk),
            ),
        )
        scope.launch { controller.observeEvents(null, null) }
        waitFor("the collector") { true }
        runBlocking { socket.connect() }
        // Connected on both ends: the app's WebSocket manager and the server's record for this
        // user.
        waitFor("the socket") { socket.webSocketManager.isConnected() && backend.isConnected(user.id) }
        waitFor("the class") { socket.getClassId() == CLASS_ID }
    }

    /** Sends a teacher's command to this student; its operation id. */
    fun command(key: String, value: String, classId: String = CLASS_ID) = backend.sendCommand(user.id, classId, key, value)

    /** The app's answer to the operation: "ACK" or "NACK". */
    fun answer(operationId: String): String {
        // Polls for up to 10 s; an unknown id gives null, which ends the wait at once and then
        // throws on the !! below.
        waitFor("the answer to $operationId") { backend.operations[operationId] != "PENDING" }
        return backend.operations[operationId]!!
    }

    /** Shows the screen that [intent] starts, until [close]. */
    fun <T : Activity> show(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /**
     * Each found intent is taken off Robolectric's list, so a second call waits for the next
     * start.
     */
    fun nextStartedActivity(): Intent {
        var intent: Intent? = null
        waitFor("an activity") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Runs the main thread's work, its clock going with the real one, until [condition] holds. */
    fun waitFor(what: String, timeoutMillis: Long = 10_000, detail: () -> String = { "" }, condition: () -> Boolean) =
        waitUntil(what, timeoutMillis, Duration.ofMillis(20), detail, condition)

    fun close() {
        // Torn down in reverse of set-up: the screens, then the collector, then the socket, then
        // the server.
        screens.forEach { it.pause().stop().destroy() }
        scope.cancel()
        socket.disconnect()
        backend.close()
    }

    companion object {
        const val CLASS_ID = "class-1"
    }
}
