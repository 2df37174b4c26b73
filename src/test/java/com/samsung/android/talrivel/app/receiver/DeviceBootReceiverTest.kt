package com.samsung.android.talrivel.app.receiver

import android.content.Intent
import android.os.Looper
import android.os.UserManager
import app.auth.TokenManager
import app.devicepolicy.ForceStopPolicy
import app.devicepolicy.VolumeMutePolicy
import com.samsung.android.classcontrols.app.ClassControlActivity
import com.samsung.android.classcontrols.app.TrampolineActivity
import com.samsung.android.knox.EnterpriseDeviceManager
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import keystore.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceBootReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var receiver: DeviceBootReceiver

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        receiver = DeviceBootReceiver()
        EntryPointAccessors.fromApplication(app, BootReceiverEntryPoint::class.java).injectBootReceiver(receiver)
    }

    private fun boot() = receiver.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

    private fun nextStartedActivity(): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    @Test
    fun signedInDeviceResumesTheStoredClass() {
        TokenManager(app).saveTokens("access", "refresh")
        receiver.settingsHelper.saveClass("c1", "P1")
        boot()
        assertEquals(ClassControlActivity::class.java.name, nextStartedActivity().component!!.className)
        val trampoline = nextStartedActivity()
        assertEquals(TrampolineActivity::class.java.name, trampoline.component!!.className)
        assertEquals(listOf("c1", "P1"), listOf("extra_boot_class_id", "extra_boot_participation_code").map { trampoline.getStringExtra(it) })
    }

    @Test
    fun signedOutDeviceIsReleased() {
        val kiosk = receiver.unlockDeviceUseCase.kioskController
        VolumeMutePolicy(kiosk).muteDevice()
        ForceStopPolicy(kiosk).applyForceStopBlocklist(true)
        val userManager = app.getSystemService(UserManager::class.java)!!
        val forceStopList = EnterpriseDeviceManager.getInstance(app).applicationPolicy.forceStopBlackList
        assertTrue(forceStopList.isNotEmpty())
        boot()
        repeat(200) {
            if (!userManager.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME) && forceStopList.isEmpty()) return
            Thread.sleep(20)
        }
        assertFalse(userManager.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME))
        assertTrue(forceStopList.isEmpty())
    }
}
