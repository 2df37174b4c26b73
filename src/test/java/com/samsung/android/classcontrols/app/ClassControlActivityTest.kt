package com.samsung.android.classcontrols.app

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.device2.NetworkConfig
import backend.BackendServer
import keystore.FakeAndroidKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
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
        backend.close()
    }

    private fun launch(intent: Intent? = null): ClassControlActivity {
        controller = Robolectric.buildActivity(ClassControlActivity::class.java, intent).setup()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return controller.get()
    }

    @Test
    fun launcherShowsOnboardingFirstWithItsMenuAndAsksForNotifications() {
        val activity = launch()
        assertEquals("onboarding", activity.navigator.navController?.currentDestination?.route)
        assertEquals(1001, shadowOf(activity).lastRequestedPermission.requestCode)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertNotNull(activity.supportActionBar)
    }
}
