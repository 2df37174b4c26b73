// Stands in for the maker's push SDK helper: notification clicks, button clicks and clears
// sent to SmpReceiver (feedback, then the click's link), client upload scheduling, and the
// push registration follow-ups.
package app.room.invalidation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Random;

import alarm.EventType2;
import app.model.MarketingTimes;
import app.network.SmpPreferences;
import app.notification.PushNotifier;
import feedback.FailReason;
import logging.Logger2;
import marketing.ClickAction;
import marketing.FeedbackManager;
import marketing.MarketingMessage;
import marketing.PushMessageUtils;
import payload.MarketingPayload;
import storage.FeedbackDb;

public final class SmpHelper {
    private SmpHelper() {
    }

    /** A notification body click (MARKETING_CLICK). */
    public static void handleClickIntent(Context context, Intent intent) {
        handleClick(context, intent, FailReason.CLICKED, 1, false);
    }

    /** A notification button click (MARKETING_BUTTON_n_CLICK); the button keeps its notification up. */
    public static void handleFeedbackIntent(Context context, Intent intent) {
        FailReason reason = FailReason.fromValue(intent.getIntExtra("feedback_event", FailReason.CLICKED.value));
        int displayId = intent.getIntExtra("displayid", -1);
        if (displayId > 0) {
            context.getSystemService(NotificationManager.class).cancel(displayId);
        }
        int button = reason == FailReason.CLICKED_BUTTON_1 ? 2 : reason == FailReason.CLICKED_BUTTON_2 ? 3
                : reason == FailReason.CLICKED_BUTTON_3 ? 4 : 1;
        handleClick(context, intent, reason != null ? reason : FailReason.CLICKED, button, true);
    }

    /** A notification removed by the user without a click (MARKETING_CLEAR); it leaves the screen. */
    public static void handleClearIntent(Context context, Intent intent) {
        String mid = intent.getStringExtra("mid");
        int displayId = intent.getIntExtra("display_id", -1);
        if (displayId > 0) {
            context.getSystemService(NotificationManager.class).cancel(displayId);
        }
        MarketingMessage.markGone(context, mid, true);
        FeedbackManager.addFeedback(context, mid, FailReason.IGNORED, null);
    }

    private static void handleClick(Context context, Intent intent, FailReason reason, int contentId, boolean isButton) {
        String mid = intent.getStringExtra("mid");
        ArrayList<Bundle> links = new ArrayList<>();
        for (int i = 0; i < 5 && intent.getBundleExtra("click_link" + i) != null; i++) {
            links.add(intent.getBundleExtra("click_link" + i));
        }
        MarketingMessage.markGone(context, mid, true);
        FeedbackManager.addFeedback(context, mid, reason, links.isEmpty() ? null : ClickAction.fromBundle(links.get(0)).type);
        try {
            PendingIntent open = PushNotifier.getClickPendingIntent(context, mid, contentId,
                    intent.getIntExtra("displayid", 0), links, isButton, intent.getBooleanExtra("p_link", false));
            open.send();
        } catch (Exception e) {
            Logger2.logErrorFor("d", mid, "fail to open the click link. " + e);
        }
    }

    /** Uploads the client data and feedback in the SDK's job. */
    public static void uploadClients(Context context) {
        PushMessageUtils.dispatchService(context, new MarketingPayload(19, EventType2.UPLOAD_CLIENTS, null));
    }

    public static void uploadClients(Context context, boolean appStart) {
        uploadClients(context);
    }

    /** Last completed upload plus the upload period that the server set (a day by default). */
    public static long getNextUploadTime(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            return prefs.getLong(0L, "last_upload_complete_time") + prefs.getLong(MarketingTimes.DAY, "uploadDelay");
        }
    }

    public static void scheduleUploadClients(Context context, long triggerAtMillis) {
        PushMessageUtils.scheduleAlarm(context, new MarketingPayload(19, EventType2.UPLOAD_CLIENTS, null), triggerAtMillis, 1);
    }

    /** Uploads at a random time within the next hour, so devices do not upload together. */
    public static void scheduleDispersion(Context context, boolean now) {
        long delay = now ? 0L : (long) (new Random().nextDouble() * MarketingTimes.HOUR);
        scheduleUploadClients(context, System.currentTimeMillis() + delay);
    }

    public static void uploadFeedback(Context context, String mid) {
        uploadClients(context);
    }

    /** Values of the maker's SPP push service, which only its own package has; none here. */
    public static String querySpsValue(Context context, String key) {
        return null;
    }

    public static boolean setDeviceIdFilter(Context context, String deviceId) {
        FeedbackDb db = FeedbackDb.open(context);
        if (db == null) {
            return false;
        }
        try {
            return db.putValue("appfilter", "p_deviceId", deviceId);
        } finally {
            db.close();
        }
    }

    /** Whether the SDK made up its own id (no id from the maker's account). */
    public static boolean isRandomSmpIdGenerated(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            return prefs.getBoolean("random_smpid_generated");
        }
    }

    public static void requestUploadClients(Context context, boolean appStart) {
        uploadClients(context, appStart);
    }

    /** After a new push token the server gets the client data again. */
    public static void syncRegistration(Context context, boolean tokenChanged) {
        uploadClients(context);
    }

    /** FCM is this app's push type. */
    public static boolean isFcmReady(Context context) {
        return true;
    }

    public static void onPushUnavailable(Context context) {
        Logger2.warn("d", "push is not available");
    }
}
