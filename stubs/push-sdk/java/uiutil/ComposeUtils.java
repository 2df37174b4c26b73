// Stands in for the maker's push SDK work handler, run by SmpJobService and SmpService on a
// queued payload: a marketing alarm's step (deliver, download, status, display, clear, the
// cleared check, screen on), or an SDK event (boot, app usage, external feedback, client
// upload).
package uiutil;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import alarm.AlarmMessage;
import alarm.MarketingActionType;
import app.error.StatusException;
import app.network.SmpPreferences;
import logging.Logger2;
import marketing.FeedbackManager;
import marketing.MarketingManager;
import marketing.MarketingMessage;
import network.ApiResponse;
import payload.MarketingPayload;
import smp.upload.SmpUploader;
import smp.upload.UploadPayload;
import storage.FeedbackDb;

public final class ComposeUtils {
    private ComposeUtils() {
    }

    public static void process(Context context, MarketingPayload payload) {
        if (payload == null) {
            return;
        }
        if (payload instanceof AlarmMessage) {
            handleAlarm(context, (AlarmMessage) payload);
            return;
        }
        if (payload.eventType == null) {
            Logger2.warn("k", "unknown event");
            return;
        }
        switch (payload.eventType) {
            case HANDLE_BOOT_COMPLETED_EVENT:
                MarketingManager.handleDisplayedMarketings(context, true);
                break;
            case UPLOAD_EXTERNAL_FEEDBACK:
                FeedbackManager.sendExternalFeedbacks(context);
                break;
            case SAVE_APP_USAGE:
                saveAppUsage(context, (Bundle) payload.data);
                break;
            case UPLOAD_CLIENTS:
                uploadClients(context);
                break;
            default:
                Logger2.info("k", "event " + payload.eventType + " has no handler");
                break;
        }
    }

    private static void handleAlarm(Context context, AlarmMessage alarm) {
        String mid = alarm.messageId;
        Bundle data = alarm.data instanceof Bundle ? (Bundle) alarm.data : new Bundle();
        String subAction = data.getString("marketing_sub_action", "");
        try {
            if (alarm.actionType == MarketingActionType.CHECK_NOTIFICATION_CLEARED) {
                MarketingManager.checkNotificationCleared(context, mid);
            } else if (alarm.actionType == MarketingActionType.CLEAR) {
                MarketingManager.getMarketing(context, mid).clear(context);
            } else if (alarm.actionType == MarketingActionType.SCREEN_ON) {
                if ("screen_on_fired".equals(subAction)) {
                    MarketingManager.getMarketing(context, mid).display(context, true);
                }
            } else {
                MarketingMessage message = MarketingManager.getMarketing(context, mid);
                switch (subAction) {
                    case "deliver":
                    case "download_res":
                        message.downloadResource(context);
                        break;
                    case "get_marketing_status":
                        message.requestStatus(context);
                        break;
                    case "display":
                        message.display(context, data.getBoolean("is_first_display", true));
                        break;
                    default:
                        Logger2.warn("k", mid, "unknown marketing action : " + subAction);
                        break;
                }
            }
        } catch (Exception e) {
            MarketingManager.handleError(e, context, mid);
        }
    }

    /** Keeps an app session (start, duration) and its activity visits for the next upload. */
    private static void saveAppUsage(Context context, Bundle data) {
        FeedbackDb db = FeedbackDb.open(context);
        if (db == null || data == null) {
            return;
        }
        try {
            if (data.containsKey("app_start")) {
                JSONObject start = new JSONObject();
                start.put("start", data.getLong("app_start"));
                start.put("duration", data.getLong("app_duration"));
                ContentValues row = new ContentValues();
                row.put("start", start.toString());
                row.put("fail", 0);
                db.insert("start", row);
            }
            if (data.containsKey("sessions")) {
                ContentValues row = new ContentValues();
                row.put("session", data.getString("sessions"));
                row.put("count", data.getInt("session_count"));
                row.put("fail", 0);
                db.insert("session", row);
            }
        } catch (JSONException e) {
            Logger2.error("k", "save app usage fail. " + e);
        } finally {
            db.close();
        }
    }

    /** Issues the ids if needed, then uploads the client data and the feedback not yet sent. */
    private static void uploadClients(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        SmpUploader uploader = new SmpUploader(context, prefs.getFirstUploadTime() > 0 ? 1 : 0);
        synchronized (prefs) {
            prefs.putLong(System.currentTimeMillis(), "last_upload_try_time");
        }
        if (!uploader.ensureIds()) {
            return;
        }
        FeedbackDb db = FeedbackDb.open(context);
        if (db == null) {
            uploader.onUploadFailure("SMP_0401", "Internal error");
            return;
        }
        UploadPayload payload;
        try {
            payload = new UploadPayload(uploader.appId, uploader.smpId, uploader.buildBasicData(),
                    uploader.buildAppFilter(db), uploader.buildDeviceName(), SmpUploader.toFeedbackJson(db));
        } catch (StatusException e) {
            uploader.onUploadFailure(e.reason, e.detail);
            return;
        } catch (JSONException e) {
            uploader.onUploadFailure("SMP_0401", "Internal error");
            return;
        } finally {
            db.close();
        }
        ApiResponse response = Logger2.sendRequest(context, payload, 30);
        if (response.success) {
            uploader.handleUploadResponse(payload, (String) response.body);
        } else {
            uploader.onResponseError(response.code, (String) response.body);
        }
    }
}
