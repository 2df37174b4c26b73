/*
 * Runs the student's screen-share flow against a BackendServer that hosts a classroom, its media
 * rooms and the class socket. The flow covers joining by participation code, MediaProjection
 * consent, ScreenShareService publishing the screen, the overlay and its stop dialog, and the
 * share-state messages sent to the teacher. setUp wires the same objects the DI modules provide
 * and hands them to ScreenShareTestApp through its inject hook, so the service Robolectric builds
 * uses these exact instances. The helpers form one path: consent returns the projection intent or
 * null, share joins and starts the service the join asked for, and sharing or classScreenSharing
 * wait until the overlay window is up. Assertions read the backend's participants, tracks and
 * received messages.
 */
package app.screenshare

import android.app.Activity
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjectionManager
import android.os.Looper
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import ack.SendAckUseCase
import androidx.core.os.bundleOf
import app.auth.TokenHolder
import app.classdetails.state.ReconnectingState
import app.classroom.ui.ClassDetailsRoute
import app.classroom2.StudentViewModel
import app.auth.TokenManager
import app.classroom.ClassroomRepository
import app.classroom.events.ClassSocketController
import app.classroom.events.ConnectionState
import app.classstate.JoinClassUseCase
import app.device2.Failure
import app.device2.NetworkConfig
import app.device2.Success
import app.device2.UserInfo
import app.dialog2.DialogStepAction
import app.dialog2.OverlayDialogManager
import app.livekit.LiveKitRoomManager
import app.screenshare.control.ScreenShareSessionManager
import app.screenshare2.ScreenShareRoomManager
import app.stats.VideoStats
import app.timer.ui.getScreenAspectRatio
import backend.BackendServer
import backend.Classroom
import backend.addClassroom
import backend.isConnected
import backend.publishScreenAs
import backend.received
import backend.rooms
import backend.sendCommand
import com.google.gson.JsonObject
import com.samsung.android.classcontrols.feature.screenshare.presentation.services.ScreenShareService
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import di.AppModule
import di.ScreenShareModule
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.Track
import java.time.Duration
import javax.inject.Provider
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import user.GetCurrentUserUseCase

@RunWith(AppTestRunner::class)
@Config(application = ScreenShareTestApp::class)
class ScreenShareTest {
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication() as ScreenShareTestApp
    private lateinit var teacher: BackendServer.User
    private lateinit var student: BackendServer.User
    private lateinit var classroom: Classroom
    private lateinit var tokens: TokenManager
    private lateinit var socket: ClassSocketController
    private lateinit var sessionManager: ScreenShareSessionManager
    private lateinit var liveKit: LiveKitRoomManager
    private lateinit var roomManager: ScreenShareRoomManager
    private lateinit var contract: ScreenShareContract
    private lateinit var overlay: OverlayDialogManager
    private lateinit var repository: ClassroomRepository
    private lateinit var currentUser: GetCurrentUserUseCase

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        NetworkConfig.baseUrl = backend.start()
        // Overlay permission is granted so the sharing overlay can be added as a window.
        ShadowSettings.setCanDrawOverlays(true)
        teacher = backend.addUser("tina", lastName = "Teacher")
        student = backend.addUser("sam")
        // ABC123 is the participation code that joins use later; an unknown code fails with the
        // server's error.
        classroom = backend.addClassroom("Science", teacher, "ABC123")

