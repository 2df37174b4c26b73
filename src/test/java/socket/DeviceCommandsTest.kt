/*
 * Sends teacher commands (LOCK, FOCUS, MUTE, CLASS_END) through a StudentDevice's backend. Each
 * test checks both the effect on the device and the ACK or NACK the device returns for the
 * operation id. Device effects are read from the device-management fakes: the pro-kiosk state and
 * strings, the hidden lock-screen item value, the prevent-start blocklist and UserManager
 * restrictions. Activities that commands start are taken with nextStartedActivity. Where their
 * closing matters, they are brought up with show so that finishing can be observed.
 */
package socket

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.UserManager
import app.devicepolicy.ForceStopPolicy
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.talrivel.feature.devicecontrol.presentation.FocusWebViewActivity
import com.samsung.android.talrivel.feature.devicecontrol.presentation.LockScreenActivity
import focusmode.FocusModeRestrictions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** The teacher's device commands, sent from the backend stand-in, reach the device and are answered. */
@RunWith(AppTestRunner::class)
class DeviceCommandsTest {
    private val device = StudentDevice()
    /**
     * The same pro-kiosk manager instance is read across each test to follow the kiosk state.
     */
    private val proKiosk = CustomDeviceManager.getInstance().proKioskManager
    private val userManager = device.app.getSystemService(UserManager::class.java)!!

    @After
    fun tearDown() = device.close()

    /** Waits for the focus restrictions, which are applied on their own thread. */
    private fun restrictionsApplied() = FocusModeRestrictions.executor.submit {}.get()

    @Test
    fun lockShowsTheLockScreenInKioskModeAndUnlockClosesIt() {
        // command returns the operation id. The lock screen receives that id, and the answer is
        // matched by it.
        val lock = device.command("LOCK", "true")
        val started = device.nextStartedActivity()
        assertEquals(LockScreenActivity::class.java.name, started.component!!.className)
        assertEquals(listOf(lock, StudentDevice.CLASS_ID, device.user.id), listOf("operationId", "classId", "senderId").map { started.getStringExtra(it) })
        assertTrue(proKiosk.proKioskState)
        // The kiosk string at id 111 names the mode: LOCKED_DEVICE here, and FOCUS_MODE or
        // WEB_VIEW in the focus tests.
        assertEquals("LOCKED_DEVICE", proKiosk.getProKioskString(111))
        // The lock screen is shown before the answer is read, and its instance is kept to watch it
        // finish on unlock.
        val screen = device.show(LockScreenActivity::class.java, started)
        assertEquals("ACK", device.answer(lock))

        val unlock = device.command("LOCK", "false")
        assertEquals("ACK", device.answer(unlock))
        // The lock screen closes after the ACK, not with it, so the test waits for it.
        device.waitFor("the lock screen to close") { screen.isFinishing }
        assertFalse(proKiosk.proKioskState)
    }

    @Test
    fun focusKeepsTheStudentInTheTeachersAppOnItsPageUntilItEnds() {
        // Both packages are installed so the focus app is found and the game is present for the
        // blocklist.
        listOf("com.android.chrome", "com.example.game").forEach { name -> shadowOf(device.app.packageManager).installPackage(PackageInfo().apply { packageName = name }) }
        // Held as one list object, so the later emptiness check relies on the policy changing it
        // in place.
        val blocked = EnterpriseDeviceManager.getInstance(device.app).applicationPolicy.preventStartBlackList
        // This app's launcher, which the end of the focus mode starts again.
        val launcher = ComponentName(device.app, "com.samsung.android.classcontrols.app.ClassControlActivity")
        // Registered with a MAIN and LAUNCHER filter so the end of focus can resolve it and start
        // it.
        shadowOf(device.app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(device.app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val focus = device.command("FOCUS", """{"app":"CHROME","url":"example.org"}""")
        assertEquals("ACK", device.answer(focus))
        val browser = device.nextStartedActivity()
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.org", "com.android.chrome"), listOf(browser.action, browser.dataString, browser.`package`))
        // com.android.chrome becomes the kiosk home activity while focus lasts.
        assertEquals(listOf(true, "com.android.chrome", "FOCUS_MODE"), listOf(proKiosk.proKioskState, proKiosk.homeActivity, proKiosk.getProKioskString(111)))
        // Restrictions run on their own executor, so queued work is drained before asserting.
        restrictionsApplied()
        // The hidden lock-screen item value is 1023 during focus and 0 once focus ends.
        assertEquals(1023, CustomDeviceManager.getInstance().systemManager.hiddenLockScreenItems)
        assertEquals(listOf(true, false), listOf("com.example.game" in blocked, "com.android.chrome" in blocked))

        // An empty payload ends focus.
        val end = device.command("FOCUS", "{}")
        assertEquals("ACK", device.answer(end))
        assertFalse(proKiosk.proKioskState)
        assertEquals(launcher, device.nextStartedActivity().component)
        restrictionsApplied()
        assertEquals(0, CustomDeviceManager.getInstance().systemManager.hiddenLockScreenItems)
        assertTrue(blocked.isEmpty())
    }

    @Test
    fun focusInAnAppThatIsNotInstalledIsRefused() {
        val focus = device.command("FOCUS", """{"app":"KAHOOT","url":"kahoot.it"}""")
        // An app key whose package is not installed is answered NACK, and kiosk mode stays off.
        assertEquals("NACK", device.answer(focus))
        assertFalse(proKiosk.proKioskState)
    }

    @Test
    fun focusOnAPageShowsOnlyThatPageUntilItEnds() {
        val focus = device.command("FOCUS", """{"url":"example.org/quiz"}""")
        val started = device.nextStartedActivity()
        assertEquals(FocusWebViewActivity::class.java.name, started.component!!.className)
        assertEquals("https://example.org/quiz", started.getStringExtra("url"))
        assertEquals(listOf(true, "WEB_VIEW"), listOf(proKiosk.proKioskState, proKiosk.getProKioskString(111)))
        val page = device.show(FocusWebViewActivity::class.java, started)
        assertEquals("ACK", device.answer(focus))

        // Empty app and url strings end focus, just as an empty object does.
        val end = device.command("FOCUS", """{"app":"","url":""}""")
        assertEquals("ACK", device.answer(end))
        device.waitFor("the page to close") { page.isFinishing }
        assertFalse(proKiosk.proKioskState)
    }

    @Test
    fun muteAndUnmute() {
        assertEquals("ACK", device.answer(device.command("MUTE", "true")))
        assertTrue(userManager.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME))
        assertEquals("ACK", device.answer(device.command("MUTE", "false")))
        assertFalse(userManager.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME))
    }

    @Test
    fun onlyTheEndOfTheStudentsClassReleasesTheDevice() {
        device.command("LOCK", "true")
        device.nextStartedActivity()
        ForceStopPolicy(device.kiosk).applyForceStopBlocklist(true)
        // A CLASS_END for another class id changes nothing: the next command is still answered,
        // and the kiosk stays on.
        device.command("CLASS_END", "", classId = "another-class")
        assertEquals("ACK", device.answer(device.command("MUTE", "true")))
        assertTrue(proKiosk.proKioskState)

        device.command("CLASS_END", "")
        // The release is detected through the mute restriction being lifted. The kiosk, force-stop
        // blocklist and stored class id are checked afterwards.
        device.waitFor("the release") { !userManager.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME) }
        assertFalse(proKiosk.proKioskState)
        assertTrue(EnterpriseDeviceManager.getInstance(device.app).applicationPolicy.forceStopBlackList.isEmpty())
        // After the release, the socket's class id is empty.
        assertEquals("", device.socket.getClassId())
    }
}
