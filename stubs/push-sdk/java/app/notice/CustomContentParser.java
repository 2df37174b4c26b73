// Stands in for the maker's push SDK reports to the app (broadcasts to this package: the push
// registration result, a renewed token, the SDK init result) and its custom content merge.
package app.notice;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.network.SmpPreferences;
import logging.Logger2;
import result.Outcome;

public final class CustomContentParser {
    private CustomContentParser() {
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    private static Intent registration(boolean success) {
        return new Intent("com.samsung.android.sdk.smp.pushRegistrationResult").putExtra("is_success", success);
    }

    public static void reportNewToken(Context context, String token) {
        send(context, registration(true).putExtra("push_type", "fcm").putExtra("push_token", token));
    }

    public static void reportTokenUpdate(Context context, String token) {
        send(context, new Intent("com.samsung.android.sdk.smp.pushTokenChanged").putExtra("push_type", "fcm")
                .putExtra("push_token", token));
    }

    /** A token that FCM renewed is handed to the app, which registers the device with it again. */
    public static void scheduleTokenUpload(Context context, String token) {
        reportTokenUpdate(context, token);
    }

    public static void reportRegistrationFail(Context context, String pushType, String errorCode, String errorMessage) {
        send(context, registration(false).putExtra("push_type", pushType).putExtra("error_code", errorCode)
                .putExtra("error_message", errorMessage));
    }

    public static void handleForceActivation(Context context) {
        Logger2.info("j", "force activation mode : the maker's SPP push service handles registration");
    }

    public static void handleNonSamsungDevice(Context context, boolean retry) {
        Logger2.info("j", "not a maker device : no SPP push service");
    }

    /** The SDK failed to start (first client upload). */
    public static void reportError(Context context, String errorCode, String errorMessage) {
        send(context, new Intent("com.samsung.android.sdk.smp.smpInitResult").putExtra("is_success", false)
                .putExtra("error_code", errorCode).putExtra("error_message", errorMessage));
    }

    /** The SDK started (first client upload done). */
    public static void setEnabled(Context context, boolean enabled) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            prefs.putLong(System.currentTimeMillis(), "init_complete_time_for_spp_force_activation_feature");
        }
        send(context, new Intent("com.samsung.android.sdk.smp.smpInitResult").putExtra("is_success", enabled));
    }

    /** The user data with the custom content's fields put over it. */
    public static Outcome parse(String mid, JSONObject userData, JSONObject customContent) throws JSONException {
        Iterator<String> keys = customContent.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            userData.put(key, customContent.get(key));
        }
        return Outcome.success(userData.toString());
    }

    /** A marketing notification was shown. */
    public static void show(Context context, String mid, boolean firstDisplay, String title, String text, String[] links) {
        Logger2.info("b", mid, "shown" + (firstDisplay ? "" : " again") + " : " + title);
    }
}
