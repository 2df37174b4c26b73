/*
 * Checks that Robolectric starts the manifest's TalriVelApplication with the production URL.
 * onCreate is then run again after DEV and French are saved in two preference files. The second
 * start must take the dev URL, derive the host without its trailing slash, and set the default
 * locale. It must also plant exactly one Timber tree, which is why uprootAll clears the first
 * start's tree beforehand.
 */
package com.samsung.android.classcontrols.app

import android.content.Context
import app.device2.NetworkConfig
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(AppTestRunner::class)
class TalriVelApplicationTest {

    @Test
    fun startsThroughTheManifestWithTheSavedEnvironmentAndLanguage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TalriVelApplication)
        assertEquals(NetworkConfig.prodBaseUrl, NetworkConfig.baseUrl)

        NetworkConfig.devBaseUrl = "http://127.0.0.1:8080/"
        app.getSharedPreferences("talrivel_prefs", Context.MODE_PRIVATE).edit()
            .putString("selected_environment", "DEV").commit()
        app.getSharedPreferences("talrivel_preferences", Context.MODE_PRIVATE).edit()
            .putString("selected_language", "fr").commit()
        Timber.uprootAll()
        app.onCreate()

        assertEquals("http://127.0.0.1:8080/", NetworkConfig.baseUrl)
        assertEquals("http://127.0.0.1:8080", NetworkConfig.host)
        assertEquals("fr", Locale.getDefault().language)
        assertEquals(1, Timber.treeCount)
    }
}
