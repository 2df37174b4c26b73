/*
 * Drives the class screen end to end under Robolectric. setUp builds a BackendServer class with a
 * teacher, two students, one group and one notice, marks the network as validated Wi-Fi, and signs
 * the student in. It then wires StudentViewModel from the app's AppModule and ScreenShareModule
 * factories and waits for the student's socket. Tests open the screen, make the server send
 * commands or notices, and poll with settle, which idles the main looper and reads texts from the
 * Compose semantics tree. sent checks what the app wrote to the socket.
 */
package app.classroom2

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ack.SendAckUseCase
import app.auth.TokenHolder
import app.classdetails.session.SessionStatus
import app.classdetails.state.ConnectionLostDialog
import app.classroom.ui.ClassDetailsRoute
import app.device2.NetworkConfig
import app.device2.UserInfo
import backend.BackendServer
import backend.Classroom
import backend.addClassroom
import backend.endClass
import backend.enrol
import backend.extendClass
import backend.isConnected
import backend.operations
import backend.postNotice
import backend.received
import backend.send
import backend.sendCommand
import backend.setGroups
import backend.syncOnlineParticipants
import com.google.gson.JsonObject
import com.samsung.android.classcontrols.app.ClassControlActivity
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import di.AppModule
import di.ScreenShareModule
import java.time.Duration
import javax.inject.Provider
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import testing.waitUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import user.GetCurrentUserUseCase

