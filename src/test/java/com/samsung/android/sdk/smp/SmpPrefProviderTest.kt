/*
 * Checks the content provider that serves stored preferences through content URIs built from the
 * app's package name. A string written through SmpPreferences is read back by a query. An integer
 * written by an update is then seen by SmpPreferences. Paths the provider does not know return no
 * row, or report zero updated rows.
 */
package com.samsung.android.sdk.smp

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import app.network.PrefsStore
import app.network.SmpPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SmpPrefProviderTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private fun uri(path: String) = Uri.parse("content://${app.packageName}.smp.provider/$path")
    private fun read(path: String): String? =
        app.contentResolver.query(uri(path), null, null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }

    @Test
    fun providerServesStoredPreferencesToOtherProcesses() {
        // Both cached singletons are cleared so that preference storage starts fresh and no value
        // from another test can answer the queries below.
        PrefsStore.instance = null
        SmpPreferences.instance = null
        SmpPreferences.getInstance(app).putString("smpid", "s-1")
        assertEquals("s-1", read("pref_string/smpid"))
        // The integer key has not been written yet, so the query yields no value rather than a
        // default.
        assertNull(read("pref_integer/upload_fail_count"))
        assertEquals(1, app.contentResolver.update(uri("pref_integer/x"), ContentValues().apply {
            put("key", "upload_fail_count"); put("value", 4) }, null, null))
        // The value written through the provider's update is the one SmpPreferences returns, so
        // both paths share one store.
        assertEquals(4, SmpPreferences.getInstance(app).getInteger(0, "upload_fail_count"))
        // optin was never stored, yet the query answers the string "false" instead of no row. The
        // unset integer above behaves differently.
        assertEquals("false", read("pref_boolean/optin/false"))
        // A path outside the pref_ kinds updates nothing, and the provider reports 0 rows.
        assertEquals(0, app.contentResolver.update(uri("other/x"), ContentValues().apply { put("key", "k") }, null, null))
    }
}
