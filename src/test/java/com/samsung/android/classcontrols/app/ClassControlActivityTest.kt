/*
 * Drives ClassControlActivity under Robolectric against a local BackendServer and checks where its
 * navigation lands. The cases are a launcher start, boot extras, new intents, the licence check
 * for a stored session, and joining by code. The activity works asynchronously, so the helpers
 * advance the main looper in short steps and poll until the expected back-stack entry or on-screen
 * text appears, giving up after 10 s. launch keeps the controller, and tearDown uses it to take
 * the activity down before it drains the looper and closes the server. Every test must therefore
 * call launch, or the lateinit controller throws in tearDown.
 */
package com.samsung.android.classcontrols.app

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.device2.NetworkConfig
import app.device2.UserInfo
import backend.BackendServer
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import backend.addClass
import di.AppModule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import com.samsung.android.classcontrols.R

@RunWith(AppTestRunner::class)
class ClassControlActivityTest {
    private val backend = BackendServer()
    private lateinit var controller: ActivityController<ClassControlActivity>

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        NetworkConfig.baseUrl = backend.start()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Compose's UI dispatcher lives as long as the JVM; work it posted must run before
        // Robolectric drops the looper's queue, or the dispatcher stops for every later test.
        shadowOf(Looper.getMainLooper()).idle()
        backend.close()
    }

    /**
     * Advances the looper 20 times by 20 ms of looper time, about 400 ms per call. It sleeps 10 ms
     * of real time between steps so work finished on other threads can post back to the main
     * thread.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10) }

    /** Runs the main thread until the activity shows [expected] (route, room id), or 10 s pass. */
    private fun ClassControlActivity.awaitRoute(expected: Pair<String, String?>) {
        // The deadline uses wall-clock time because looper time is moved by idle itself.
        val end = System.currentTimeMillis() + 10_000
        while (route() != expected && System.currentTimeMillis() < end) idle()
        // After a time-out this assertion reports the route that was actually reached.
        assertEquals(expected, route())
    }

    private fun launch(intent: Intent? = null): ClassControlActivity {
        // setup() takes the activity through create, start and resume to a visible window; the
        // controller is kept for newIntent and tearDown.
        controller = Robolectric.buildActivity(ClassControlActivity::class.java, intent).setup()
        idle()
        return controller.get()
    }

    @Test
    fun launcherShowsOnboardingFirstWithItsMenuAndAsksForNotifications() {
        val activity = launch()
        // No onboarding flag is stored, so the start destination is onboarding.
        assertEquals("onboarding", activity.navigator.navController?.currentDestination?.route)
        assertEquals(1001, shadowOf(activity).lastRequestedPermission.requestCode)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertNotNull(activity.supportActionBar)
    }

    /**
     * Returns null until the NavController exists. The second value is the roomId argument, null
     * on routes without one.
     */
    private fun ClassControlActivity.route() = navigator.navController?.currentBackStackEntry?.let {
        it.destination.route to it.arguments?.getString("roomId")
    }

    @Test
    fun bootExtrasOpenTheirClassOnceAndAreStripped() {
        // commit writes synchronously, so the flag is in place before the activity reads it and
        // skips onboarding.
        RuntimeEnvironment.getApplication().getSharedPreferences("talrivel_preferences", 0).edit()
            .putBoolean("is_onboarding_completed", true).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassControlActivity::class.java)
            .putExtra("extra_boot_class_id", "c1").putExtra("extra_boot_participation_code", "P1")
        val activity = launch(intent)
        activity.awaitRoute(navigation.AppNavigator.ROOM_DETAILS_ROUTE to "c1")
        assertEquals("P1", activity.navigator.navController?.currentBackStackEntry?.arguments?.getString("participationCode"))
        assertEquals("c1", activity.viewModel.activeClassId.value)
        // Removing the extras and clearing classId is what keeps the class from opening a second
        // time.
        assertFalse(activity.intent.hasExtra("extra_boot_class_id"))
        assertEquals(null, activity.classId)
    }

    @Test
    fun signedInTheLicenceCheckRunsByItselfAndItsRefusalShowsTheLicencePage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("talrivel_preferences", 0).edit()
            .putBoolean("is_onboarding_completed", true).commit()
        // A stored session: the auth route signs the student in by itself and shows the class list.
        val student = backend.addUser("sam")
        val tokens = AppModule.tokenManager(RuntimeEnvironment.getApplication())
        backend.issueTokensFor(student).let { (access, refresh) -> tokens.saveTokens(access, refresh) }
        // Only the id, email and names are given; every other field of the user info is null.
        runBlocking { AppModule.userSessionRepository(RuntimeEnvironment.getApplication(), tokens).saveUserInfo(UserInfo(student.id, student.email, student.firstName, student.lastName, null, null, null, null, null, null, null)) }
        val activity = launch()
        // The route changes with no further input, so the licence check is started by the activity
        // itself.
        activity.awaitRoute("license_verification_required" to null)
        assertFalse(activity.deviceAdminManager.permissionsGranted.value)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun ClassControlActivity.shows(text: String): Boolean {
        // Gathers the text of every Compose root in the view tree, recursing through view groups.
        // Merging is off, so each Text node is read on its own.
        fun texts(view: View): List<String> = when (view) {
            // Robolectric draws nothing, and Compose measures a changed screen while drawing.
            is RootForTest -> view.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        val end = System.currentTimeMillis() + 10_000
        // Polls the whole decor view until the text appears or 10 s pass.
        while (text !in texts(window.decorView) && System.currentTimeMillis() < end) idle()
        return text in texts(window.decorView)
    }

    @Test
    fun endOfFocusAndOfSharingOpenTheirClassAndTheMenuOpensSettings() {
        val activity = launch()
        // Choosing the item with this id is expected to lead to the settings route.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_test_remote_control))
        activity.awaitRoute("settings" to null)
        assertTrue(activity.shows("Language") && activity.shows("Open-source licenses"))

        // newIntent hands the intent to the running activity instead of starting a new one.
        controller.newIntent(Intent().putExtra("FOCUS_MODE_ENDED", "c2"))
        activity.awaitRoute(navigation.AppNavigator.ROOM_DETAILS_ROUTE to "c2")
        // The extra is consumed once acted on.
        assertFalse(activity.intent.hasExtra("FOCUS_MODE_ENDED"))

        // The c2 entry is popped first, so the route reached next comes only from the sharing
        // intent.
        activity.navigator.navController!!.popBackStack()
        controller.newIntent(Intent("com.samsung.android.classcontrols.END_SHARING_NAVIGATION").putExtra("extra_class_id", "c3"))
        activity.awaitRoute(navigation.AppNavigator.ROOM_DETAILS_ROUTE to "c3")
        // The sharing action is cleared from the intent after use.
        assertEquals(null, activity.intent.action)
    }

    @Test
    fun joiningByCodeOpensTheClassOrShowsTheServersError() {
        val student = backend.addUser("sam")
        val science = backend.addClass("Science", participationCode = "SCI1")
        backend.issueTokensFor(student).let { (access, refresh) -> AppModule.tokenManager(RuntimeEnvironment.getApplication()).saveTokens(access, refresh) }
        val activity = launch()
        // The dialog is opened before the code is sent, as a user would do. An unknown code must
        // put the server's error name into dialogType.
        activity.viewModel.showJoinDialog()
        activity.viewModel.onJoinClick("NOPE")
        val end = System.currentTimeMillis() + 10_000
        // dialogType stays null until the server's answer arrives, so this loop polls for it.
        while (activity.viewModel.uiState.value.dialogType == null && System.currentTimeMillis() < end) idle()
        assertEquals("INVALID_PARTICIPATION_CODE", activity.viewModel.uiState.value.dialogType)

        activity.viewModel.onJoinClick("SCI1")
        activity.awaitRoute(navigation.AppNavigator.ROOM_DETAILS_ROUTE to science.id)
        assertFalse(activity.viewModel.uiState.value.showDialog)
        // The server itself now lists the student in the class, not only the client state.
        assertTrue(student.id in science.students)
    }
}