/** The class screen (room_details) against the backend stand-in, with the program's own wiring. */
@RunWith(AppTestRunner::class)
class ClassScreenTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, started in
     * setUp and closed in tearDown.
     */
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var student: BackendServer.User
    private lateinit var classmate: BackendServer.User
    private lateinit var classroom: Classroom
    private lateinit var viewModel: StudentViewModel
    /**
     * lateinit because only tests that call openClass build the activity; tearDown checks
     * isInitialized before destroying it.
     */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<ComponentActivity>
    /**
     * A getter, so it follows screen after openClass assigns it.
     */
    private val activity get() = screen.get()
    /**
     * The test owns this store; clearing it in tearDown calls onCleared on the view model.
     */
    private val viewModels = ViewModelStore()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // start returns the server's base URL, set here before AppModule.retrofit below builds the
        // client.
        NetworkConfig.baseUrl = backend.start()
        val teacher = backend.addUser("tina", lastName = "Teacher")
        student = backend.addUser("sam")
        classmate = backend.addUser("ann")
        classroom = backend.addClassroom("Science", teacher, "ABC123")
        backend.enrol(classroom.id, student)
        backend.enrol(classroom.id, classmate)
        // Both students share one group, which the screen later shows as the student's group.
        backend.setGroups(classroom.id, mapOf("Red team" to listOf(student, classmate)))
        // The class starts with one notice, so openClass can wait for a non-empty notice list.
        post("Lab safety", "2026-03-01T09:00:00Z")

        // Gives the active network Wi-Fi, internet and validated capabilities; the lost-network
        // test later calls the callbacks registered on this same manager.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)

        // The student's tokens and user info are saved before anything reads them, so
        // GetCurrentUserUseCase returns this student, whose id the socket and the answers to
        // commands use.
        val tokens = AppModule.tokenManager(app)
        val (access, refresh) = backend.issueTokensFor(student)
        tokens.saveTokens(access, refresh)
        val users = AppModule.userSessionRepository(app, tokens)
        runBlocking { users.saveUserInfo(UserInfo(student.id, student.email, student.firstName, student.lastName, null, null, null, null, null, null, null)) }
        val currentUser = GetCurrentUserUseCase(AppModule.userHolder(users))
        // The client gets the auth interceptor and the refresh authenticator over the same token
        // manager.
        val client = AppModule.okHttpClient(AppModule.authInterceptor(tokens), AppModule.tokenRefreshAuthenticator(tokens, Provider { TokenHolder(tokens) }))
        val webSocket = AppModule.webSocketClient(app, AppModule.webSocketMessageParser(), AppModule.eventRouter(), currentUser, AppModule.tokenHolder(tokens))
        val socket = AppModule.classSocketController(webSocket, tokens)
        val sessionManager = ScreenShareModule.sessionManager()
        // The screen-share chain is built inside out: the session manager, a room manager over the
        // socket, the data source, the outer room manager, then the contract over both managers.
        val roomManager = ScreenShareModule.roomManager(ScreenShareModule.dataSource(ScreenShareModule.liveKitRoomManager(app, sessionManager, socket)))
        val contract = ScreenShareModule.contract(app, sessionManager, roomManager)
        // The repository joins the REST API, the screen-share contract and the socket; the class
        // detail and join use cases both wrap it.
        val repository = ScreenShareModule.classroomRepository(AppModule.classroomApi(AppModule.retrofit(client, AppModule.gson())), contract, socket)
        val details = ScreenShareModule.classDetailUseCase(repository)
        val join = ScreenShareModule.joinClassUseCase(repository)
        val factory = viewModelFactory {
            // The same use case instances fill several constructor slots of StudentViewModel, in
            // the order the constructor takes them.
            initializer { StudentViewModel(app, details, join, join, details, details, currentUser, join, contract, join, socket, SendAckUseCase(socket), sessionManager) }
        }
        // Built through ViewModelProvider on the test's own store, so tearDown's clear reaches it.
        viewModel = ViewModelProvider(viewModels, factory)[StudentViewModel::class.java]
        // The socket connects before any test runs, and waitUntil blocks until the server sees the
        // student's connection, so commands sent by tests reach the app.
        runBlocking { socket.connect() }
        waitUntil("the class socket is open") { backend.isConnected(student.id) }
    }

    @After
    fun tearDown() {
        // The view model is cleared and its repository disconnected before the activity is
        // destroyed.
        viewModels.clear()
        viewModel.deviceControlRepository.disconnect()
        // The push SDK counts started activities in a static tracker; later tests need it back at zero.
        if (::screen.isInitialized) screen.pause().stop().destroy()
        // Compose's UI dispatcher outlives the test: its posted frame must run, or the next test's effects never start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The server closes last, after the app's work above has finished.
        backend.close()
    }

    /**
     * Posts a notice from the teacher to both students at the given instant; the default content
     * is one paragraph reading About followed by the title.
     */
    private fun post(
        title: String,
        at: String,
        content: String = """{"type":"doc","content":[{"type":"paragraph","content":[{"type":"text","text":"About $title"}]}]}""",
    ) = backend.postNotice(
        classroom.id, "Science", "Tina Teacher", title, content,
        listOf(student, classmate), java.time.Instant.parse(at),
    )

    /** Opens the class screen and gives it the screen-capture consent it asks for on entry. */
    private fun openClass(): ViewRootForTest {
        // setup runs the activity through create, start and resume before content is set.
        screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.setContent {
            // The route gets the class id and participation code as navigation arguments, plus the
            // test's own view model.
            ClassDetailsRoute(bundleOf("roomId" to classroom.id, "participationCode" to "ABC123", "className" to "{className}"), viewModel)
        }
        // consentRequest waits until the screen asks for capture consent; the result is then
        // delivered as RESULT_OK, as if the user granted it.
        shadowOf(activity).receiveResult(consentRequest(activity), Activity.RESULT_OK, Intent("projection-consent"))
        // Waits for the join, the notices and the group line together, so later assertions don't
        // race any of them.
        return settle { viewModel.uiState.value.hasJoinedClass && viewModel.uiState.value.notices.isNotEmpty() && "My group: Red team" in texts(it) }
    }

    /** What the app sent under [key], once [count] such messages have reached the stand-in. */
    private fun sent(key: String, count: Int = 1): List<JsonObject> {
        // A lambda, so each poll filters backend.received anew; only this student's messages with
        // the given eventTypeKey count.
        val mine = { backend.received.filter { (user, m) -> user == student.id && m.get("eventTypeKey")?.asString == key }.map { it.second } }
        // For example, count 3 waits until three HAND_RAISE messages have arrived and returns all
        // of them, so more than count can come back.
        waitUntil("$count $key sent") { mine().size >= count }
        return mine()
    }

    @Test
    fun openingAClassShowsItsDetailsTimerClassmatesGroupAndLatestNotice() {
        // The preview puts each block (paragraph, list item) on its own line and joins the text inside one.
        post("Field trip", "2026-03-05T09:00:00Z", """{"type":"doc","content":[{"type":"paragraph","content":[{"type":"text","text":"About "},
            {"type":"text","text":"Field trip"}]},{"type":"bulletList","content":[{"type":"listItem","content":[{"type":"paragraph","content":[{"type":"text","text":"Bring a lunch"}]}]},
            {"type":"listItem","content":[{"type":"paragraph","content":[{"type":"text","text":"Wear boots"}]}]}]}]}""")
        // The second notice is newer than the one from setUp, so it is the one the screen shows as
        // latest.
        openClass()
        // The server pushes the online list after the screen has joined; settle then waits for
        // Online to show.
        backend.syncOnlineParticipants(classroom.id)
        val root = settle { "Online" in texts(it) }

        val shown = texts(root)
        // Checks the class name, the teacher line, the timer text, the newest notice's title, its
        // preview with one block per line, and the group.
        for (text in listOf("Science", "Teacher: Tina Teacher", "left in this class", "Field trip", "About Field trip\nBring a lunch\nWear boots", "My group: Red team")) {
            assertTrue("$text in $shown", text in shown)
        }
        // The class runs 45 minutes (60 once extended by 15 in a later test), so the timer shows
        // 45, or 44 once a minute has passed.
        assertTrue(shown.toString(), shown.any { it.matches(Regex("4[45] min")) })
        assertEquals(SessionStatus.ACTIVE, viewModel.uiState.value.sessionStatus)
        // Only this student's socket is open, so only they are online, in the class and in the group.
        assertEquals(listOf("Sam Student" to "ONLINE", "Ann Student" to "OFFLINE"), viewModel.uiState.value.students.sortedByDescending { it.status }.map { it.displayName to it.status })
        // Sorted descending, ONLINE before OFFLINE, so the order in the state does not matter.
        assertEquals(listOf("ONLINE", "OFFLINE"), viewModel.uiState.value.groups.map { it.status }.sortedDescending())
        // Opening the class sends the student's full name exactly once on the socket.
        assertEquals("Sam Student", sent("FULL_NAME").single().get("eventTypeValue").asString)
        // A GET_STATE message from any user shows that the app asked for the class state.
        assertTrue(backend.received.any { (_, m) -> m.get("type")?.asString == "GET_STATE" })

        // View more opens the notices list as a new activity, carrying the class id as an extra.
        click(root, "View more")
        val notices = shadowOf(activity).nextStartedActivity
        assertEquals(NoticesActivity::class.java.name, notices.component?.className)
        assertEquals(classroom.id, notices.getStringExtra(NoticesActivity.EXTRA_CLASSROOM_ID))
    }

    @Test
    fun theHandGoesUpAndDownAndTheTeachersLoweringIsAcknowledged() {
        val root = openClass()

        // Raising sends HAND_RAISE with true and the participation code, and the button flips to
        // Lower hand.
        click(root, "Raise hand")
        settle { "Lower hand" in texts(it) }
        val raised = sent("HAND_RAISE").single()
        assertEquals("true", raised.get("eventTypeValue").asString)
        assertEquals("ABC123", raised.get("participationCode").asString)

        // sendCommand returns the operation id, and the server's operations map holds ACK for it
        // once the app answers.
        val operation = backend.sendCommand(student.id, classroom.id, "HAND_RAISE", "false")
        settle { "Raise hand" in texts(it) }
        waitUntil("the lowering is acknowledged") { backend.operations[operation] == "ACK" }

        // The student's raise and lower add true and false, giving three HAND_RAISE messages in
        // all; the teacher's lowering is not one of them.
        click(root, "Raise hand")
        click(settle { "Lower hand" in texts(it) }, "Lower hand")
        settle { "Raise hand" in texts(it) }
        assertEquals(listOf("true", "true", "false"), sent("HAND_RAISE", 3).map { it.get("eventTypeValue").asString })
    }

    @Test
    fun theTeacherExtendsTheClassAndThenEndsIt() {
        openClass()

        // Extending by 15 raises the duration from 45 to 60 minutes.
        backend.extendClass(classroom.id, 15)
        settle { viewModel.uiState.value.classDurationMinutes == 60 }
        // A second of looper time lets the timer tick from the new duration; more than 59 minutes
        // must still remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(viewModel.uiState.value.timerState.remainingTimeMillis > 59 * 60_000L)

        // Ending clears the name, the session status and the students, and the not-in-session text
        // replaces the class.
        backend.endClass(classroom.id)
        val root = settle { "The class is not in session" in texts(it) }
        assertEquals("", viewModel.uiState.value.name)
        assertEquals(SessionStatus.UNKNOWN, viewModel.uiState.value.sessionStatus)
        assertTrue(viewModel.uiState.value.students.isEmpty())
        assertTrue("Science" !in texts(root))
    }

    @Test
    fun aNoticeRefreshFetchesTheClassNoticesAgain() {
        openClass()
        // Counts the earlier fetches of the class notices, so the check below needs exactly one
        // more.
        val fetches = backend.requestLog.count { it == "GET /cc/api/v1/notices/classrooms/${classroom.id}" }

        // The posted notice must cause exactly one new notices fetch, after which both notices are
        // in the state.
        post("Exam on Friday", "2026-03-09T09:00:00Z")

        settle { "Exam on Friday" in texts(it) }
        assertEquals(fetches + 1, backend.requestLog.count { it == "GET /cc/api/v1/notices/classrooms/${classroom.id}" })
        assertEquals(2, viewModel.uiState.value.notices.size)
    }

    @Test
    fun askingToLeaveWaitsForTheTeacherWhoDeclinesAndThenLetsTheStudentGo() {
        val root = openClass()

        // Asking sends DISCONNECT with REQUESTED and shows Leave requested until the teacher
        // answers.
        click(root, "Ask to leave")
        settle { "Leave requested" in texts(it) }
        assertEquals("REQUESTED", sent("DISCONNECT").single().get("eventTypeValue").asString)

        // NOT_REQUESTED from the teacher puts the button back; APPROVED then ends the class on the
        // student's screen.
        backend.sendCommand(student.id, classroom.id, "DISCONNECT", "NOT_REQUESTED")
        settle { "Ask to leave" in texts(it) }

        backend.sendCommand(student.id, classroom.id, "DISCONNECT", "APPROVED")
        settle { "The class is not in session" in texts(it) && "Science" !in texts(it) }
    }

    @Test
    fun aUserStateResponseRestoresTheRaisedHandAndTheLeaveRequest() {
        openClass()

        // Restores a raised hand and a pending leave request; an empty SCREEN_SHARE leaves the
        // share button as Share screen.
        val state = mapOf("HAND_RAISE" to "true", "DISCONNECT" to "REQUESTED", "SCREEN_SHARE" to "")
        backend.send(student.id, "GET_USER_STATE_RESPONSE", mapOf("classId" to classroom.id, "participationCode" to "ABC123", "userState" to state, "classPolicy" to emptyMap<String, String>()))

        settle { "Lower hand" in texts(it) && "Leave requested" in texts(it) && "Share screen" in texts(it) }
    }

    @Test
    fun losingTheNetworkInClassShowsTheDialogAndComingBackRefreshes() {
        openClass()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        // A lambda, so each call recounts the class detail fetches in the server's request log.
        val detailsFetches = { backend.requestLog.count { it == "GET /cc/api/v1/classrooms/${classroom.id}" } }
        val before = detailsFetches()

        // Calls onLost on every registered network callback; toList copies the list before any
        // callback runs.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(network) }
        settle { "Connection lost" in dialogTexts() }
        // The dialog shows in its own window, so dialogTexts reads the latest dialog's Compose
        // root, not the activity's.
        assertEquals(ConnectionLostDialog, viewModel.uiState.value.dialogState)

        // onAvailable must close the dialog and fetch the class details again.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(network) }
        settle { "Connection lost" !in dialogTexts() && detailsFetches() > before }
    }

    @Test
    fun theAppsClassRouteAsksForScreenCaptureConsent() {
        // Uses the app's own activity and navigator instead of setContent, so the app's navigation
        // graph handles the class route.
        val controller = Robolectric.buildActivity(ClassControlActivity::class.java).setup()
        try {
            // The main looper is idled before and after navigating, so posted work runs before the
            // back stack is read.
            shadowOf(Looper.getMainLooper()).idle()
            controller.get().navigator.navigateToClassDetail(classroom.id, "ABC123")
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(classroom.id, controller.get().navigator.navController?.currentBackStackEntry?.arguments?.getString("roomId"))
            // Throws AssertionError if the route never asks for consent.
            consentRequest(controller.get())
        } finally {
            // Destroyed in finally, so a failed assertion still releases the activity.
            controller.pause().stop().destroy()
        }
    }

    /** The screen-capture consent that [activity] asks for, once the main looper has run it. */
    private fun consentRequest(activity: Activity): Intent {
        // The consent request is recognised by the component of the intent that
        // MediaProjectionManager itself creates.
        val consent = app.getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent().component
        // Up to 100 rounds of 20 ms of looper time, about 2 seconds; each round takes
        // started-for-result intents until it finds the consent and returns it.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component == consent }?.let { return it.intent }
        }
        throw AssertionError("No screen-capture consent was asked for")
    }

    /** Runs the main looper until [done] holds for the screen's Compose root. */
    private fun settle(done: (ViewRootForTest) -> Boolean): ViewRootForTest {
        // Up to 400 tries with 25 ms sleeps, about 10 seconds, so work on other threads can land;
        // each try idles the looper and looks up the Compose root again, since it may not exist
        // yet.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = composeRoot(activity.window.decorView)
            if (root != null && done(root)) return root
            Thread.sleep(25)
        }
        // The failure message lists the texts on screen, or null when there is no root.
        throw AssertionError("Screen did not settle: ${composeRoot(activity.window.decorView)?.let { texts(it) }}")
    }

    /** The texts of the dialog over the screen, if one shows. */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { composeRoot(it) }?.let { texts(it) }.orEmpty()

    /**
     * Depth-first search for the first view that is a Compose root; null when none is in the tree.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun nodes(root: ViewRootForTest): List<SemanticsNode> {
        // Collects the root and all its descendants in pre-order from the unmerged tree, so text
        // inside merged children stays its own node.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * A node's Text property can hold several strings; all are flattened into one list.
     */
    private fun texts(root: ViewRootForTest): List<String> =
        nodes(root).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the clickable node that holds [text]. */
    private fun click(root: ViewRootForTest, text: String) {
        // first throws when no node holds exactly this text.
        var node = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Climbs to the nearest ancestor with a click action, since the text usually sits inside a
        // button; the !! fails if the root is reached without one.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!()
    }
}
