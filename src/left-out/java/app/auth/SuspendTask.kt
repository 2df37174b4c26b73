/*
 * Runs one of seven suspend blocks, chosen by kind, against target, in the form of a two-argument
 * suspend lambda. create makes a fresh task of the same kind for a new completion and casts target
 * to the type that kind expects. invoke runs that fresh task's invokeSuspend once with Unit. Each
 * block first rethrows a failed result and then does its work: kind 0 refreshes the tokens over
 * HTTP, 1 and 4 start further coroutines from view models, and 2 opens a text classification
 * session. Kind 3 updates a text source, 5 reads the app version name, and any other kind
 * maintains a disk cache.
 */
package app.auth

import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import androidx.lifecycle.L
import app.classroom2.ClassroomFetchCoroutine
import app.classroom2.StudentViewModel
import app.keyset.KeysetConfig
import login.LoginFlowCoroutine
import login.LoginViewModel
import logging.AppLogger
import appinfo.AppVersionSource
import cache.DiskCache
import config.ApiConfig
import continuation.Continuation
import coroutines.SuspendLambda
import app.device2.NetworkConfig
import http.FormContent
import http.UrlBuilder
import logging.LogWriter
import org.json.JSONObject
import results.ResultChecks
import runtime.UnexpectedStateException
import sinks.DiscardingSink
import sinks.Sinks
import strings.StringFormatter
import tasks.TaskLauncher
import tasks.TaskScope
import textclass.TextClassifierHolder
import textinput.CharSequenceSource
import java.io.IOException

/**
 * Suspend blocks run on a coroutine; [kind] selects the block and [target] is the object it works on.
 *
 * Kind 0 refreshes the session through the refresh token endpoint and returns the new access token,
 * or null if the refresh failed.
 */
