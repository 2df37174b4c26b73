/*
 * Tests the marketing push path. A push message is parsed and stored in FeedbackDb. Its resource
 * zip is downloaded from a local HttpServer, and an alarm-driven step posts the notification. User
 * actions, or the notification's removal, then update the stored display state and feedback
 * reason. Alarms are not fired by time: the test finds the scheduled PendingIntent by its
 * alarm_action extra and hands it to SmpService directly. A final case drives ActivityTracker to
 * record a click and schedule an upload job.
 */
package marketing

import alarm.MarketingActionType
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import app.network.HttpExchange
import app.push.ActivityTracker
import app.network.PrefsStore
import app.network.SmpPreferences
import com.samsung.android.sdk.smp.SmpService
import com.sun.net.httpserver.HttpServer
import feedback.DisplayState
import feedback.FailReason
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.FeedbackDb
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MarketingPushTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val notifications: NotificationManager get() = app.getSystemService(NotificationManager::class.java)!!
    private lateinit var server: HttpServer
    private val mid = "m1"

    @Before
    fun setUp() {
        // Resets the three singletons and the marketing cache so no preferences, HTTP state or
        // parsed campaign carries over between tests.
        PrefsStore.instance = null
        SmpPreferences.instance = null
        HttpExchange.instance = null
        MarketingManager.marketingCache.clear()
        // Stores "marketing" under chan_2. A channel with that id is created just below.
        SmpPreferences.getInstance(app).putString("chan_2", "marketing")
        // App-level importance is set to default so posted notifications are not blocked.
        shadowOf(notifications).setImportance(NotificationManager.IMPORTANCE_DEFAULT)
        notifications.createNotificationChannel(NotificationChannel("marketing", "Marketing", NotificationManager.IMPORTANCE_DEFAULT))
        // The resource file inside the zip holds default texts, a URL action for the body, and two
        // buttons: Open with a URL, and Later with an ignore action.
        val resource = JSONObject().put("default", JSONObject()
            .put("ticker", "New class tools").put("title", "Hello").put("text", "Try the new tools")
            .put("action", org.json.JSONArray().put(JSONObject().put("type", "url").put("url", "https://example.com/tools")))
            .put("button", org.json.JSONArray()
                .put(JSONObject().put("title", "Open").put("action", org.json.JSONArray().put(JSONObject().put("type", "url").put("url", "https://example.com/open"))))
                .put(JSONObject().put("title", "Later").put("action", org.json.JSONArray().put(JSONObject().put("type", "ignore"))))))
        // Zipped in memory with a single res.txt entry, the name the push's txt field points at.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("res.txt")); it.write(resource.toString().toByteArray()) }
        }.toByteArray()
        // Port 0 lets the system pick a free port, and receivePush reads it back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/res.zip") { it.sendResponseHeaders(200, zip.size.toLong()); it.responseBody.use { out -> out.write(zip) } }
            start()
        }
    }

    @After
    fun tearDown() = server.stop(0)

    private fun receivePush(type: String = "test", capping: JSONObject.() -> Unit = {}) {
        // validEnd is set one day ahead, so the campaign is still valid. The capping block adds
        // extra userdata fields.
        val userData = JSONObject().put("marketingType", "2").put("validEnd", System.currentTimeMillis() + 86_400_000)
            .put("res", JSONObject().put("url", "http://127.0.0.1:${server.address.port}/res.zip").put("txt", "res.txt")).apply(capping)
        // userdata is nested as a JSON string, not as an object.
        MarketingManager.handleMessage(3, app, JSONObject().put("mid", mid).put("type", type).put("userdata", userData.toString()).toString())
    }

    /** Runs the marketing step that the alarm of this kind carries, as the SDK's service does. */
    private fun runAlarm(kind: MarketingActionType) {
        // Takes the first scheduled alarm whose saved intent names this kind in alarm_action. It
        // throws NoSuchElementException if none was scheduled.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)!!).scheduledAlarms
        val intent = alarms.map { shadowOf(it.operation).savedIntent }.first { it.getStringExtra("alarm_action") == kind.name }
        // The service is created and onHandleIntent is called on the test thread, so the step has
        // finished when this returns.
        Robolectric.buildService(SmpService::class.java).create().get().onHandleIntent(intent)
    }

    /**
     * Opens the feedback database for one read and closes it even if the block throws. The open
     * result is asserted non-null.
     */
    private fun <T> db(block: (FeedbackDb) -> T): T = FeedbackDb.open(app)!!.let { try { block(it) } finally { it.close() } }

    private fun showNotification(type: String = "test", capping: JSONObject.() -> Unit = {}): android.app.Notification {
        receivePush(type, capping)
        // Right after receipt, the message is waiting for its resource and its feedback reason is
        // DELIVER.
        assertEquals(DisplayState.INCOMP_RESOURCE, db { it.getState(mid) })
        assertEquals(FailReason.DELIVER.value, db { it.getInt("feedback", "lfbid", mid, "") })
        // The download is called directly. The BASIC alarm then posts the notification, and
        // exactly one must exist.
        MarketingManager.getMarketing(app, mid).downloadResource(app)
        runAlarm(MarketingActionType.BASIC)
        return shadowOf(notifications).allNotifications.single()
    }

    @Test
    fun marketingPushIsStoredAndShownAsNotificationWithButtons() {
        val notification = showNotification()
        assertEquals("Hello", notification.extras.getString("android.title"))
        assertEquals("Try the new tools", notification.extras.getString("android.text"))
        // The button titles come from the zip, in order.
        assertEquals(listOf("Open", "Later"), notification.actions.map { it.title.toString() })
        assertEquals(DisplayState.DISPLAYED, db { it.getState(mid) })
        // Showing the notification turns the state to DISPLAYED and the feedback reason to
        // CONSUMED.
        assertEquals(FailReason.CONSUMED.value, db { it.getInt("feedback", "lfbid", mid, "") })
    }

    @Test
    fun aCampaignCappedOnlyPerHourIsShownBelowItsCap() {
        // fcHours and fcHourLimit set only an hourly cap, and this first showing is under it.
        showNotification("basic") { put("fcHours", 1).put("fcHourLimit", 3) }
        assertEquals(DisplayState.DISPLAYED, db { it.getState(mid) })
    }

    @Test
    fun clickOpensLinkAndIsRecordedWhenNotificationGoes() {
        val notification = showNotification()
        // Tapping the body opens its URL with ACTION_VIEW.
        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.com/tools"), opened.data)
        // The click alone does not end the record. Removing the notification and running the
        // cleared-check alarm moves the state to GONE, with reason CLICKED.
        notifications.cancelAll()
        runAlarm(MarketingActionType.CHECK_NOTIFICATION_CLEARED)
        assertEquals(DisplayState.GONE, db { it.getState(mid) })
        assertEquals(FailReason.CLICKED.value, db { it.getInt("feedback", "lfbid", mid, "") })
    }

    @Test
    fun ignoreButtonClearsAndRecordsIgnored() {
        // actions[1] is Later, the button with the ignore action, and its intent must name the
        // message.
        val later = showNotification().actions[1].actionIntent
        assertNotNull(shadowOf(later).savedIntent.getStringExtra("mid"))
        later.send()
        // The broadcast is handled on the main looper, which is idled before the database is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(DisplayState.GONE, db { it.getState(mid) })
        assertEquals(FailReason.IGNORED.value, db { it.getInt("feedback", "lfbid", mid, "") })
    }

    @Test
    fun consumedFeedbackOfRandomlyTimedMarketingUploadsAtOnce() {
        // put mutates the same userData object, so the two stored strings differ only in random:
        // 30 versus 0.
        val userData = JSONObject().put("marketingType", "2").put("validEnd", System.currentTimeMillis() + 86_400_000)
        db { it.upsert("spread", userData.put("random", 30).toString(), "marketing"); it.upsert("fixed", userData.put("random", 0).toString(), "marketing") }
        // With random 30, CONSUMED feedback is given upload type 3. With random 0 it is given 2.
        assertEquals(3, FeedbackManager.selectUploadType(app, "spread", FailReason.CONSUMED))
        assertEquals(2, FeedbackManager.selectUploadType(app, "fixed", FailReason.CONSUMED))
    }

    @Test
    fun trackerRecordsClickOfOwnMessageOnceAndReportsUsageOnlyWithPushToken() {
        // A stored message already DISPLAYED, named by the intent's extras, with this app as
        // sender.
        db { it.upsert(mid, "{}", "test"); it.setState(mid, DisplayState.DISPLAYED) }
        val intent = Intent().putExtra("com.samsung.android.sdk.smp.EXTRA_FEEDBACK_PATH", "/v3/feedback")
            .putExtra("com.samsung.android.sdk.smp.EXTRA_SENDER_PACKAGE", app.packageName)
            .putExtra("com.samsung.android.sdk.smp.EXTRA_MID", mid)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java, intent).get()
        val tracker = ActivityTracker()
        val scheduler = app.getSystemService(android.app.job.JobScheduler::class.java)!!
        // Starting the activity records the click: state GONE, reason CLICKED.
        tracker.onActivityStarted(activity)
        assertEquals(DisplayState.GONE, db { it.getState(mid) })
        assertEquals(FailReason.CLICKED.value, db { it.getInt("feedback", "lfbid", mid, "") })
        // Jobs are cleared before each stop, so only a job scheduled by that stop can be seen.
        scheduler.cancelAll()
        tracker.onActivityStopped(activity)
        // With no ptype stored, stopping schedules no SDK job.
        assertEquals(null, scheduler.getPendingJob(PushMessageUtils.SDK_JOB_ID))
        // With ptype set, the next stop schedules the upload job.
        SmpPreferences.getInstance(app).putString("ptype", "fcm")
        tracker.onActivityStarted(activity)
        scheduler.cancelAll()
        tracker.onActivityStopped(activity)
        assertNotNull(scheduler.getPendingJob(PushMessageUtils.SDK_JOB_ID))
        // The activity started twice, yet only one feedback entry was stored.
        assertEquals(1, org.json.JSONArray(db { it.getString("feedback", "feedbacks", mid, "") }).length())
    }
}
