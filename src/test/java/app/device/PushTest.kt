/*
 * Exercises the push path end to end against a BackendServer started for each test: signing in,
 * registering the device's push token, delivering FCM data messages to SmpFcmService, recording
 * acknowledgements in FeedbackDb and reacting to a package-replaced broadcast. setUp clears the
 * static instances of PrefsStore, SdkPreferences, HttpExchange and SmpPreferences and points
 * NetworkConfig.baseUrl at the backend, so every test builds its state from nothing. tearDown
 * clears the stored session and closes the backend. signIn stores tokens and user info, receive
 * hands a message to a freshly created service, and acks reads back what was acknowledged.
 */
package app.device

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.auth.TokenHolder
import app.device2.NetworkConfig
import app.device2.UserInfo
import app.network.HttpExchange
import app.network.PrefsStore
import auth.repository.impl.AuthRepositoryImpl
import backend.BackendServer
import backend.isConnected
import backend.pushDevices
import com.google.firebase.messaging.RemoteMessage
import com.samsung.android.talrivel.app.smp.SmpFcmService
import feedback.DisplayState
import di.AppModule
import di.PushModule
import javax.inject.Provider
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import testing.waitUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registration.PushRegistrationManager
import storage.FeedbackDb
import user.GetCurrentUserUseCase
import app.network.SmpPreferences as SdkPreferences

