package app.device2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import android.os.Handler
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.core.net.toUri
import logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

object SystemUtils {

    /**
     * Detects the device's current network type.
     *
     * @param context Application/Activity context.
     * @return NetworkType (WIFI, MOBILE, or UNKNOWN).
     */
    fun currentNetworkType(context: Context): NetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities both yield UNKNOWN.
        val network = cm.activeNetwork ?: return NetworkType.UNKNOWN
        val networkCapabilities = cm.getNetworkCapabilities(network) ?: return NetworkType.UNKNOWN

        // WiFi is checked first, so a network with both transports counts as WIFI. Any other
        // transport, such as ethernet, gives UNKNOWN.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            else -> NetworkType.UNKNOWN
        }
    }

    /**
     * Maps known app keys to their package names.
     *
     * Unknown keys return as-is.
     */
    fun resolvePackage(pkgName: String): String {
        // Keys match exactly and case-sensitively. Any other string is returned unchanged as a
        // package name.
        return when (pkgName) {
            "SAMSUNG_NOTES" -> "com.samsung.android.app.notes"
            "CHROME" -> "com.android.chrome"
            "SAMSUNG_INTERNET" -> "com.sec.android.app.sbrowser"
            "QUICK_SHARE" -> "com.samsung.android.app.sharelive"
            "GOOGLE_CLASSROOM" -> "com.google.android.apps.classroom"
            "GOOGLE_SHEET" -> "com.google.android.apps.docs.editors.sheets"
            "GOOGLE_DOCS" -> "com.google.android.apps.docs.editors.docs"
            "GOOGLE_SLIDE" -> "com.google.android.apps.docs.editors.slides"
            "GOOGLE_MAPS" -> "com.google.android.apps.maps"
            "GOOGLE_DRIVE" -> "com.google.android.apps.docs"
            "GOOGLE_CALENDAR" -> "com.google.android.calendar"
            "GOOGLE_MEET" -> "com.google.android.apps.tachyon"
            "CANVA" -> "com.canva.editor"
            "MIRICANVAS" -> "com.miridih.miricanvas"
            "READINGS" -> "com.spindle.tapas"
            "I_SCREAM" -> "com.homelearn.iscreamcraft"
            "KAHOOT" -> "no.mobitroll.kahoot.android"
            "CLASSUM" -> "com.classumreactnativeapp.android"
            "CLASSTING" -> "com.Classting"
            "PADLET" -> "com.wallwisher.Padlet"
            "MS_EDGE" -> "com.microsoft.emmx"
            else -> pkgName
        }
    }

    /**
     * Retrieves the current battery percentage.
     *
     * @param context Required to read the sticky battery intent when intent is null; null yields 100.
     * @param intent Optional ACTION_BATTERY_CHANGED intent.
     * @return Battery level as an integer percentage, never below 0.
     */
    fun batteryLevel(context: Context?, intent: Intent? = null): Int {
        // Without a context the level reads as full, 100.
        if (context == null) return 100

        // A null receiver returns the current sticky battery intent without registering anything.
        val batteryIntent = intent ?: context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryIntent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

        // Integer division truncates: level 3 of scale 5 gives 60, and level 57 of scale 100 gives
        // 57. Missing extras default to -1, and a negative result is clamped to 0.
        val batteryPct = level * 100 / scale

        return maxOf(batteryPct, 0)
    }

    /**
     * Highlights all occurrences of a search query inside a text string.
     *
     * Behavior:
     * - Case-insensitive matching.
     * - Styles matches with the given color and a font weight.
     * - If query is blank → returns plain text.
     *
     * @param text The full text to process.
     * @param searchQuery Query substring to highlight.
     * @param color Highlight color.
     *
     * @return AnnotatedString with highlight styling applied.
     */
    fun highlightMatches(text: String, searchQuery: String, color: Color): AnnotatedString {
        // A whitespace-only query also counts as blank.
        if (searchQuery.isBlank()) return AnnotatedString(text)

        return buildAnnotatedString {
            val indices = mutableListOf<Int>()

            // Searching runs on lowercased copies, while slices are cut from the original text, so
            // the output keeps its case.
            val textLower = text.lowercase()
            val queryLower = searchQuery.lowercase()

            var idx = 0
            while (idx < text.length) {
                val found = textLower.indexOf(queryLower, idx)
                if (found == -1) break

                indices.add(found)
                // The search resumes after each match, so matches never overlap. For example,
                // "aaaa" with query "aa" gives matches at 0 and 2.
                idx = found + queryLower.length
            }

            if (indices.isEmpty()) {
                append(text)
            } else {
                var last = 0

                indices.forEach { index ->
                    if (index > last) append(text.substring(last, index))

                    val style = SpanStyle(color = color, fontWeight = FontWeight.Bold)
                    // The builder's length equals the match index here, because all text before
                    // the match has already been appended.
                    addStyle(style, length, length + searchQuery.length)

                    append(text.substring(index, index + searchQuery.length))

                    last = index + searchQuery.length
                }

                if (last < text.length) append(text.substring(last))
            }
        }
    }

    /**
     * Launches a browser with a given URL.
     */
    fun openUrlInBrowser(context: Context, packageName: String, url: String): Boolean {
        // Any exception from building or starting the intent is logged and returned as false.
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // Set the package to force specific browser
                if (packageName.isNotEmpty()) {
                    setPackage(packageName)
                }

                // This extra is set even when packageName is empty.
                putExtra("com.android.browser.application_id", packageName)

                // Start in a new task and clear activities above the target
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }

            // This browser is started with a short delay
            if (packageName == "com.sec.android.app.sbrowser") {
                val handler = Handler(context.mainLooper)
                handler.postDelayed({ context.startActivity(intent) }, 200)
            } else {
                context.startActivity(intent)
            }

            AppLogger.d("Launched browser: $packageName with URL: $url")
            true

        } catch (e: Exception) {
            AppLogger.e("Failed to launch browser: ${e.message}")
            false
        }
    }

    fun openUrl(context: Context, url: String) {
        // Finds which app handles a plain http link by default. MATCH_DEFAULT_ONLY keeps only
        // activities that accept the default category.
        val defaultPackage = context.packageManager.resolveActivity(
            Intent(Intent.ACTION_VIEW, "http://".toUri()),
            PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName

        if (defaultPackage == null || !openUrlInBrowser(
                context,
                defaultPackage,
                url
            )
        ) {
            // With no resolved handler, or when launching it fails, a browsable intent is started
            // directly. An exception here reaches the caller.
            val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(browserIntent)
        }
    }

    /**
     * Shows a localized Toast message.
     */
    fun showToast(context: Context, messageResId: Int) {
        // Create localized context for Toast
        val localizedContext = LocaleHelper.createLocalizedContext(context)

        // Both the Toast and its text use the localized context, so the message follows the app's
        // locale.
        Toast.makeText(localizedContext, localizedContext.getString(messageResId), Toast.LENGTH_LONG).show()
    }

    /**
     * Runs [block], retrying it up to [times] attempts in total.
     *
     * Behavior:
     * - Runs [block] immediately.
     * - On failure with an exception accepted by [shouldRetry] → waits [delayMs] of the
     *   next attempt number (starting at 1) and retries.
     * - On [CancellationException] or a rejected exception → immediately rethrows.
     * - The last attempt runs unguarded, so its exception surfaces as is.
     *
     * @param times Maximum attempts (including the first).
     * @param delayMs Delay in milliseconds before the given retry number.
     * @param shouldRetry Predicate that filters whether the exception is retryable.
     * @param block Suspended function to retry.
     *
     * @return The successful result.
     */
    suspend fun <T> retry(
        times: Int,
        delayMs: (attempt: Int) -> Long,
        shouldRetry: (throwable: Exception) -> Boolean = { true },
        block: suspend () -> T,
    ): T {
        // With times = 3, attempts 1 and 2 are guarded and wait delayMs(1) and then delayMs(2)
        // after failing. Attempt 3 runs unguarded. A times value of 1 or less skips the loop and
        // runs block once.
        repeat(times - 1) { attempt ->
            try {
                return block()
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled caller stops instead of retrying.
                if (e is CancellationException || !shouldRetry(e)) throw e
            }

            delay(delayMs(attempt + 1))
        }

        return block()
    }

    /**
     * Check if package name is installed in the device
     * @param context [Context] used to get the [PackageManager]
     * @param packageName [String] - package name to check
     */
    suspend fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager

        return try {
            coroutineScope {
                // Matches the exact package name. On newer Android versions, only packages visible
                // to this app are listed.
                pm.getInstalledApplications(PackageManager.GET_META_DATA).any { it.packageName == packageName }
            }
        } catch (_: PackageManager.NameNotFoundException) {
            AppLogger.d("Unknown App (${packageName})")

            false
        }
    }
}
