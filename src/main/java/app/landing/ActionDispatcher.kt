// One class under this name serves two callers. The landing screen's view model uses it to run
// LandingRepository requests (executeSafeRequest, executeRequest). The push SDK's notification
// code uses it, as a stand-in for the maker's push SDK landing intents, to build the activity
// intent that a marketing click action opens (a URL, an app, or an explicit intent), through the
// SDK's action handler (app.smp.util.SmpUtils) for redirection and click feedback extras.
package app.landing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.device2.Failure
import app.device2.Result
import app.device2.Success
import app.error.OperationException
import app.network.SmpPreferences
import app.smp.util.SmpUtils
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import landing.api.LandingRepository
import logging.AppLogger
import marketing.ClickAction

class ActionDispatcher(@JvmField val kind: Int, val repository: LandingRepository?) {

    constructor(kind: Int) : this(kind, null)

    /**
     * This is the constructor that injection uses; it fixes kind at 0.
     */
    @Inject
    constructor(repository: LandingRepository) : this(0, repository)

    /**
     * Runs [request] and hands its data to [onSuccess], or its error to [onError]; an exception
     * thrown by the request counts as its error.
     */
    suspend fun <T> executeSafeRequest(
        request: suspend () -> Result<T>,
        onSuccess: suspend (T) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // A returned Failure and a thrown exception both end in onError, so callers handle a
        // single error path.
        val result = try {
            request()
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than wrapped, so a cancelled coroutine stops instead
            // of reporting a failure through onError.
            throw e
        } catch (e: Exception) {
            Failure(e)
        }
        when (result) {
            is Success -> onSuccess(result.data)
            is Failure -> onError(result.error)
        }
    }

    /** Runs [block] for its effect on the server; a failed result is only logged. */
    suspend fun executeRequest(block: suspend () -> Any?) {
        // Unlike executeSafeRequest, an exception thrown by block is not caught and reaches the
        // caller. A Failure whose error is not an Exception is logged with the message null.
        val result = block()
        if (result is Failure<*>) AppLogger.error("Request failed: ${(result.error as? Exception)?.message}")
    }

    /**
     * Null when the action has no target, or when strict and no activity takes the intent.
     * contentId is 1 for the body and 2 to 4 for buttons.
     */
    @Throws(OperationException::class)
    fun getLandingIntent(
        context: Context, mid: String?, contentId: Int, action: ClickAction?, strict: Boolean,
        isButton: Boolean, isPLink: Boolean,
    ): Intent? {
        // The safe call covers both a null action and a null type, and after it action.type is
        // known to be non-null.
        if (action?.type == null) return null
        val base: Intent = when (action.type) {
            "url" -> {
                // A null or empty URL gives no intent; otherwise buildLandingUri adds the
                // referrer.
                if (TextUtils.isEmpty(action.url)) return null
                Intent(Intent.ACTION_VIEW, buildLandingUri(action.url, action))
            }
            "app" -> context.packageManager.getLaunchIntentForPackage(action.packageName) ?: return null
            "intent" -> Intent(if (TextUtils.isEmpty(action.action)) Intent.ACTION_VIEW else action.action).apply {
                // The package is always set, while the class name, data and extras are set only
                // when present.
                setPackage(action.packageName)
                if (!TextUtils.isEmpty(action.className)) setClassName(action.packageName, action.className)
                if (!TextUtils.isEmpty(action.data)) data = Uri.parse(action.data)
                action.extras?.let { putExtras(it) }
            }
            else -> return null
        }
        // In strict mode the check runs on base, before any redirect is built.
        if (strict && context.packageManager.queryIntentActivities(base, 0).isEmpty()) return null
        val handler = SmpUtils()
        // createIntent may wrap base in a redirect; when it returns null, base is used as it is,
        // and openLink is told which of the two was chosen.
        val redirect = handler.createIntent(context, mid, contentId, action, base, isPLink)
        val intent = redirect ?: base
        handler.openLink(context, mid, intent, action.type, redirect != null)
        handler.handleIntent(intent)
        return intent
    }

    companion object {
        @JvmStatic
        fun isNotWebUrl(url: String?): Boolean =
            url == null || !(url.startsWith("http://") || url.startsWith("https://"))

        /** The URL with the action's referrer added as the "referrer" parameter. */
        @JvmStatic
        fun buildLandingUri(url: String?, action: ClickAction?): Uri {
            val uri = Uri.parse(url)
            // The URI is returned unchanged when there is no action, no referrer or no web scheme.
            // Otherwise referrer=r is added as one more query parameter, after any query the URL
            // already has.
            if (action == null || TextUtils.isEmpty(action.referrerString) || isNotWebUrl(url)) return uri
            return uri.buildUpon().appendQueryParameter("referrer", action.referrerString).build()
        }

        /** The key that lets the landing page tell this device's click: smpid and message id. */
        @JvmStatic
        fun computeSmpKey(context: Context, mid: String?): String? {
            val smpId = SmpPreferences.getInstance(context).smpId
            // An empty or missing smp id gives null. Otherwise the id and the message id are
            // joined by an underscore: id "a" and mid "7" give "a_7", and a null mid gives
            // "a_null".
            return if (TextUtils.isEmpty(smpId)) null else smpId + "_" + mid
        }
    }
}