class SuspendTask(val target: Any?, completion: Continuation?, val kind: Int) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The cast throws ClassCastException when target does not match the kind, so a task built with
     * the wrong pairing fails here rather than inside invokeSuspend; the value argument is not
     * used.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        return when (kind) {
            0 -> SuspendTask(target as TokenHolder, completion, 0)
            1 -> SuspendTask(target as LoginViewModel, completion, 1)
            2 -> SuspendTask(target as TextClassifierHolder, completion, 2)
            3 -> SuspendTask(target as CharSequenceSource, completion, 3)
            4 -> SuspendTask(target as StudentViewModel, completion, 4)
            5 -> SuspendTask(target as AppVersionSource, completion, 5)
            else -> SuspendTask(target as DiskCache, completion, 6)
        }
    }

    /**
     * p1 must be a TaskScope and p2 a Continuation, or the casts throw; the scope goes to create
     * only to fill its first parameter.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val scope = p1 as TaskScope
        val completion = p2 as Continuation
        return when (kind) {
            0 -> (create(scope, completion) as SuspendTask).invokeSuspend(Unit)
            // Kinds 1, 3 and 4 drop the block's value and return Unit, while kinds 0, 2, 5 and the
            // cache kind return whatever invokeSuspend produced.
            1 -> {
                val task = create(scope, completion) as SuspendTask
                task.invokeSuspend(Unit)
                Unit
            }
            2 -> (create(scope, completion) as SuspendTask).invokeSuspend(Unit)
            3 -> {
                val task = create(scope, completion) as SuspendTask
                task.invokeSuspend(Unit)
                Unit
            }
            4 -> {
                val task = create(scope, completion) as SuspendTask
                task.invokeSuspend(Unit)
                Unit
            }
            5 -> (create(scope, completion) as SuspendTask).invokeSuspend(Unit)
            else -> (create(scope, completion) as SuspendTask).invokeSuspend(Unit)
        }
    }

    /**
     * No branch suspends, so each branch's value is the final result: kind 0 gives the new access
     * token or null, kind 2 the session, kind 5 the version name, and the others Unit.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> {
                val holder = target as TokenHolder
                val tokenManager = holder.tokenManager
                // A failed result from the previous step is rethrown here, before any network work
                // starts.
                ResultChecks.throwOnFailure(result)
                var newAccessToken: String? = null
                try {
                    val refreshToken = tokenManager.encryptedPrefs.getString("refresh_token", null)
                    // A missing or empty stored refresh token skips the request entirely, and the
                    // block returns null.
                    if (refreshToken != null && refreshToken.length != 0) {
                        val urlBuilder = UrlBuilder()
                        urlBuilder.parse(null, ApiConfig.baseUrl)
                        val baseUrl = urlBuilder.build()
                        LogWriter.debug("Base URL resolved: $baseUrl")
                        // A null result means the path could not be resolved against the base URL;
                        // the block then logs a warning and returns null.
                        val refreshUrl = baseUrl.resolveBuilder("api/v1/login")?.build()
                        if (refreshUrl == null) {
                            LogWriter.warn("Failed to resolve refresh URL from base URL")
                        } else {
                            LogWriter.debug("Refreshing token at URL: $refreshUrl")
                            // The form fields go into the builder in order, and the names and
                            // values lists it collects are paired by index into the form body.
                            val formBuilder = NetworkConfig(7).apply {
                                add("grant_type", "refresh_token")
                                add("refresh_token", refreshToken)
                                add("client_type", "android")
                                add("client_id", "YOUR_CLIENT_ID")
                            }
                            val formBody = FormContent(
                                formBuilder.names as ArrayList<String>,
                                formBuilder.values as ArrayList<String>
                            )

                            val request = KeysetConfig(2).apply {
                                url = refreshUrl
                                method("POST", formBody)
                            }.build()

                            LogWriter.info("Sending refresh token request...")
                            // The call is synchronous, so this thread waits until the endpoint
                            // answers or the 30 second connect or read limit set in TokenHolder
                            // runs out.
                            val response = holder.httpClient.value.newCall(request).execute()
                            val body = response.body
                            val statusCode = response.code

                            LogWriter.info("Refresh token response code: $statusCode")

                            // Only a successful status reads the body as JSON; every other status
                            // goes to the failure branch below.
                            if (response.isSuccessful()) {
                                val responseBody = body?.string()
                                if (responseBody != null && responseBody.length != 0) {
                                    val json = JSONObject(responseBody)
                                    // isNull is true both for a missing key and for an explicit
                                    // JSON null, so {"error": null} counts as no error and the
                                    // token fields are read instead.
                                    val error: String? = if (json.isNull("error")) null else json.optString("error", null)

                                    if (error != null && error.length != 0) {
                                        LogWriter.warn(
                                            "Token refresh error in response body: " + error + " - " +
                                                json.optString("error_description", "")
                                        )

                                        // invalid_grant and invalid_token mean the refresh token is no longer valid
                                        if (error.equals("invalid_grant", ignoreCase = true) ||
                                            error.equals("invalid_token", ignoreCase = true)) {
                                            LogWriter.info("Refresh token is invalid ($error), clearing session and navigating to onboarding")
                                            tokenManager.clearSession()
                                            tokenManager.notifySessionExpired()
                                        }
                                    } else {
                                        // This uses the same null handling as for error; an access
                                        // token of "" counts as missing, and nothing is saved.
                                        val accessToken: String? = if (json.isNull("access_token")) null else json.optString("access_token", null)
                                        val rotatedRefreshToken: String? = if (json.isNull("refresh_token")) null else json.optString("refresh_token", null)

                                        if (accessToken != null && accessToken.length != 0) {
                                            // When the reply carries no new refresh token, the one
                                            // just sent is stored again; for example, a reply with
                                            // only access_token keeps the old refresh token
                                            // alongside the new access token.
                                            tokenManager.saveTokens(accessToken, rotatedRefreshToken ?: refreshToken)
                                            LogWriter.info("Token refresh successful, new access token saved")
                                            newAccessToken = accessToken
                                        } else {
                                            LogWriter.warn("No access token in refresh response")
                                        }
                                    }
                                } else {
                                    LogWriter.warn("Empty response body from refresh endpoint")
                                }
                            } else {
                                // Reading the body here consumes it for the log line; the block's
                                // result stays null for every unsuccessful status.
                                LogWriter.warn("Token refresh failed: " + statusCode + " - " + body?.string())

                                // A 403 keeps the stored tokens and only emits a licence event; a
                                // status such as 500 neither clears nor emits, and the block just
                                // returns null.
                                if (statusCode == 403) {
                                    LogWriter.info("Refresh API returned 403 INVALID_LICENSE, navigating to license verification screen")
                                    // 403 INVALID_LICENSE: navigate to license verification
                                    AppLogger.tree.info("notifyLicenseExpired called - license expired, navigating to license verification screen")
                                    // The flow has no replay and one extra buffer slot, so tryEmit
                                    // never suspends, and with no collector the event is dropped.
                                    tokenManager._licenseExpiredEvents.tryEmit(Unit)
                                } else if (statusCode == 401 || statusCode == 400) {
                                    LogWriter.info("Refresh API returned $statusCode, clearing session and navigating to onboarding")
                                    // 400/401: Session information is removed and navigate to onboarding screen
                                    tokenManager.clearSession()
                                    tokenManager.notifySessionExpired()
                                }
                            }
                        }
                    } else {
                        AppLogger.tree.info("No refresh token available, cannot refresh")
                    }
                } catch (e: Exception) {
                    // Any exception from the request, from reading the body or from parsing the
                    // JSON ends here; it is logged, and the block returns null unless the save had
                    // already completed.
                    val message = StringFormatter.concatChecked("Error during token refresh: ", e.message, "msg")
                    AppLogger.tree.error(e, message)
                }
                newAccessToken
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                val viewModel = target as LoginViewModel
                // Hands a LoginFlowCoroutine for the same view model to TaskLauncher.launch; this
                // block's own value is Unit.
                TaskLauncher.launch(L.h(viewModel), null, null, LoginFlowCoroutine(viewModel, null, 1), 3)
                Unit
            }
            2 -> {
                ResultChecks.throwOnFailure(result)
                val holder = target as TextClassifierHolder
                val context = holder.context
                val widgetKind = holder.widgetKind
                val manager = context.getSystemService(TextClassificationManager::class.java)
                // Ordinal 0 maps to "edittext" and 1 to "textview"; a widget kind with any other
                // ordinal throws UnexpectedStateException before a session is created.
                val widgetType = when (widgetKind.ordinal) {
                    0 -> "edittext"
                    1 -> "textview"
                    else -> throw UnexpectedStateException(0)
                }
                val session = manager.createTextClassificationSession(
                    TextClassificationContext.Builder(context.packageName, widgetType).build()
                )
                // The new session is both stored on the holder and returned as the block's value.
                holder.session = session
                session
            }
            3 -> {
                ResultChecks.throwOnFailure(result)
                (target as CharSequenceSource).update()
                Unit
            }
            4 -> {
                ResultChecks.throwOnFailure(result)
                val viewModel = target as StudentViewModel
                // The refresh and the three loads each read viewModel.selectedId again, so they
                // act on the same selection only if it does not change between calls.
                StudentViewModel.refresh(viewModel, viewModel.selectedId, false, false, null, 14)
                viewModel.loadOverview(viewModel.selectedId)
                viewModel.loadMembers(viewModel.selectedId)
                viewModel.loadActivity(viewModel.selectedId)
                val detailId = viewModel.detailId
                // The fetch coroutine gets detailId, read once just before launching.
                TaskLauncher.launch(L.h(viewModel), null, null, ClassroomFetchCoroutine(viewModel, detailId, null), 3)
                Unit
            }
            5 -> {
                ResultChecks.throwOnFailure(result)
                val context = (target as AppVersionSource).context
                val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                // A null versionName becomes an empty string, so this kind never returns null.
                versionName ?: ""
            }
            else -> {
                ResultChecks.throwOnFailure(result)
                val cache = target as DiskCache
                // Trims the cache and rebuilds the journal once enough operations have piled up
                synchronized(cache.lock) {
                    // An uninitialized or closed cache is left untouched; the return leaves
                    // invokeSuspend with Unit and releases the lock.
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }
                    try {
                        cache.trimToSize()
                    } catch (e: IOException) {
                        // A trim failure is only recorded in trimFailed; the journal check below
                        // still runs.
                        cache.trimFailed = true
                    }
                    try {
                        // The journal is rebuilt once operationCount reaches 2000; at 1999 nothing
                        // happens.
                        if (cache.operationCount >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (e: IOException) {
                        cache.rebuildFailed = true
                        // After a failed rebuild, the flag is set and the journal writer is
                        // replaced by a buffered DiscardingSink.
                        cache.journalWriter = Sinks.buffer(DiscardingSink())
                    }
                }
                Unit
            }
        }
    }
}
