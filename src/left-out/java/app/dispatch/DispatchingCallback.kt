/*
 * Bundles many unrelated single-method callbacks into one class: each interface method switches on
 * the integer kind and casts payload to whatever that branch needs, so the kind and the payload
 * type must be chosen together or the cast throws ClassCastException. The branches cover container
 * factories, task cancellation, a screen-capture result for a join flow, SQLite upkeep of an event
 * store, reflective instance creation, a subscription sync check, a gzipped JSON upload over HTTP,
 * observer removal, a license result, a menu click, an update-fetch failure and window-inset
 * handling. No state is held beyond the two constructor values, so one instance can be called
 * repeatedly, and ordering rules live only inside single branches such as database transactions.
 */
package app.dispatch

import a2.g0_2
import a2.j0_2
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.classcontrols.app.TrampolineActivity
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import com.samsung.android.knox.license.LicenseResult
import com.samsung.android.knox.license.LicenseResultCallback
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o0.X_2
import sb.W_2
import y.t1_2
import A0.t_2
import app.admin.DeviceAdminSetup
import logging.AppLogger
import appupdate.domain.AppUpdateManager
import evnerex.ScreenShareJoinViewModel
import databinding.ToolbarComposeBinding
import knox.KnoxLicenseActivator

/**
 * Callback whose behaviour is selected by [kind]; [payload] is the object the selected behaviour works on.
 */
