/*
 * Records feedback for marketing messages in a local database and uploads queued external
 * feedback. addFeedback checks its input, rejects repeats through canAddFeedback and stores the
 * feedback. It then branches on the upload type from selectUploadType: one value uploads at once,
 * another schedules a dispersed upload, and any other does nothing more. sendExternalFeedbacks
 * reads every queued external entry and sends each one. On failure it keeps a per-entry fail
 * counter, drops entries on client errors or after too many failures, and schedules a retry alarm.
 * Reads and writes are synchronized on the database handle.
 */
package marketing;

import app.room.invalidation.SmpHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import storage.FeedbackDb;

import enums.EnumIndex;

import alarm.EventType2;

import logging.Logger2;

import payload.MarketingPayload;

import models.ExternalFeedback;

import network.ApiResponse;

import realtime.RealTimeSettings;

import feedback.FailReason;
import app.model.MarketingInterval;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class FeedbackManager {
    public static final HashSet pendingFeedbacks = new HashSet();

    /**
     * Null context, empty id or null reason only logs an error. The database is closed in finally
     * even if a check or the insert throws. Nothing is uploaded when the feedback is a repeat or
     * the insert returns false.
     */
    public static void addFeedback(Context context, String uploadId, FailReason reason, String type) {
        Logger2.logInfoFor("b", uploadId, "==== << " + reason + " >> ====");
        if (context != null && !TextUtils.isEmpty(uploadId) && reason != null) {
            FeedbackDb feedbackDb = FeedbackDb.open(context);
            if (feedbackDb == null) {
                Logger2.logErrorFor("b", uploadId, "fail to add feedback. db open fail.");
            } else {
                try {
                    if (canAddFeedback(feedbackDb, uploadId, reason, type)) {
                        if (feedbackDb.addFeedback(uploadId, reason, type)) {
                            // The upload code from selectUploadType is mapped through
                            // EnumIndex.indexOf. Index 1 uploads this feedback right away, index 2
                            // schedules a dispersed run without an immediate trigger, and any
                            // other index stops here with the feedback stored.
                            int select_upload_type = EnumIndex.indexOf(selectUploadType(context, uploadId, reason));
                            if (select_upload_type != 1) {
                                if (select_upload_type == 2) {
                                    SmpHelper.scheduleDispersion(context, false);
                                }
                            } else {
                                SmpHelper.uploadFeedback(context, uploadId);
                            }
                        }
                    }
                } finally {
                    feedbackDb.close();
                }
            }
        } else {
            Logger2.logErrorFor("b", uploadId, "fail to add feedback. invalid params");
        }
    }

    /**
     * Returns -1 when the database cannot be opened, otherwise the count read for the
     * externalfeedback table.
     */
    public static int countExternalFeedback(Context context) {
        int countExternalFeedbackData;
        FeedbackDb feedbackDb = FeedbackDb.open(context);
        if (feedbackDb == null) {
            Logger2.logError("b", "db open fail");
            return -1;
        }
        synchronized (feedbackDb) {
            countExternalFeedbackData = feedbackDb.count("externalfeedback", "countExternalFeedbackData");
        }
        feedbackDb.close();
        return countExternalFeedbackData;
    }

    /**
     * Returns 3, 1 or 2. Direct user actions (clicks and ignore) always get 3. For ids that
     * RealTimeSettings reports as handled by FCM, a CONSUMED message of type "2" gets 3 and
     * anything else 1. For other ids, CONSUMED with a random range above 0 gets 3 and the rest 2.
     */
    public static int selectUploadType(Context context, String str, FailReason failReason) {
        if (failReason == FailReason.CLICKED || failReason == FailReason.CLICKED_BUTTON_1 || failReason == FailReason.CLICKED_BUTTON_2 || failReason == FailReason.CLICKED_BUTTON_3 || failReason == FailReason.IGNORED) {
            Logger2.logInfo("b", "user action fbid. upload type: UPLOAD_NOW_IN_SMP_SERVICE");
            return 3;
        }
        // An exception from either settings or marketing lookup falls through to the catch and
        // gives 2.
        try {
            if (RealTimeSettings.getInstance(context).isHandledByFcm(str)) {
                if (failReason == FailReason.CONSUMED && "2".equals(MarketingManager.getMarketing(context, str).messageType)) {
                    Logger2.logInfo("b", "popup and fbid is CONSUMED. upload type: UPLOAD_NOW_IN_SMP_SERVICE");
                    return 3;
                }
                Logger2.logInfo("b", "running in fcm service. upload type: SKIP_NOW_AND_UPLOAD_LATER_IN_FCM_SERVICE");
                return 1;
            }
            if (failReason == FailReason.CONSUMED && MarketingManager.getMarketing(context, str).randomRangeMinutes > 0) {
                Logger2.logInfo("b", "random is over 0 and fbid is CONSUMED. upload type: UPLOAD_NOW_IN_SMP_SERVICE");
                return 3;
            }
            Logger2.logInfo("b", "upload type: DISPERSION_IN_SMP_SERVICE");
            return 2;
        } catch (Exception e) {
            Logger2.logError("b", e.toString());
            Logger2.logInfo("b", "default upload type: DISPERSION_IN_SMP_SERVICE");
            return 2;
        }
    }

    /**
     * Decides whether a feedback is new enough to store, without closing the caller's database. A
     * stored value of -1 means no earlier reason and maps to null, so a first feedback always
     * passes the repeat check. A reason equal to the last one is rejected unless it is a click, a
     * system event or client debug. Example: IGNORED twice in a row is refused the second time,
     * while CLICKED twice is accepted. The app_update and reboot types are further limited to once
     * per id by their own flags.
     */
    public static boolean canAddFeedback(FeedbackDb feedbackDb, String uploadId, FailReason failReason, String type) {
        FailReason lastReason;
        synchronized (feedbackDb) {
            int storedValue = feedbackDb.getInt("feedback", "lfbid", uploadId, "error while handling feedback.");
            lastReason = storedValue == -1 ? null : FailReason.fromValue(storedValue);
        }
        if (failReason.equals(lastReason) && failReason != FailReason.CLICKED && failReason != FailReason.CLICKED_BUTTON_1 && failReason != FailReason.CLICKED_BUTTON_2 && failReason != FailReason.CLICKED_BUTTON_3 && failReason != FailReason.SYSTEM_EVENT_RECEIVED && failReason != FailReason.CLIENT_DEBUG) {
            Logger2.logInfoFor("b", uploadId, "the feedback " + failReason + " is already added");
            return false;
        }
        if ("app_update".equals(type)) {
            synchronized (feedbackDb) {
                if (feedbackDb.getFlag("feedback", "appupdateadded", uploadId)) {
                    Logger2.logInfoFor("b", uploadId, "app update feedback is already added");
                    return false;
                }
            }
        }
        if ("reboot".equals(type)) {
            synchronized (feedbackDb) {
                if (feedbackDb.getFlag("feedback", "rebootadded", uploadId)) {
                    Logger2.logInfoFor("b", uploadId, "reboot feedback is already added");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads all queued rows under the lock first, then sends each path outside the read and
     * updates its row by result. The kind 0 request appends the path to the stored base URL.
     */
    public static void sendExternalFeedbacks(Context context) {
        int kind = 0;
        if (context == null) {
            Logger2.logError("b", "send external feedbacks fail. context null");
            return;
        }
        FeedbackDb feedbackDb = FeedbackDb.open(context);
        if (feedbackDb == null) {
            Logger2.logError("b", "db open fail");
            return;
        }
        ArrayList arrayList = new ArrayList();
        synchronized (feedbackDb) {
            Cursor cursorQuery = null;
            // A query error logs and closes the cursor, and sending goes on with the rows read
            // before the error. Any other throwable closes the cursor and propagates.
            try {
                try {
                    cursorQuery = ((SQLiteDatabase) feedbackDb.database).query("externalfeedback", null, null, null, null, null, null);
                    while (cursorQuery.moveToNext()) {
                        String path = cursorQuery.getString(cursorQuery.getColumnIndex("path"));
                        cursorQuery.getInt(cursorQuery.getColumnIndex("fail"));
                        cursorQuery.getLong(cursorQuery.getColumnIndex("timestamp"));
                        arrayList.add(new ExternalFeedback(path));
                    }
                    cursorQuery.close();
                } catch (Exception e) {
                    Logger2.logError("a", "get external feedback error. " + e.toString());
                    FeedbackDb.closeCursor(cursorQuery);
                }
            } catch (Throwable th) {
                FeedbackDb.closeCursor(cursorQuery);
                throw th;
            }
        }
        // Fail count of the last feedback that failed to upload.
        int failCount = 0;
        for (int index = 0; index < arrayList.size(); index++) {
            ExternalFeedback feedback = (ExternalFeedback) arrayList.get(index);
            String path = feedback.path;
            ApiResponse response = Logger2.sendRequest(context, new MultiUrlRequest(kind, path), 60);
            // A successful send removes the entry for good.
            if (response.success) {
                feedbackDb.deleteExternalFeedback(path);
            } else {
                int statusCode = response.code;
                // Codes outside 400 to 499 count as retryable and raise the stored fail counter; a
                // 4xx reply deletes the entry at once with no retry.
                if (statusCode < 400 || statusCode >= 500) {
                    String table = "externalfeedback";
                    int previousFails;
                    synchronized (feedbackDb) {
                        Cursor cursorQuery2 = null;
                        try {
                            try {
                                cursorQuery2 = ((SQLiteDatabase) feedbackDb.database).query(table, new String[]{"fail"}, "path=?", new String[]{path}, null, null, null, null);
                                // A missing row or a read error gives -1, so the new count becomes
                                // 0.
                                if (!cursorQuery2.moveToFirst()) {
                                    cursorQuery2.close();
                                    previousFails = -1;
                                } else {
                                    previousFails = cursorQuery2.getInt(0);
                                    cursorQuery2.close();
                                }
                            } catch (Exception e10) {
                                Logger2.logError("a", "error while handling external feedback." + e10.toString());
                                FeedbackDb.closeCursor(cursorQuery2);
                                previousFails = -1;
                            }
                        } catch (Throwable th2) {
                            FeedbackDb.closeCursor(cursorQuery2);
                            throw th2;
                        }
                    }
                    int newFails = previousFails + 1;
                    synchronized (feedbackDb) {
                        try {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("fail", Integer.valueOf(newFails));
                            ((SQLiteDatabase) feedbackDb.database).update(table, contentValues, "path = ?", new String[]{path});
                        } catch (Exception e11) {
                            Logger2.logError("a", "error while handling external feedback. " + e11.toString());
                        }
                    }
                    // The entry is deleted once the counter passes 5. Example: a stored 5 becomes
                    // 6 and the path is dropped.
                    if (newFails > 5) {
                        feedbackDb.deleteExternalFeedback(path);
                    }
                    failCount = newFails;
                } else {
                    feedbackDb.deleteExternalFeedback(path);
                }
            }
            kind = 0;
        }
        // A retry alarm is set only for counts 1 to 5: 1 to 3 wait the short delay, 4 and 5 the
        // long one. A count of 0, for example when the failed row was missing, or above 5
        // schedules nothing.
        if (failCount > 0 && failCount <= 5) {
            long delay = MarketingInterval.longRetryDelay;
            if (failCount <= 3) {
                delay = MarketingInterval.shortRetryDelay;
            }
            // The alarm fires at the current time plus the chosen delay.
            PushMessageUtils.scheduleAlarm(context, new MarketingPayload(19, EventType2.UPLOAD_EXTERNAL_FEEDBACK, null), System.currentTimeMillis() + delay, 1);
        }
        feedbackDb.close();
    }
}