        // The program's wiring, through the di modules' providers.
        tokens = AppModule.tokenManager(app)
        val (access, refresh) = backend.issueTokensFor(student)
        tokens.saveTokens(access, refresh)
        val users = AppModule.userSessionRepository(app, tokens)
        // The stored user info makes GetCurrentUserUseCase return the student, whose id appears as
        // the sender of share states.
        runBlocking { users.saveUserInfo(UserInfo(student.id, student.email, student.firstName, student.lastName, null, null, null, null, null, null, null)) }
        currentUser = GetCurrentUserUseCase(AppModule.userHolder(users))
        val client = AppModule.okHttpClient(AppModule.authInterceptor(tokens), AppModule.tokenRefreshAuthenticator(tokens, Provider { TokenHolder(tokens) }))
        val webSocket = AppModule.webSocketClient(app, AppModule.webSocketMessageParser(), AppModule.eventRouter(), currentUser, AppModule.tokenHolder(tokens))
        socket = AppModule.classSocketController(webSocket, tokens)
        sessionManager = ScreenShareModule.sessionManager()
        liveKit = ScreenShareModule.liveKitRoomManager(app, sessionManager, socket)
        roomManager = ScreenShareModule.roomManager(ScreenShareModule.dataSource(liveKit))
        contract = ScreenShareModule.contract(app, sessionManager, roomManager)
        overlay = ScreenShareModule.overlayDialogManager(app)
        repository = ScreenShareModule.classroomRepository(AppModule.classroomApi(AppModule.retrofit(client, AppModule.gson())), contract, socket)
        // The test app passes objects to this hook to get these instances, which is how the
        // service started later shares the session manager, room manager, overlay and socket with
        // the test.
        app.inject = {
            it.roomManager = roomManager
            it.dataSource = liveKit
            it.sessionManager = sessionManager
            it.overlayDialogManager = overlay
            it.socketController = socket
            it.notificationHelper = ScreenShareModule.notificationHelper()
        }
    }

    @After
    fun tearDown() {
        // The socket is disconnected before the backend that serves it closes.
        socket.disconnect()
        backend.close()
    }

    /**
     * Polls every 50 ms and labels the wait with what, so a timeout says which condition failed.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) = testing.waitUntil(what, step = Duration.ofMillis(50), condition = condition)

    /** Asks for MediaProjection consent from an activity; the system answers [resultCode]. */
    private fun consent(resultCode: Int): Intent? {
        // Launching records a start-for-result request on the activity, and receiveResult answers
        // it with resultCode. Only RESULT_OK keeps the returned intent, so a cancel gives null.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var data: Intent? = null
        activity.activityResultRegistry.register("consent", ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) data = it.data
        }.launch(activity.getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent())
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, resultCode, Intent("projection-consent"))
        return data
    }

    /** Joins by code and starts sharing as the boot join does; then runs the service it started. */
    private fun share(projection: Intent?): ServiceController<ScreenShareService> {
        val result = runBlocking {
            // Joins by code, looks up the classroom's teacher (an empty id if there is none), then
            // passes both ids, the projection intent and the screen's aspect ratio to
            // JoinClassUseCase; the classroom id fills two of its parameters.
            val join = (repository.joinClass("ABC123") as Success).data
            val teacherId = (repository.getClassDetailById(join.classroomId) as Success).data.teacherId ?: ""
            JoinClassUseCase(repository).joinClass(join.url, join.token, join.classroomId, join.classroomId, teacherId, "ABC123", projection, app.getScreenAspectRatio())
        }
        assertTrue(result is Success)
        // The join only asks for the service. The test builds it from the very intent that was
        // started and runs onCreate and onStartCommand, as the system would.
        val started = shadowOf(app).nextStartedService
        assertEquals(ScreenShareService::class.java.name, started.component?.className)
        return Robolectric.buildService(ScreenShareService::class.java, started).create().startCommand(0, 1)
    }

    /**
     * Null while the user is not in the classroom's room.
     */
    private fun participant(user: BackendServer.User) = backend.rooms[classroom.id]?.participants?.get(user.id)

    /**
     * The overlay windows are the ComposeViews added through the WindowManager.
     */
    private fun overlayViews() =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filterIsInstance<ComposeView>()

    /**
     * Consent is granted, and the call returns once an overlay window exists, which shows the
     * service is up.
     */
    private fun sharing(): ServiceController<ScreenShareService> =
        share(consent(Activity.RESULT_OK)).also { waitUntil("the sharing overlay shows") { overlayViews().isNotEmpty() } }

    @Test
    fun consentStartsTheServiceThatPublishesTheScreenInLayersOfItsShape() {
        val service = sharing()

        val track = participant(student)!!.tracks.single()
        assertEquals(1, overlayViews().size)
        assertEquals("SCREEN_SHARE", track.source)
        val ratio = app.getScreenAspectRatio()
        // Three layers with heights 180, 360 and 720 and rising bitrates. Each width is the height
        // times the screen's aspect ratio, truncated; a ratio of 0.5 would make the 720 layer 360
        // wide.
        val layers = listOf(180 to 450_000, 360 to 800_000, 720 to 1_700_000).map { (height, bitrate) ->
            mapOf("width" to (height * ratio).toInt(), "height" to height, "maxBitrate" to bitrate)
        }
        assertEquals(layers, track.layers)
        val shadowService = shadowOf(service.get())
        // The service runs in the foreground with the media-projection type, which screen capture
        // requires.
        assertEquals(ScreenShareService.NOTIFICATION_ID, shadowService.lastForegroundNotificationId)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, service.get().foregroundServiceType)
        // The session records the classroom, and the teacher found during the join.
        assertEquals(classroom.id, sessionManager.getSession()!!.config!!.classId)
        assertEquals(teacher.id, sessionManager.getTeacherId())
    }

    @Test
    fun aLanguageChangeShowsTheOverlayAndItsDialogAgain() {
        sharing()
        // Step 2 opens the stop dialog as a second overlay window; the later tests use step 0 to
        // confirm the stop.
        DialogStepAction(overlay, 2).invoke()
        val before = overlayViews()

        // After the language broadcast, both windows are re-created: there are still two, but none
        // of the earlier views remain.
        app.sendBroadcast(Intent("com.samsung.android.talrivel.LANGUAGE_CHANGED").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals(2, overlayViews().size)
        assertTrue(overlayViews().none { it in before })
    }

    @Test
    fun withoutConsentTheRoomIsJoinedButNoScreenIsPublished() {
        // A cancelled consent still joins the room, and after a second of looper time no track has
        // been published.
        val projection = consent(Activity.RESULT_CANCELED)
        assertNull(projection)

        share(projection)
        waitUntil("the student is in the room") { participant(student) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(participant(student)!!.tracks.isEmpty())
    }

    @Test
    fun aWrongCodeFailsWithTheServersErrorCode() = runBlocking {
        val result = repository.joinClass("NOPE")
        // The server's error code becomes the message of the Failure's exception.
        assertEquals("INVALID_PARTICIPATION_CODE", (result as Failure).exception.message)
    }

    @Test
    fun confirmingStopOnTheOverlayLeavesTheRoomAndEndsTheService() {
        val service = sharing()

        DialogStepAction(overlay, 2).invoke()
        assertEquals(2, overlayViews().size)
        DialogStepAction(overlay, 0).invoke()

        // Confirming removes both windows, makes the service stop itself, leaves the room and
        // clears the session.
        assertEquals(0, overlayViews().size)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        waitUntil("the student has left the room") { participant(student) == null }
        assertNull(sessionManager.getSession())
    }

    @Test
    fun theSystemEndingTheProjectionEndsTheShareAndAsksForAFreshConsent() {
        val service = sharing()
        var freshConsentAsked = false
        // The collector is launched on the main dispatcher and the looper is idled, so it is
        // already waiting when the projection ends. first() completes on the first emission.
        CoroutineScope(Dispatchers.Main).launch { contract.observeFreshMediaProjectionNeeded().first(); freshConsentAsked = true }
        shadowOf(Looper.getMainLooper()).idle()

        // projectionStopped is called on the published screen track, as happens when the system
        // ends capture.
        val publication = roomManager.currentRoom()!!.localParticipant.getTrackPublication(Track.Source.SCREEN_SHARE)!!
        (publication.track as LocalScreencastVideoTrack).projectionStopped()

        waitUntil("the student has left the room") { participant(student) == null }
        assertTrue(freshConsentAsked)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun aClassSocketDownForAMinuteEndsTheShareButNotOneBackWithinIt() {
        val service = sharing()
        // The socket state is written directly to drive the disconnect timeout.
        val connection = socket.webSocketManager.connectionState

        // While connected, 61 seconds pass without a stop. Once RECONNECTING, 30 seconds are not
        // enough but 61 in total are, so the cutoff lies between those two.
        connection.value = ConnectionState.CONNECTED
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(shadowOf(service.get()).isStoppedBySelf)

        connection.value = ConnectionState.RECONNECTING
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        waitUntil("the student has left the room") { participant(student) == null }
    }

    /** Opens the class screen with consent and runs the share service that its join starts, as the system would. */
    private fun classScreenSharing(): Pair<StudentViewModel, ComponentActivity> {
        // The class socket must be open first, since the share states go to the teacher through
        // it.
        runBlocking { socket.connect() }
        waitUntil("the class socket is open") { backend.isConnected(student.id) }
        val details = ScreenShareModule.classDetailUseCase(repository)
        val join = ScreenShareModule.joinClassUseCase(repository)
        // The use-case objects are passed in the order the constructor takes them, and the same
        // two objects fill several parameters.
        val viewModel = StudentViewModel(app, details, join, join, details, details, currentUser, join, contract, join, socket, SendAckUseCase(socket), sessionManager)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Once composed, the route asks for consent through a start-for-result request, which the
        // test answers below.
        activity.setContent { ClassDetailsRoute(bundleOf("roomId" to classroom.id, "participationCode" to "ABC123", "className" to "Science"), viewModel) }
        shadowOf(Looper.getMainLooper()).idle()
        // Granting consent lets the screen join. The service that the join asks for is then
        // created and started by the test.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent("projection-consent"))
        waitUntil("the class's share starts") { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(ScreenShareService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitUntil("the sharing overlay shows") { overlayViews().isNotEmpty() }
        return viewModel to activity
    }

    /** The share states that the app sent the teacher, once [count] have reached the stand-in. */
    private fun shareStates(count: Int): List<JsonObject> {
        // Keeps only the message bodies whose eventTypeKey is SCREEN_SHARE, in the order the
        // backend received them.
        val mine = { backend.received.map { it.second }.filter { it.get("eventTypeKey")?.asString == "SCREEN_SHARE" } }
        waitUntil("$count share states sent") { mine().size >= count }
        return mine()
    }

    @Test
    fun theTeacherLearnsThatTheClassScreensShareStartedAndThatTheOverlaysStopEndedIt() {
        classScreenSharing()
        // The first state, sent once sharing starts, is ACTIVE.
        assertEquals("ACTIVE", shareStates(1).single().get("eventTypeValue").asString)

        DialogStepAction(overlay, 2).invoke()
        DialogStepAction(overlay, 0).invoke()

        val states = shareStates(2)
        assertEquals(listOf("ACTIVE", "INACTIVE"), states.map { it.get("eventTypeValue").asString })
        // Both messages carry the student as sender, the class id and code, and the teacher as the
        // only receiver.
        val fields = states.map { m -> listOf("senderId", "classId", "participationCode").map { m.get(it).asString } + m.get("receiverIds").asJsonArray.map { it.asString } }
        assertEquals(List(2) { listOf(student.id, classroom.id, "ABC123", teacher.id) }, fields)
    }

    @Test
    fun afterTheSystemEndsTheProjectionTheClassScreenAsksForConsentAgainForTheNextShare() {
        val activity = classScreenSharing().second
        val publication = roomManager.currentRoom()!!.localParticipant.getTrackPublication(Track.Source.SCREEN_SHARE)!!
        (publication.track as LocalScreencastVideoTrack).projectionStopped()

        // The consent intent's component identifies the request, and the wait ends when the class
        // screen launches it again.
        val consent = app.getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent().component
        waitUntil("consent is asked again") { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component == consent }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent("fresh-consent"))

        // The teacher's ALLOW_SCREEN_SHARE command starts the next share, which must use the fresh
        // consent; its action tells it apart.
        backend.sendCommand(student.id, classroom.id, "ALLOW_SCREEN_SHARE", teacherId = teacher.id)
        waitUntil("the next share starts with the fresh consent") { sessionManager.getSession()?.config?.mediaProjectionIntent?.action == "fresh-consent" }
    }

    @Test
    fun theTeachersSharedScreenShowsInTheClassScreensVideoArea() {
        // VideoStats keeps its values between tests, so width is reset here for the wait below to
        // see this test's first frame.
        VideoStats.width = 0
        val viewModel = classScreenSharing().first

        // The teacher publishes a screen and the student is told who is sharing; the UI state must
        // then name the teacher by full name.
        backend.publishScreenAs(classroom.id, teacher)
        backend.sendCommand(student.id, classroom.id, "SCREEN_SHARER_ID", teacher.id)
        waitUntil("the class screen has the teacher's screen") { (viewModel.uiState.value.screenShareState as? ReconnectingState)?.userName == "Tina Teacher" }
        waitUntil("the video area has its first frame") { VideoStats.width != 0 }
        // Frames arrive at 1280 by 720, and the student's subscriptions are exactly the teacher's
        // tracks.
        assertEquals(1280 to 720, VideoStats.width to VideoStats.height)
        assertEquals(participant(teacher)!!.tracks.map { it.sid }.toSet(), participant(student)!!.subscriptions)
    }
}