@RunWith(AppTestRunner::class)
class PushTest {
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var user: BackendServer.User

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // Nulling these static instances drops whatever an earlier test cached in them, so each
        // test starts with empty preferences and no leftover HTTP exchange.
        PrefsStore.instance = null
        SdkPreferences.instance = null
        HttpExchange.instance = null
        SmpPreferences.INSTANCE = null
        // This is set before anything builds an HTTP client, so every request in the test goes to
        // this backend.
        NetworkConfig.baseUrl = backend.start()
        user = backend.addUser("alice")
        // The device id reported on registration; the backend keys its push-device map by it,
        // which is why the tests look up device-1.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun tearDown() {
        // Clears the stored user data so a signed-in session cannot carry over into the next test,
        // then shuts the backend down.
        runBlocking { AppModule.userSessionRepository(app, AppModule.tokenManager(app)).clearUserData() }
        backend.close()
    }

    /**
     * Signs in without going through login: the backend's tokens are saved, and UserInfo for the
     * same user is stored so GetCurrentUserUseCase has a current user; all remaining UserInfo
     * fields are null.
     */
    private fun signIn() = runBlocking {
        val (access, refresh) = backend.issueTokensFor(user)
        val tokens = AppModule.tokenManager(app)
        tokens.saveTokens(access, refresh)
        AppModule.userSessionRepository(app, tokens)
            .saveUserInfo(UserInfo(user.id, user.email, user.firstName, user.lastName, null, null, null, null, null, null, null))
    }

    /**
     * Creates a new SmpFcmService through Robolectric on every call and hands it a RemoteMessage
     * whose data map is built from the given pairs, the way FCM delivers a data message.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(SmpFcmService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    /**
     * Reads every row of the ack table as "rid type" in cursor order; generateSequence stops at
     * the first failed moveToNext, so an empty table gives an empty list, and the database is
     * closed afterwards.
     */
    private fun acks(): List<String> = FeedbackDb.open(app)!!.run {
        database.rawQuery("SELECT rid, type FROM ack", null).use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getString(1)}" else null }.toList()
        }.also { close() }
    }

    @Test
    fun sessionHooksRegisterAndConnectThenUnregisterAtSignOut() = runBlocking {
        signIn()
        // Seeds the push token as if FCM had already delivered it, so the login hook has a token
        // to register.
        app.getSharedPreferences("smp_prefs", 0).edit().putString("push_token", "t1").commit()
        val tokens = AppModule.tokenManager(app)
        val session = AppModule.userSessionRepository(app, tokens)
        val currentUser = GetCurrentUserUseCase(AppModule.userHolder(session))
        // Built from the same providers the DI modules use, so AuthRepositoryImpl gets the
        // initializer whose hooks register the push device and connect the class socket.
        val retrofit = AppModule.retrofit(
            AppModule.okHttpClient(AppModule.authInterceptor(tokens), AppModule.tokenRefreshAuthenticator(tokens, Provider { TokenHolder(tokens) })),
            AppModule.gson(),
        )
        val socket = AppModule.classSocketController(
            AppModule.webSocketClient(app, AppModule.webSocketMessageParser(), AppModule.eventRouter(), currentUser, AppModule.tokenHolder(tokens)),
            tokens,
        )
        val initializer = PushModule.appInitializer(PushModule.smpContract(PushModule.deviceNotificationApi(retrofit), currentUser), socket)
        val auth = AuthRepositoryImpl(app, AppModule.authApi(retrofit), tokens, session, initializer, AppModule.gson())

        // restoreSession runs the login hook, after which the backend maps device-1 to the seeded
        // token. The socket connects asynchronously, hence the waitUntil.
        auth.restoreSession()
        assertEquals(mapOf("device-1" to "t1"), backend.pushDevices[user.id])
        waitUntil { backend.isConnected(user.id) }

        // logout must remove the registration, forget the stored device_id and close the socket.
        auth.logout()
        assertEquals(emptyMap<String, String>(), backend.pushDevices[user.id])
        assertFalse(app.getSharedPreferences("smp_prefs", 0).contains("device_id"))
        waitUntil { !backend.isConnected(user.id) }
    }

    @Test
    fun pushTokensFromTheSdkAndFromFcmRegisterTheDevice() {
        signIn()
        // The push SDK's success callback supplies one token and the FCM service's onNewToken
        // supplies another. The later one replaces the registered token and also becomes the SDK's
        // pid.
        PushRegistrationManager.getInstance()!!.onPushRegistrationSuccess(app, "t1")
        waitUntil { backend.pushDevices[user.id]?.get("device-1") == "t1" }

        Robolectric.buildService(SmpFcmService::class.java).create().get().onNewToken("t2")
        waitUntil { backend.pushDevices[user.id]?.get("device-1") == "t2" }
        assertEquals("t2", SdkPreferences.getInstance(app).pid)
    }

    @Test
    fun autoJoinPushOpensTheClassScreenAndIsAcknowledged() {
        // Registration comes first because an auto-join message that arrives before it is ignored,
        // as the next test shows.
        PushRegistrationManager.getInstance()!!.onPushRegistrationSuccess(app, "t1")
        receive("eventTypeKey" to "AUTO_JOIN_CLASSROOM", "classId" to "c1", "participationCode" to "p1", "smp-requestID" to "smp-ab12-345xyz")

        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.samsung.android.classcontrols.app.ClassControlActivity", started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
        assertEquals("c1", started.getStringExtra("extra_boot_class_id"))
        assertEquals("p1", started.getStringExtra("extra_boot_participation_code"))
        // The expected ack row has the id smp-ab12-345, taken from the longer request id, and the
        // type fcm.
        assertEquals(listOf("smp-ab12-345 fcm"), acks())
    }

    @Test
    fun autoJoinPushWithoutFcmRegistrationOrCodeOpensNothing() {
        // The message arrives before any registration: no screen opens and nothing is
        // acknowledged.
        receive("eventTypeKey" to "AUTO_JOIN_CLASSROOM", "classId" to "c1", "participationCode" to "p1", "smp-requestID" to "smp-a-1")
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(acks().isEmpty())

        // After registration, a message without participationCode is still acknowledged but opens
        // no screen.
        PushRegistrationManager.getInstance()!!.onPushRegistrationSuccess(app, "t1")
        receive("eventTypeKey" to "AUTO_JOIN_CLASSROOM", "classId" to "c1", "smp-requestID" to "smp-a-2")
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("smp-a-2 fcm"), acks())
    }

    @Test
    fun appUpdateIsReportedForMarketingsStillShown() {
        FeedbackDb.open(app)!!.run {
            // A marketing entry whose validEnd is one day (86,400,000 ms) ahead and whose state is
            // DISPLAYED, so it counts as still shown.
            upsert("m1", JSONObject().put("marketingType", "2").put("validEnd", System.currentTimeMillis() + 86_400_000).toString(), "marketing")
            setState("m1", DisplayState.DISPLAYED)
            close()
        }
        // The broadcast is delivered on the main looper, so the looper is idled before the flag is
        // read.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FeedbackDb.open(app)!!.run { getFlag("feedback", "appupdateadded", "m1").also { close() } })
    }
}
