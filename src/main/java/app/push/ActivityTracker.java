/*
 * Tracks foreground app sessions and how long each activity stays visible, using activity
 * lifecycle callbacks; all state lives on the shared SessionTracker instance. A start counts one
 * more visible activity, and when the count reaches one a new app session begins: the tracking
 * flag is cached and clients may be uploaded. A stop turns the activity's recorded start into a
 * session entry, sends the entries in batches of 25, and when the count drops to zero dispatches
 * app usage and resets all state. Stops and starts caused by configuration changes are skipped, so
 * a rotation does not end the session. Each start also records click feedback carried in the
 * launching intent.
 */
package app.push;

import marketing.PushMessageUtils;

import app.room.invalidation.SmpHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import logging.Logger2;

import app.network.SmpPreferences;

import smp.upload.SessionTracker;

import registration.PushRegistrationManager;

import marketing.FeedbackManager;
import marketing.MarketingMessage;

import payload.MarketingPayload;

import alarm.EventType2;

import storage.FeedbackDb;

import feedback.FailReason;

import app.ui.visibility.ViewVisibilityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Logger2.trace("a", "onActivityCreated");
        // Create only fetches the tracker; session state is changed in start and stop.
        if (activity != null) {
            SessionTracker tracker = SessionTracker.getInstance(activity);
            tracker.getClass();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Logger2.trace("a", "onActivityStarted");
        if (activity != null) {
            SessionTracker tracker = SessionTracker.getInstance(activity);
            if (tracker.enabled) {
                // The wall-clock time becomes the reported start timestamp, while elapsedRealtime
                // is used for durations, so changes to the device clock do not skew them.
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // A start that follows a configuration-change stop is not counted, because that
                // stop returned before decrementing; the flag is cleared so only that one start is
                // skipped.
                boolean changingConfigurations = tracker.changingConfigurations;
                tracker.changingConfigurations = false;
                if (!changingConfigurations) {
                    // The increment and the read are each done under the tracker's lock.
                    synchronized (tracker) {
                        tracker.activityCount++;
                    }
                    int activityCount;
                    synchronized (tracker) {
                        activityCount = tracker.activityCount;
                    }
                    // First visible activity: a new app session starts.
                    if (activityCount == 1) {
                        Context appContext = activity.getApplicationContext();
                        SmpPreferences preferences = SmpPreferences.getInstance(appContext);
                        // Resets the app start times and the entry list for the new app session.
                        tracker.appStartTime = currentTimeMillis;
                        tracker.appStartElapsed = elapsedRealtime;
                        tracker.sessions = new JSONArray();
                        boolean trackingEnabled;
                        synchronized (preferences) {
                            // The tracking flag is read once per app session and cached on the
                            // tracker; every later start and stop in that session uses the cached
                            // value.
                            trackingEnabled = preferences.getBoolean("tracking");
                        }
                        tracker.trackingEnabled = trackingEnabled;
                        preferences.setStartCount(0);
                        // An upload at app start happens only once the stored next-upload time has
                        // been reached and a push token is registered.
                        if (System.currentTimeMillis() >= SmpHelper.getNextUploadTime(appContext)
                                && PushRegistrationManager.hasPushToken(appContext)) {
                            Logger2.info("d", "upload clients when app starts");
                            SmpHelper.uploadClients(appContext, true);
                        }
                    }
                    // Start times are keyed by the activity's hashCode so that stop can find them
                    // for the same instance; they are stored only when tracking is on.
                    if (tracker.trackingEnabled) {
                        tracker.activityStartTimes.put(activity.hashCode(), currentTimeMillis);
                        tracker.activityStartElapsed.put(activity.hashCode(), elapsedRealtime);
                    }
                }
            }
            // Runs on every start, whether or not the tracker is enabled; a non-empty feedback
            // path extra marks a message click to report.
            Context applicationContext = activity.getApplicationContext();
            Intent intent = activity.getIntent();
            if (!(applicationContext == null || intent == null)) {
                String feedbackPath = intent.getStringExtra("com.samsung.android.sdk.smp.EXTRA_FEEDBACK_PATH");
                if (feedbackPath != null) {
                    if (!feedbackPath.isEmpty()) {
                        String sender = intent.getStringExtra("com.samsung.android.sdk.smp.EXTRA_SENDER_PACKAGE");
                        String mid = intent.getStringExtra("com.samsung.android.sdk.smp.EXTRA_MID");
                        String linkType = intent.getStringExtra("com.samsung.android.sdk.smp.LINK_TYPE");
                        // Message ids already in pendingFeedbacks are ignored, so launching again
                        // with the same intent does not report the click twice.
                        if (FeedbackManager.pendingFeedbacks.contains(mid)) {
                            Logger2.logForMessage("b", mid, "handleClickFeedbackIntent. click feedback is already generated. ignore this");
                        } else {
                            FeedbackManager.pendingFeedbacks.add(mid);
                            Logger2.logForMessage("b", mid, "handleClickFeedbackIntent. feedback path : " + feedbackPath + ", sender:" + sender + ", linkType:" + linkType);
                            // When the sender is this app, the message is marked gone and a
                            // CLICKED feedback is stored, and the method returns without the
                            // upload dispatch below.
                            if (applicationContext.getPackageName().equals(sender)) {
                                MarketingMessage.markGone(applicationContext, mid, true);
                                FeedbackManager.addFeedback(applicationContext, mid, FailReason.CLICKED, linkType);
                                return;
                            } else if (TextUtils.isEmpty(feedbackPath)) {
                                Logger2.error("b", "save external feedback fail. ");
                            } else {
                                // For another sender, the path is saved as an externalfeedback row
                                // with fail set to 0 and the current time, under the database
                                // object's lock; insert errors are logged and swallowed, and the
                                // database is closed afterwards.
                                FeedbackDb dbInstance = FeedbackDb.open(applicationContext);
                                if (dbInstance == null) {
                                    Logger2.error("b", "save external feedback fail. dbHandler null");
                                } else {
                                    synchronized (dbInstance) {
                                        try {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("path", feedbackPath);
                                            contentValues.put("fail", Integer.valueOf(0));
                                            contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                                            ((SQLiteDatabase) dbInstance.database).insert("externalfeedback", null, contentValues);
                                        } catch (Exception e) {
                                            Logger2.error("a", "error while handling external feedback data. " + e.toString());
                                        }
                                    }
                                    dbInstance.close();
                                }
                            }
                            // The external feedback upload is requested even when saving the row
                            // failed.
                            PushMessageUtils.dispatchService(applicationContext.getApplicationContext(), new MarketingPayload(19, EventType2.UPLOAD_EXTERNAL_FEEDBACK, null));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }


    @Override
    public final void onActivityStopped(Activity activity) {
        Logger2.trace("a", "onActivityStopped");
        if (activity != null) {
            SessionTracker tracker = SessionTracker.getInstance(activity);
            if (tracker.enabled) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Context applicationContext = activity.getApplicationContext();
                // The flag set here is read by the next start. During a configuration change the
                // stop returns early, leaving the count and start times alone, and records the
                // hash of the first activity that changed.
                tracker.changingConfigurations = activity.isChangingConfigurations();
                if (tracker.changingConfigurations) {
                    if (tracker.changingActivityHash == 0) {
                        tracker.changingActivityHash = activity.hashCode();
                        return;
                    }
                    return;
                }
                if (tracker.trackingEnabled) {
                    try {
                        int hashCode = activity.hashCode();
                        // A recreated activity has a new hashCode and no recorded start, so the
                        // lookup falls back to the saved hash. Example: hash 100 starts at T and
                        // is rotated, and the new instance, hash 200, stops; the entry for 100
                        // supplies T.
                        Long startTime = (Long) (tracker.activityStartTimes.get(hashCode) != null ? tracker.activityStartTimes.get(hashCode) : tracker.activityStartTimes.get(tracker.changingActivityHash));
                        Long startElapsed = (Long) (tracker.activityStartElapsed.get(hashCode) != null ? tracker.activityStartElapsed.get(hashCode) : tracker.activityStartElapsed.get(tracker.changingActivityHash));
                        // Entries missing either time, or whose start time is zero or less,
                        // produce no session entry.
                        if (!(startElapsed == null || startTime == null || startTime.longValue() <= 0)) {
                            JSONObject session = new JSONObject();
                            session.put("dts", startTime);
                            // Duration in elapsed milliseconds, e.g. started at elapsed 5000 and
                            // stopped at 12000 gives dur 7000.
                            session.put("dur", elapsedRealtime - startElapsed);
                            session.put("id", activity.getClass().getSimpleName());
                            tracker.sessions.put(session);
                            // Once 25 entries have built up they are dispatched as one batch and
                            // the list restarts, which keeps it bounded during a long app session.
                            if (tracker.sessions.length() >= 25) {
                                Bundle bundle = new Bundle();
                                bundle.putString("sessions", tracker.sessions.toString());
                                bundle.putInt("session_count", tracker.sessions.length());
                                PushMessageUtils.dispatchService(applicationContext, new MarketingPayload(19, EventType2.SAVE_APP_USAGE, bundle));
                                tracker.sessions = new JSONArray();
                            }
                        }
                        // Only the current hash's entries are removed here; a fallback entry stays
                        // until the maps are cleared at app session end.
                        tracker.activityStartTimes.remove(hashCode);
                        tracker.activityStartElapsed.remove(hashCode);
                    } catch (Exception e) {
                        // JSON or lookup errors are logged, and the count is still decremented
                        // below.
                        ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder("error while handling session. "), "d");
                    }
                    // Cleared so that the next configuration change records a fresh hash.
                    tracker.changingActivityHash = 0;
                }
                synchronized (tracker) {
                    tracker.activityCount--;
                }
                int activityCount;
                synchronized (tracker) {
                    activityCount = tracker.activityCount;
                }
                // Last visible activity stopped: the app session ends.
                if (activityCount <= 0) {
                    // App usage is dispatched only when a push token exists; app_duration is the
                    // elapsed time since app start, and the entry list is attached only if
                    // tracking is on and the list is not empty.
                    if (PushRegistrationManager.hasPushToken(applicationContext)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("app_start", tracker.appStartTime);
                        bundle2.putLong("app_duration", elapsedRealtime - tracker.appStartElapsed);
                        if (tracker.trackingEnabled && tracker.sessions.length() > 0) {
                            bundle2.putString("sessions", tracker.sessions.toString());
                            bundle2.putInt("session_count", tracker.sessions.length());
                        }
                        PushMessageUtils.dispatchService(applicationContext, new MarketingPayload(19, EventType2.SAVE_APP_USAGE, bundle2));
                    }
                    // All per-session state is reset whether or not usage was dispatched, so the
                    // next first start begins clean.
                    tracker.sessions = new JSONArray();
                    tracker.activityStartTimes.clear();
                    tracker.activityStartElapsed.clear();
                    tracker.appStartTime = 0L;
                    tracker.appStartElapsed = 0L;
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState){

    }

    /**
     * Destroy only logs; the visible count depends only on start and stop.
     */
    @Override
    public final void onActivityDestroyed(Activity activity){
        Logger2.trace("a", "onActivityDestroyed");
    }

    @Override
    public final void onActivityPaused(Activity activity){

    }
}
