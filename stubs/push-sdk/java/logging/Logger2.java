// Stands in for the maker's push SDK logger (log lines by tag, optionally for one message id)
// and its request helper. The SDK's server does not exist here, so a request never leaves the
// device: it fails as "network not available" (1002), or 1008 when it has no URL.
package logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.concurrent.TimeoutException;

import app.util.AppHelpers;
import network.ApiResponse;

public final class Logger2 {
    private static final String TAG = "SMP";

    /** Queue of the SDK's resource downloads, made on first use. */
    public static RequestQueue requestQueue;

    private Logger2() {
    }

    private static void log(int priority, String tag, String mid, String msg) {
        Log.println(priority, TAG, "[" + tag + "]" + (mid == null ? " " : " (" + mid + ") ") + msg);
    }

    public static void v(String tag, String msg) { log(Log.VERBOSE, tag, null, msg); }
    public static void e(String tag, String msg) { log(Log.ERROR, tag, null, msg); }
    public static void d(String tag, String msg) { log(Log.DEBUG, tag, null, msg); }
    public static void i(String tag, String msg) { log(Log.INFO, tag, null, msg); }
    public static void w(String tag, String msg) { log(Log.WARN, tag, null, msg); }
    public static void d(String tag, String mid, String msg) { log(Log.DEBUG, tag, mid, msg); }
    public static void i(String tag, String mid, String msg) { log(Log.INFO, tag, mid, msg); }
    public static void w(String tag, String mid, String msg) { log(Log.WARN, tag, mid, msg); }

    public static void trace(String tag, String msg) { log(Log.VERBOSE, tag, null, msg); }
    public static void verbose(String tag, String msg) { log(Log.VERBOSE, tag, null, msg); }
    public static void debug(String tag, String msg) { log(Log.DEBUG, tag, null, msg); }
    public static void info(String tag, String msg) { log(Log.INFO, tag, null, msg); }
    public static void warn(String tag, String msg) { log(Log.WARN, tag, null, msg); }
    public static void error(String tag, String msg) { log(Log.ERROR, tag, null, msg); }
    public static void log(String tag, String msg) { log(Log.INFO, tag, null, msg); }
    public static void logDebug(String tag, String msg) { log(Log.DEBUG, tag, null, msg); }
    public static void logInfo(String tag, String msg) { log(Log.INFO, tag, null, msg); }
    public static void logWarning(String tag, String msg) { log(Log.WARN, tag, null, msg); }
    public static void logError(String tag, String msg) { log(Log.ERROR, tag, null, msg); }
    public static void logSevere(String tag, String msg) { log(Log.ERROR, tag, null, msg); }
    public static void logCritical(String tag, String msg) { log(Log.ASSERT, tag, null, msg); }
    public static void logException(String tag, String msg) { log(Log.ERROR, tag, null, msg); }
    public static void serviceError(String tag, String msg) { log(Log.ERROR, tag, null, msg); }

    public static void trace(String tag, String mid, String msg) { log(Log.VERBOSE, tag, mid, msg); }
    public static void debug(String tag, String mid, String msg) { log(Log.DEBUG, tag, mid, msg); }
    public static void info(String tag, String mid, String msg) { log(Log.INFO, tag, mid, msg); }
    public static void warn(String tag, String mid, String msg) { log(Log.WARN, tag, mid, msg); }
    public static void logInfo(String tag, String mid, String msg) { log(Log.INFO, tag, mid, msg); }
    public static void logWarning(String tag, String mid, String msg) { log(Log.WARN, tag, mid, msg); }
    public static void logError(String tag, String mid, String msg) { log(Log.ERROR, tag, mid, msg); }
    public static void logForMessage(String tag, String mid, String msg) { log(Log.INFO, tag, mid, msg); }
    public static void logInfoFor(String tag, String mid, String msg) { log(Log.INFO, tag, mid, msg); }
    public static void logErrorFor(String tag, String mid, String msg) { log(Log.ERROR, tag, mid, msg); }
    public static void logMessageInfo(String tag, String mid, String msg) { log(Log.INFO, tag, mid, msg); }
    public static void logMessageWarning(String tag, String mid, String msg) { log(Log.WARN, tag, mid, msg); }
    public static void logMessageError(String tag, String mid, String msg) { log(Log.ERROR, tag, mid, msg); }
    public static void warnForMid(String tag, String mid, String msg) { log(Log.WARN, tag, mid, msg); }
    public static void errorForMid(String tag, String mid, String msg) { log(Log.ERROR, tag, mid, msg); }

    /**
     * Sends an SDK request. Without the SDK's server every request fails: 1008 when the request
     * has no URL, else 1002 (network not available), which the callers retry later.
     */
    public static ApiResponse sendRequest(Context context, AppHelpers request, int timeoutSeconds) {
        String url = request.getDisplayName(context);
        if (TextUtils.isEmpty(url)) {
            error("a", "request fail. no url");
            return new ApiResponse(1008, false);
        }
        warn("a", "request fail. network not available : " + url);
        return new ApiResponse(1002, false);
    }

    /** Maps a failed download to a response: the HTTP status if one came back, else an SDK code. */
    public static ApiResponse toErrorResponse(Exception e) {
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        error("H", "request fail. " + cause);
        if (cause instanceof VolleyError && ((VolleyError) cause).networkResponse != null) {
            return new ApiResponse(((VolleyError) cause).networkResponse.statusCode, false);
        }
        if (cause instanceof TimeoutError || cause instanceof TimeoutException) {
            return new ApiResponse(1003, false);
        }
        if (cause instanceof NoConnectionError) {
            return new ApiResponse(1002, false);
        }
        return new ApiResponse(1001, false);
    }
}
