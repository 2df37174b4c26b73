/*
 * Launches TrampolineActivity with boot extras that name a real classroom on a local
 * BackendServer, then answers the consent prompt it starts for a result. setUp signs a student in
 * by storing tokens and user info before any launch, so the trampoline can join. The classroom
 * belongs to a second user, and its code ABC123 matches the participation-code extra. Each test
 * waits for the activity to finish, then checks whether a service was started.
 */
package com.samsung.android.classcontrols.app

import android.app.Activity
import android.content.Intent
import app.device2.NetworkConfig
import app.device2.UserInfo
import backend.BackendServer
import backend.addClassroom
import com.samsung.android.classcontrols.feature.screenshare.presentation.services.ScreenShareService
import di.AppModule
import java.time.Duration
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.waitUntil

/** After a reboot or an auto-join, the trampoline asks for screen-capture consent and starts the share. */
@RunWith(AppTestRunner::class)
class TrampolineActivityTest {
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var classId: String

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        NetworkConfig.baseUrl = backend.start()
        val student = backend.addUser("sam")
        // The classroom's code must match the participation code put into the launch intent.
        classId = backend.addClassroom("Science", backend.addUser("tina"), "ABC123").id
        val tokens = AppModule.tokenManager(app)
        backend.issueTokensFor(student).let { (access, refresh) -> tokens.saveTokens(access, refresh) }
        runBlocking {
            AppModule.userSessionRepository(app, tokens)
                .saveUserInfo(UserInfo(student.id, student.email, student.firstName, student.lastName, null, null, null, null, null, null, null))
        }
    }

    @After
    fun tearDown() = backend.close()

    /**
     * setup() brings the activity to resumed, so the consent prompt is already started when this
     * returns.
     */
    private fun launch(): TrampolineActivity = Robolectric.buildActivity(
        TrampolineActivity::class.java,
        Intent(app, TrampolineActivity::class.java).putExtra("extra_boot_class_id", classId).putExtra("extra_boot_participation_code", "ABC123"),
    ).setup().get()

    @Test
    fun consentStartsTheShareOfTheJoinedClassAndTheTrampolineGoes() {
        val activity = launch()
        // The first activity started for a result is taken as the consent prompt. Its own intent
        // goes back with the result so the activity can match the request.
        val prompt = shadowOf(activity).peekNextStartedActivityForResult()
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, Intent())
        // waitUntil polls in 20 ms steps until the trampoline finishes itself.
        waitUntil(step = Duration.ofMillis(20)) { activity.isFinishing }
        assertEquals(ScreenShareService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // containsAll ignores order and extra requests; both the join and the classroom fetch must
        // have been made.
        assertTrue(backend.requestLog.containsAll(listOf("GET /cc/api/v1/classrooms/join", "GET /cc/api/v1/classrooms/$classId")))
    }

    @Test
    fun refusedConsentEndsTheTrampolineWithoutAShare() {
        val activity = launch()
        val prompt = shadowOf(activity).peekNextStartedActivityForResult()
        // A refused prompt comes back cancelled with null data.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null)
        waitUntil(step = Duration.ofMillis(20)) { activity.isFinishing }
        // A null next service means nothing was started at all.
        assertEquals(null, shadowOf(app).nextStartedService)
    }
}