class DispatchingCallback(val kind: Int, val payload: Any?) :
    H5.e_2<Any?>, B4.f_2<Any?>, B4.d_2<Any?>, a2.k_2, t1_2, androidx.core.widget.t_2, e4.b_2<Any?>, e6.o<Any?>,
    j.b_2<Any?>, LicenseResultCallback, B4.e_2 {

    /**
     * Kind 1 acts as a constant provider and hands back payload untouched; every other kind treats
     * payload as the qualifier used to pull an Executor from the container, alongside a Context
     * and the other dependencies the container resolves.
     */
    override fun a(container: Da.c_2): Any? {
        when (kind) {
            1 -> return payload
            else -> {
                val executorQualifier = payload as H5.r_2
                return Q5.c_2(
                    container.a(Context::class.java) as Context,
                    (container.a(E5.g_2::class.java) as E5.g_2).c(),
                    container.j(H5.r_2.a(Q5.d_2::class.java)),
                    container.e(a6.c_2::class.java),
                    container.k(executorQualifier) as Executor,
                )
            }
        }
    }

    /**
     * The task argument is ignored. Kind 5 passes an Intent to Y5.y_2.b, kind 6 calls c(null) on
     * the payload's b, and any other kind cancels a ScheduledFuture with false, so a task already
     * running is not interrupted.
     */
    override fun b(task: B4.r_2<Any?>) {
        when (kind) {
            5 -> Y5.y_2.b(payload as Intent)
            6 -> (payload as Y5.A_2).b.c(null)
            else -> (payload as ScheduledFuture<*>).cancel(false)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun c(result: Any?) {
        when (kind) {
            // Kind 21 invokes the value held by the X_2 as a one-argument function; a value of any
            // other type fails the cast.
            21 -> {
                ((payload as X_2<*>).value as (Any?) -> Any?).invoke(result)
            }
            else -> {
                val viewModelLazy = (payload as TrampolineActivity).viewModelLazy
                val activityResult = result as j.a_2
                val data = activityResult.l
                // The join proceeds only when the result code k is -1 and data is non-null; any
                // other code, or a missing data object, is handled as a denial below.
                if (activityResult.k == -1 && data != null) {
                    val viewModel = viewModelLazy.value as ScreenShareJoinViewModel
                    val pendingJoin = viewModel.pendingJoin
                    // A null pendingJoin means no join was prepared, so the view model is failed
                    // instead of starting one without its request.
                    if (pendingJoin == null) {
                        viewModel.fail("Join was never started")
                    } else {
                        // startJoin runs on the IO dispatcher inside viewModelScope, so it is
                        // cancelled when the view model is cleared.
                        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.startJoin(pendingJoin, data) }
                    }
                } else {
                    val viewModel = viewModelLazy.value as ScreenShareJoinViewModel
                    AppLogger.info("Screen capture denied")
                    viewModel.fail("Screen capture permission denied")
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(): Any? {
        when (kind) {
            // Kind 13 reads every dropped-event row inside one transaction; the row visitor Y5.l_2
            // receives the store, the map and the builder to accumulate into, and whatever
            // d4.i_2.x returns is handed back as the metrics.
            13 -> {
                val store = payload as d4.i_2
                // The builder's fields are given empty starting values before the visitor fills
                // them.
                val builder = Y5.q_2(19, false)
                builder.m = null
                builder.n = ArrayList<Any?>()
                builder.o = null
                builder.l = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.d()
                database.beginTransaction()
                val metrics: Z3.a_2
                try {
                    metrics = d4.i_2.x(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        Y5.l_2(store, map, builder, 4)
                    ) as Z3.a_2
                    // Reached only if the query and visitor did not throw; endTransaction in the
                    // finally block then commits, or rolls back when this line was skipped.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            14 -> {
                val store = payload as d4.i_2
                // The cutoff is store.l.f() minus store.n.d; for example 1,000,000 minus 600,000
                // gives 400,000, and every event whose timestamp_ms is below 400,000 is counted
                // and deleted.
                val cutoff = store.l.f() - store.n.d
                val database: SQLiteDatabase = store.d()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counts are grouped per transport_name before deleting so each transport's
                    // loss is recorded through store.p as MESSAGE_TOO_OLD; the same args drive the
                    // delete, and the shared transaction keeps the counted rows and the deleted
                    // rows the same.
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.p(count, Z3.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // Closing in finally releases the cursor even when store.p throws.
                        cursor.close()
                    }
                    // delete returns how many rows it removed, and that count becomes this
                    // method's result.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            15 -> {
                // Kind 15 empties the dropped-event table and stamps last_metrics_upload_ms in one
                // transaction, so both changes apply together or neither does.
                val store = (payload as Xa.k_2).i as d4.i_2
                val database: SQLiteDatabase = store.d()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.l.f())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val holder = payload as Y5.q_2
                // The default kind calls I(context, 1, false) on holder.n for each transport
                // context that store.i returns; an empty result does nothing.
                for (transportContext in (holder.m as d4.i_2).i(a6.b_2(1)) as Iterable<W3.i_2>) {
                    (holder.n as D8.a_2).I(transportContext, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Kind 18 calls a no-argument constructor directly; every other kind delegates creation of the
     * payload class to e6.t_2.a.a.
     */
    override fun e(): Any? {
        when (kind) {
            18 -> {
                val constructor = payload as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (exception: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + h6.d_2.b(constructor) + "' with no args",
                        exception
                    )
                } catch (exception: InvocationTargetException) {
                    // InvocationTargetException is unwrapped so the RuntimeException carries the
                    // constructor's own exception as its cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + h6.d_2.b(constructor) + "' with no args",
                        exception.cause
                    )
                } catch (exception: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        exception
                    )
                }
            }
            else -> {
                val type = payload as Class<*>
                try {
                    // Any exception thrown while creating the instance is rethrown wrapped, with
                    // the type named in the message.
                    return e6.t_2.a.a(type)
                } catch (exception: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        exception
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun f(result: Any?) {
        when (kind) {
            4 -> {
                val messaging = payload as FirebaseMessaging
                val subscriber = result as Y5.v_2
                // Kind 4 acts only when messaging.e.f() is true and subscriber.h.a() is non-null;
                // other kinds invoke payload as a function with the result.
                if (messaging.e.f() && subscriber.h.a() != null) {
                    val syncing: Boolean
                    // The flag g is read under the subscriber's own lock, so it is seen
                    // consistently with code that sets it under that lock, and f(0L) is skipped
                    // while g is true.
                    synchronized(subscriber) {
                        syncing = subscriber.g
                    }
                    if (!syncing) {
                        subscriber.f(0L)
                    }
                }
            }
            else -> (payload as (Any?) -> Any?).invoke(result)
        }
    }

    @Throws(IOException::class)
    fun g(request: D8.a_2): U3.b_2 {
        val backend = payload as U3.c_2
        val url = request.l as URL
        val tag = "TRuntime." + "CctTransportBackend"
        // Level 4 is Log.INFO, so the URL is logged only when info logging is enabled for this
        // tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30,000 ms while the read timeout comes from backend.g.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed, so a 301, 302 or 307 reaches the code below, which returns
        // its Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.n as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream first, which writes its trailer, so the
            // body is complete before the response code is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.a
                    val body = request.m as V3.i_2
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.l as N5.d_2
                    val jsonWriter = N5.e_2(writer, config.a, config.b, config.c, config.d)
                    jsonWriter.f(body)
                    jsonWriter.h()
                    jsonWriter.b.flush()
                }
            }
        } catch (exception: ConnectException) {
            // An unreachable server or an unresolvable host is reported as 500 with no redirect
            // and zero delay.
            Pb.k_2.D(exception, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return U3.b_2(500, null, 0L)
        } catch (exception: UnknownHostException) {
            Pb.k_2.D(exception, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return U3.b_2(500, null, 0L)
        } catch (exception: L5.b_2) {
            Pb.k_2.D(exception, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return U3.b_2(400, null, 0L)
        } catch (exception: IOException) {
            // Catch clauses are tried top to bottom, and ConnectException and UnknownHostException
            // are IOException subclasses; placing this clause first would report them as 400.
            Pb.k_2.D(exception, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return U3.b_2(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Pb.k_2.C(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        Pb.k_2.C(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // For example, a 307 skips this block and returns its Location, a 404 returns (404, null,
        // 0) and a 200 goes on to read the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return U3.b_2(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // V3.m_2.a parses the response text, and its field a becomes the third value
                    // of the result.
                    val nextRequestMillis = V3.m_2.a(BufferedReader(InputStreamReader(it))).a
                    return U3.b_2(responseCode, null, nextRequestMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        return U3.b_2(responseCode, URL(location), 0L)
    }

    @Suppress("UNCHECKED_CAST")
    fun h() {
        val observer = payload as (Any) -> Unit
        synchronized(t_2.c) {
            t_2.h = t_2.h - observer
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLicenseResult(result: LicenseResult) {
        val activator = payload as KnoxLicenseActivator
        val msg = "License result arrived. isSuccess=" + result.isSuccess + ", isActivation=" + result.isActivation
        AppLogger.info(msg)
        if (result.isSuccess) {
            AppLogger.info("KNOX license activated successfully, setting up device admin")
            val activated = (activator.stateHolder as Y5.q_2).n as W_2<Boolean>
            activated.value = true
            val context = activator.context
            // This fresh CoroutineScope is not tied to any lifecycle, so setUp keeps running
            // independently of the activator.
            CoroutineScope(Dispatchers.IO).launch { DeviceAdminSetup.setUp(context) }
            return
        }
        activator.onActivationFailed("License activation failed: isSuccess=" + result.isSuccess)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = payload as NoticesActivity
        AppLogger.info("onOptionsSelected " + item.title)
        // Only this item id is handled and consumed with true; returning false leaves every other
        // item to other handlers.
        if (item.itemId == 2131427736) {
            activity.noticesViewModel.setSelectionMode(true)
            return true
        }
        return false
    }

    override fun t0(exception: Exception) {
        val manager = payload as AppUpdateManager
        AppLogger.error("Error in Fetching Available App Updates - " + exception.message)
        val uiState = manager.uiState
        // Atomically clear the first two flags, keeping the rest of the state
        while (true) {
            // If another thread changes the value between this read and compareAndSet, the swap
            // fails and the loop re-reads, so that other update is kept rather than overwritten.
            val value = uiState.value
            if (uiState.compareAndSet(value, value.copy(false, false))) break
        }
    }

    /**
     * Every branch returns insets unchanged, so the listener only observes them and they keep
     * propagating.
     */
    override fun y(view: View, insets: j0_2): j0_2 {
        when (kind) {
            8 -> {
                val layout = payload as Z1.h_2
                val navigationBottom = insets.a.g(2).d
                // Kind 8 sets y to the display height minus the bottom inset (2400 minus 126 gives
                // 2274) when the inset is positive and navigation_mode is not 2, leaves y as it
                // was for a positive inset with mode 2, and sets -1 when the inset is zero.
                if (navigationBottom > 0) {
                    if (Settings.Secure.getInt(view.context.contentResolver, "navigation_mode", 0) != 2) {
                        // The height comes from the system resources, so it is the whole display's
                        // height, not the view's.
                        layout.y = Resources.getSystem().displayMetrics.heightPixels - navigationBottom
                    }
                } else {
                    layout.y = -1
                }
                return insets
            }
            9 -> {
                val layout = payload as Z1.i_2
                val navigationBottom = insets.a.g(2).d
                // Unlike kind 8, kind 9 also sets -1 when navigation_mode is 2.
                if (navigationBottom > 0 &&
                    Settings.Secure.getInt(view.context.contentResolver, "navigation_mode", 0) != 2
                ) {
                    layout.y = Resources.getSystem().displayMetrics.heightPixels - navigationBottom
                } else {
                    layout.y = -1
                }
                return insets
            }
            17 -> {
                val host = payload as d2.g_2
                val callbacks = host.b
                val impl: g0_2 = insets.a
                val visibleInsets = P1.b_2.b(impl.g(519), impl.g(64))
                val stableInsets = P1.b_2.b(impl.h(519), impl.h(64))
                // Callbacks are notified only when the visible or the stable value actually
                // changed, and the host stores the new pair first.
                if (visibleInsets != host.c || stableInsets != host.d) {
                    host.c = visibleInsets
                    host.d = stableInsets
                    // The list is walked from last to first, and each callback receives both
                    // values before its c() runs.
                    for (index in callbacks.size - 1 downTo 0) {
                        val callback = callbacks[index] as d2.c_2
                        callback.c = visibleInsets
                        callback.d = stableInsets
                        callback.c()
                    }
                }
                return insets
            }
            else -> {
                // The default kind gives the toolbar a top margin from the top of the 655-type
                // insets and the compose view a bottom margin from the bottom of the 2-type
                // insets.
                val binding = payload as ToolbarComposeBinding
                val impl: g0_2 = insets.a
                val topInsets = impl.g(655)
                val navigationInsets = impl.g(2)
                val toolbar: FloatingToolbarLayout = binding.floatingToolbar
                val toolbarParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                toolbarParams.topMargin = topInsets.b
                // Reassigning layoutParams makes the view request a new layout, so the changed
                // margin takes effect.
                toolbar.layoutParams = toolbarParams
                val composeView: ComposeView = binding.composeView
                val composeParams = composeView.layoutParams as ViewGroup.MarginLayoutParams
                composeParams.bottomMargin = navigationInsets.d
                composeView.layoutParams = composeParams
                return insets
            }
        }
    }
}
