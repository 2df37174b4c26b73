/*
 * Stores, delivers, retries and deletes marketing messages kept in the "card" table of FeedbackDb.
 * handleMessage is the entry path: it parses the app data, checks the real-time window, inserts
 * the row, may swap the user data for fetched custom content, and dispatches the message for
 * display. getMarketing and loadMarketing parse stored rows into MarketingMessage objects and
 * share them through marketingCache. handleDisplayedMarketings handles a reboot or app update,
 * then runs retryIncompleteMarketings, deleteOverdatedMarketings and deleteUnusedResources in that
 * order. Failures are recorded through MarketingMessage.changeToFailed or
 * FeedbackManager.addFeedback rather than thrown to callers.
 */
package marketing;

import result.Outcome;

import network.ApiResponse;

import text.StringBuilderHelper;

import alarm.AlarmMessage;
import alarm.MarketingActionType;
import alarm.EventType2;

import payload.MarketingPayload;

import app.room.invalidation.SmpHelper;

import app.dispatch2.MessageData;

import app.shared.ui.CommonHelper;

import app.network.SmpPreferences;

import realtime.RealTimeSettings;

import app.deviceinfo.DeviceUtils;
import app.deviceinfo.FileUtils;
import app.deviceinfo.TimeOfDay;

import app.notice.CustomContentParser;

import app.util.CommonUtils;

import display.DisplayManager2;

import app.model.MarketingTimes;
import feedback.FailReason;
import app.model.MarketingInterval;
import feedback.DisplayState;

import storage.FeedbackDb;

import logging.Logger2;

import app.error.DbException;
import app.error.RestrictionException;
import app.error.InternalException;
import app.error.InvalidReferrerException;
import app.error.PolicyException;
import app.error.OperationException;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 마케팅 정보를 관리하는 클래스 입니다.
 * 마케팅 데이터를 저장소에 저장하고, 마케팅의 표시와 삭제를 관리합니다.
 */
public abstract class MarketingManager {

    /**
     * Maps each mid to its parsed MarketingMessage; loadMarketing fills it and deleteMarketingData
     * removes entries. getMarketing returns a cached entry without reading the database, so a row
     * changed by updateMarketingData is not seen through getMarketing until its entry is removed
     * or replaced by another loadMarketing call.
     */
    public static final HashMap marketingCache;
    /**
     * Time in milliseconds of the last retryIncompleteMarketings pass that got past the interval
     * check; it starts at 0 and only that method writes it.
     */
    public static long lastRequestTime;

    static {
        marketingCache = new HashMap();
    }

    /**
     * delete all resources & activity related with marketing.
     *
     * @param context app context
     * @param mid     marketing id
     * @return false if the params are invalid or the data could not be deleted
     */
    public static boolean deleteMarketingData(Context context, String mid) {
        // A null context or empty mid is rejected before the database is opened; a false result
        // here makes insertMarketing give up with -1 when it needed this deletion.
        if (context == null || TextUtils.isEmpty(mid)) {
            Logger2.warn("i", mid, "fail to clear data. invalid params");
            return false;
        }

        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            Logger2.warn("i", mid, "fail to clear data. db open fail");
            return false;
        }

        try {
            // A mid with no row does nothing and still returns true, so callers cannot tell a
            // deletion apart from there being nothing to delete.
            if (dbHandler.exists(mid)) {
                // Only a displayed marketing has a notification to remove: the message's channel
                // selects the DisplayManager2 instance and the stored notification id selects the
                // notification, and ids of 0 or below are skipped.
                if (DisplayState.DISPLAYED.equals(dbHandler.getState(mid))) {
                    try {
                        // Any failure while loading or clearing returns false before anything is
                        // removed, leaving the row, file, alarms and cache entry in place; finally
                        // still closes the handler.
                        MarketingMessage message = getMarketing(context, mid);
                        DisplayManager2 displayManager = DisplayManager2.getInstance(message.channelId);
                        int requestId = dbHandler.getNotificationId(mid);
                        if (displayManager != null && requestId > 0) {
                            displayManager.clear(context, requestId);
                        }
                    } catch (Exception e) {
                        Logger2.error("i", "fail to clear data. " + e);
                        return false;
                    }
                }

                // Alarms are cancelled before the row and file go, so no BASIC, CLEAR or
                // notification-check alarm remains scheduled for this mid.
                dispatchClearActions(context, mid);

                // Removes the per-mid resource file at the path given by
                // PushMessageUtils.getPpmtPath.
                FileUtils.deleteFile(PushMessageUtils.getPpmtPath(context, mid));

                // The cache entry is dropped after the row, so a later getMarketing for this mid
                // no longer finds either and throws or reloads from whatever is stored.
                dbHandler.delete(mid);

                // drop the cached marketing
                marketingCache.remove(mid);

                Logger2.info("i", mid, "successfully delete all related data");
            }
        } finally {
            dbHandler.close();
        }

        // true means either every related item was removed or there was no row for the mid.
        return true;
    }

    /**
     * 유효기간이 지났으면 삭제합니다.
     */
    public static void deleteOverdatedMarketings(Context context) {
        // The mids are copied into a list and the cursor is closed before any per-mid work starts,
        // because that work calls getMarketing, canDeleteOverdated and deleteMarketingData, which
        // open their own handlers and read rows.
        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            return;
        }

        ArrayList mids = new ArrayList();
        synchronized (dbHandler) {
            Cursor cursor = null;
            try {
                cursor = ((SQLiteDatabase) dbHandler.database).query("card",
                        new String[]{"mid"},
                        null,
                        null,
                        null,
                        null,
                        null);
                while (cursor.moveToNext()) {
                    mids.add(cursor.getString(0));
                }
                cursor.close();
            } catch (Exception e) {
                // A query error is only logged; the loop below then handles the mids read before
                // the error, possibly none.
                Logger2.error("a", "db error. " + e.toString());
            } finally {
                FeedbackDb.closeCursor(cursor);
            }
        }

        for (int i = 0; i < mids.size(); i++) {
            String mid = (String) mids.get(i);

            try {
                // canDeleteOverdated throws InternalException when the receive time is missing; it
                // is caught per mid below, so one bad row does not stop the rest of the list.
                if (canDeleteOverdated(context, mid)) {
                    DisplayState displayState = dbHandler.getState(mid);

                    if (DisplayState.DISPLAYED.equals(displayState)) {
                        MarketingMessage message;
                        try {
                            message = getMarketing(context, mid);
                        } catch (Exception e1) {
                            // A displayed message that cannot be loaded is skipped for this pass
                            // and stays in the table unchanged.
                            continue;
                        }
                        Logger2.info("i", mid, "overdated but delete later to send feedback");
                        // do not delete it right now; the received time is moved so that it is deleted later
                        message.clear(context);
                        // canDeleteOverdated tests now >= mrt + waitMillis, so storing now -
                        // waitMillis + ackDelayMillis makes the row deletable ackDelayMillis from
                        // now; e.g. with ackDelayMillis at 60,000 a pass at least a minute later
                        // deletes it, unless the message's earliest time is later still.
                        long newRecvTime = System.currentTimeMillis() - MarketingInterval.waitMillis + MarketingTimes.ackDelayMillis;
                        synchronized (dbHandler) {
                            dbHandler.update(newRecvTime, "mrt", mid);
                        }
                    } else if (DisplayState.INCOMP_GET_STATUS_API.equals(displayState) ||
                            DisplayState.INCOMP_RESOURCE.equals(displayState) ||
                            DisplayState.INCOMP_DISPLAY.equals(displayState)) {
                        // Incomplete rows are first marked failed with a reason taken from device
                        // state, power saving checked before data saver and CONSUME_FAIL for the
                        // rest, then given the same receive-time shift so deletion waits for the
                        // feedback.
                        Logger2.info("i", mid, "overdated but delete later to send feedback");
                        if (DeviceUtils.isPowerSaveOn(context)) {
                            MarketingMessage.changeToFailed(context, mid, FailReason.POWER_SAVING_MODE, null);
                        } else if (DeviceUtils.isDataSaverOn(context)) {
                            MarketingMessage.changeToFailed(context, mid, FailReason.DATA_SAVER_MODE, null);
                        } else {
                            MarketingMessage.changeToFailed(context, mid, FailReason.CONSUME_FAIL, null);
                        }
                        long newRecvTime = System.currentTimeMillis() - MarketingInterval.waitMillis + MarketingTimes.ackDelayMillis;
                        synchronized (dbHandler) {
                            dbHandler.update(newRecvTime, "mrt", mid);
                        }
                    } else {
                        // Every other state, failed rows included, is deleted at once together
                        // with its alarms, file and cache entry.
                        deleteMarketingData(context, mid);
                    }
                }
            } catch (InternalException e) {
                Logger2.warn("i", mid, "fail to delete overdated marketings:" + e.getMessage());
            }
        }

        dbHandler.close();
    }

    /**
     * delete resources of all in-valid marketings (i.e. meta, media file).
     */
    public static void deleteUnusedResources(Context context) {
        if (context == null) {
            return;
        }

        // The resource directory is the app files directory plus "/ppmt"; each entry in it is
        // looked up by its file name as a mid.
        String ppmtAbsolutePath = StringBuilderHelper.concat(context.getApplicationContext().getFilesDir().getPath(), "/ppmt");

        File ppmtFilePath = new File(ppmtAbsolutePath);
        if (ppmtFilePath.exists()) {
            File[] files = ppmtFilePath.listFiles();

            // listFiles returns null when the directory cannot be listed, and then nothing is
            // deleted.
            if (files != null) {
                FeedbackDb dbHandler = FeedbackDb.open(context);
                if (dbHandler != null) {
                    for (File file : files) {
                        // Entries for which dbHandler.exists is false are deleted; those still
                        // known are kept whatever state their row is in, failed or expired
                        // included.
                        if (!dbHandler.exists(file.getName())) {
                            Logger2.log("i", "delete unused resource[" + file.getPath() + "]");
                            FileUtils.deleteFile(ppmtAbsolutePath + "/" + file.getName());
                        }
                    }
                    dbHandler.close();
                }
            }
        }
    }

    /**
     * Adds the deliver feedback and dispatches the marketing to display.
     *
     * @param userData  user data of the marketing
     * @param requestID display id
     * @param reason    reason of deliver
     */
    public static void deliverMarketing(Context context, MessageData data, String userData, int requestID, int reason) {
        // parseAppData put the mid into messageId and the type into messageType, which is why
        // these fields are cast to String here.
        final String mid = (String) data.messageId;

        // send device state feedback
        String param = reason + "|" + CommonHelper.buildDeviceStateTag(context);
        // The feedback parameter joins the delivery reason and the device state tag with "|", e.g.
        // reason 2 gives "2|" followed by the tag.
        FeedbackManager.addFeedback(context, mid, FailReason.DELIVER, param);

        // process to display
        Bundle bundle = new Bundle();
        // The BASIC action reads "marketing_sub_action" to know which step to run, here "deliver",
        // as opposed to "download_res" used by retryIncompleteMarketings; the user data may
        // already be the fetched custom content.
        bundle.putString("marketing_sub_action", "deliver");
        bundle.putString("mid", mid);
        bundle.putString("msg_type", (String) data.messageType);
        bundle.putString("userdata", userData);
        bundle.putInt("display_id", requestID);

        // Sent at once through dispatchService rather than through scheduleAlarm as the retry path
        // does.
        PushMessageUtils.dispatchService(context, new AlarmMessage(MarketingActionType.BASIC, bundle, mid));
    }

    /**
     * 미처리된 마케팅을 실행한다. (display, download resource)
     */
    public static void retryIncompleteMarketings(Context context) {
        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            Logger2.error("i", "doIncompleteRequest. dbHandler null");
            return;
        }

        long prevRequestTime = lastRequestTime;
        long currentTime = System.currentTimeMillis();
        // If less time than minIntervalMillis has passed since the last run, the handler is closed
        // and the call returns; e.g. with a 10,000 ms interval a call 4,000 ms after the previous
        // run does nothing and leaves lastRequestTime unchanged.
        if (MarketingTimes.minIntervalMillis > currentTime - prevRequestTime) {
            Logger2.verbose("i", "doIncompleteRequest. execution time is too short");
            dbHandler.close();
            return;
        }

        // Updated before the work begins, so a call made while this pass is still running is
        // throttled as well.
        lastRequestTime = currentTime;

        HashMap incompleteItems = new HashMap();
        synchronized (dbHandler) {
            Cursor cursor = null;

            try {
                // All rows are read, not only incomplete ones, because DISPLAYED rows are also
                // checked below for an expired message.
                cursor = ((SQLiteDatabase) dbHandler.database).query("card",
                        new String[]{"mid", "state"},
                        null,
                        null,
                        null,
                        null,
                        null);

                while (cursor.moveToNext()) {
                    String mid = cursor.getString(0);
                    String state = cursor.getString(1);
                    // Rows with a null mid or null state are left out of the map.
                    if (mid != null && state != null) {
                        incompleteItems.put(mid, DisplayState.fromName(state));
                    }
                }

                cursor.close();
            } catch (Exception e) {
                Logger2.error("a", e.toString());
            } finally {
                FeedbackDb.closeCursor(cursor);
            }
        }

        Set<Map.Entry<String, DisplayState>> states = incompleteItems.entrySet();
        for (Map.Entry<String, DisplayState> entry : states) {
            final String mid = (String) entry.getKey();
            // A mid that RealTimeSettings reports as running is skipped, so this pass does not act
            // on a message whose real-time handling is still in progress.
            if (RealTimeSettings.getInstance(context).isRunning(mid)) {
                Logger2.verbose("i", "doIncompleteRequest. skip " + mid + ". It is already running in FcmService");
                continue;
            }

            DisplayState displayState = (DisplayState) entry.getValue();
            // CLIENT_INTERNAL_ERROR is used for database and internal errors; the other exception
            // types get their own reasons below, the same mapping handleError applies on the
            // message path.
            FailReason failReason = FailReason.CLIENT_INTERNAL_ERROR;

            if (DisplayState.INCOMP_GET_STATUS_API.equals(displayState)
                    || DisplayState.INCOMP_RESOURCE.equals(displayState)
                    || DisplayState.INCOMP_DISPLAY.equals(displayState)
                    || DisplayState.DISPLAYED.equals(displayState)) {
                try {
                    Logger2.debug("i", mid, "Incomplete Request. state:" + displayState);
                    MarketingMessage message = getMarketing(context, mid);

                    // Each incomplete state resumes from the step where it stopped: status check,
                    // resource download scheduled for the current time, or display; the status
                    // check and display steps also listen for screen-on first.
                    if (DisplayState.INCOMP_GET_STATUS_API.equals(displayState)) {
                        message.listenScreenOn(context);
                        message.scheduleStatusCheck(context);
                    } else if (DisplayState.INCOMP_RESOURCE.equals(displayState)) {
                        Bundle data = new Bundle();
                        data.putString("marketing_sub_action", "download_res");
                        PushMessageUtils.scheduleAlarm(context, new AlarmMessage(MarketingActionType.BASIC, data, mid), System.currentTimeMillis(), 0);
                    } else if (DisplayState.INCOMP_DISPLAY.equals(displayState)) {
                        message.listenScreenOn(context);
                        message.scheduleDisplay(context);
                    } else if (message.getExpireTime() <= System.currentTimeMillis()) {
                        message.clear(context);
                    }
                } catch (DbException e) {
                    // Exceptions from getMarketing or from the scheduling calls become failure
                    // records; DbException adds "dberror" as the detail.
                    MarketingMessage.changeToFailed(context, mid, failReason, "dberror");
                } catch (InternalException e) {
                    MarketingMessage.changeToFailed(context, mid, failReason, null);
                } catch (PolicyException e) {
                    MarketingMessage.changeToFailed(context, mid, FailReason.UNSUPPORTED_TYPE, null);
                } catch (OperationException e) {
                    MarketingMessage.changeToFailed(context, mid, FailReason.WRONG_META_DATA, null);
                } catch (RestrictionException e) {
                    MarketingMessage.changeToFailed(context, mid, FailReason.CONSUME_FAIL, "fail_due_to_do_not_disturb_time");
                }
            }
        }

        dbHandler.close();
    }

    /**
     * Checks whether the real-time marketing of the user data is active now.
     * Only applies when the push type is fcm.
     *
     * @param mid      marketing id
     * @param userData user data of the marketing
     * @return true if the real-time marketing is active
     */
    public static boolean isRealTimeMarketingActive(Context context, String mid, String userData) {
        // Only the "fcm" push type is evaluated; any other type returns false without parsing the
        // user data.
        final SmpPreferences pref = SmpPreferences.getInstance(context);

        boolean isApolloStarted = false;
        if ("fcm".equals(pref.getPtype())) {
            MessageData messageInfo;
            try {
                // userData must be a JSON object string; a null or malformed value is caught below
                // and the check returns false.
                JSONObject jsonObj = new JSONObject(userData);
                messageInfo = PushMessageUtils.parseTimeSettings(mid, jsonObj);
            } catch (Exception e) {
                Logger2.error("i", "check realtime marketing fail : parsing error. " + e);
                return false;
            }

            // parseTimeSettings packs the ranges into MessageData fields: payload holds the daily
            // display window, messageType the absolute valid range, customContent the
            // do-not-disturb window and messageId the time type checked just below.
            MarketingPayload displayRange = (MarketingPayload) messageInfo.payload;
            MarketingPayload validDisplayRange = (MarketingPayload) messageInfo.messageType;

            // check timeType
            // if uses local, updates epoch value to UTC epoch value.
            // if not, updates value like TimeOfDay(HH:mm) to local time zone Object (HH:mm)
            if ("local".equals((String) messageInfo.messageId)) {
                validDisplayRange.start = CommonUtils.adjustLocalTime((Long) validDisplayRange.start);
                validDisplayRange.end = CommonUtils.adjustLocalTime((Long) validDisplayRange.end);
            } else {
                displayRange.start = CommonUtils.toLocalTimeOfDay((TimeOfDay) displayRange.start);
                displayRange.end = CommonUtils.toLocalTimeOfDay((TimeOfDay) displayRange.end);
            }

            // check validDisplayRange
            long currentTimeMillis = System.currentTimeMillis();
            // Outside the valid range the result is false, both ends included in the range; e.g.
            // with start 1,000, end 2,000, a time of 2,000 passes and 2,001 fails.
            if (currentTimeMillis < (Long) validDisplayRange.start || (Long) validDisplayRange.end < currentTimeMillis) {
                return isApolloStarted;
            }

            TimeOfDay displayStart = (TimeOfDay) displayRange.start;
            TimeOfDay displayEnd = (TimeOfDay) displayRange.end;

            // get dnd time settings.
            MarketingPayload dndRange = (MarketingPayload) messageInfo.customContent;
            TimeOfDay dndStart = (TimeOfDay) dndRange.start;
            TimeOfDay dndEnd = (TimeOfDay) dndRange.end;

            // Active means inside the daily display window and outside the do-not-disturb window;
            // when both windows contain the current time the do-not-disturb window wins.
            boolean isInDnd = CommonUtils.isTimeInRange(dndStart, dndEnd, currentTimeMillis);
            isApolloStarted = !isInDnd && CommonUtils.isTimeInRange(displayStart, displayEnd, currentTimeMillis);

            Logger2.debug("i", mid, "real time marketing : " + isApolloStarted);
        }

        return isApolloStarted;
    }

    /**
     * When displayed marketing item is cleared without click by user from the notification bar,
     * generates feedback for this marketing item immediately upon detection of cleared notification.
     *
     * @param context App context
     * @param mid     Marketing id
     */
    public static void checkNotificationCleared(Context context, String mid) {
        FeedbackDb db = FeedbackDb.open(context);
        if (db == null) {
            Logger2.warn("i", mid, "db open fail");
            return;
        }
        DisplayState state = db.getState(mid);
        // Only a DISPLAYED row is checked; any other state ends the polling, since no new alarm is
        // scheduled on this path.
        if (!DisplayState.DISPLAYED.equals(state)) {
            Logger2.trace("i", mid, "checkNotificationCleared. not displayed state. ignore this");
            db.close();
            return;
        }

        int notificationId = db.getNotificationId(mid);
        boolean visible = DeviceUtils.isNotificationVisible(context, notificationId);

        // While the notification is still shown, the same check is scheduled again
        // checkDelayMillis later, so this method keeps polling until the notification disappears
        // or the row leaves the DISPLAYED state.
        if (visible) {
            Logger2.debug("i", mid, "checkNotificationCleared. notification is visible");
            AlarmMessage am = new AlarmMessage(MarketingActionType.CHECK_NOTIFICATION_CLEARED, null, mid);
            long retryTime = System.currentTimeMillis() + MarketingInterval.checkDelayMillis;

            PushMessageUtils.scheduleAlarm(context, am, retryTime, 0);
        } else {
            Logger2.debug("i", mid, "checkNotificationCleared. notification is cleared. generate click feedback");
            // A notification that disappeared is marked gone with true and reported as CLICKED
            // feedback; handleDisplayedMarketings passes false to markGone instead.
            MarketingMessage.markGone(context, mid, true);
            FeedbackManager.addFeedback(context, mid, FailReason.CLICKED, null);
        }

        db.close();
    }

    /**
     * Cancels the pending alarms of the marketing.
     *
     * @param context The context
     * @param mid     Marketing Id
     */
    public static void dispatchClearActions(Context context, String mid) {
        // These three cancels are what deleteMarketingData relies on to drop pending work for a
        // mid, so any new per-mid alarm type needs its own cancel here.
        PushMessageUtils.cancelAlarm(context, new AlarmMessage(MarketingActionType.BASIC, null, mid));
        PushMessageUtils.cancelAlarm(context, new AlarmMessage(MarketingActionType.CLEAR, null, mid));
        PushMessageUtils.cancelAlarm(context, new AlarmMessage(MarketingActionType.CHECK_NOTIFICATION_CLEARED, null, mid));
    }

    /**
     * finish real time marketing.
     *
     * @param context The context
     * @param mid     Marketing Id
     */
    public static void finishRealTimeMarketing(Context context, String mid) {
        Logger2.debug("i", mid, "finish real time marketing");

        final RealTimeSettings realTimeSettings = RealTimeSettings.getInstance(context);

        // A mid that is not running returns at once, so a repeated call for the same mid does
        // nothing.
        if (!realTimeSettings.isRunning(mid)) {
            Logger2.debug("i", mid, "real time marketing already finished");
            return;
        }

        SmpHelper.uploadClients(context);

        // runningCount still includes this mid because removal happens last, so a count above 1
        // means another real-time marketing still needs the shared FCM_SERVICE_COMPLEMENTARY_EVENT
        // alarm and it is kept.
        if (realTimeSettings.runningCount() > 1) {
            Logger2.debug("i", mid, "multiple real-time marketings are running. do not cancel FCM_SERVICE_COMPLEMENTARY_EVENT alarm");
        } else {
            MarketingPayload payload = new MarketingPayload(19, EventType2.FCM_SERVICE_COMPLEMENTARY_EVENT, null);
            PushMessageUtils.cancelAlarm(context, payload);
        }

        // reset retry count
        final SmpPreferences pref = SmpPreferences.getInstance(context);
        synchronized (pref) {
            // The retry count is reset to 0 under the preferences lock, mirroring
            // startRealTimeMarketing.
            pref.putInteger(0, "fcm_service_retry_count");
        }
        synchronized (realTimeSettings) {
            realTimeSettings.remove(mid);
        }
    }

    /**
     * 마케팅 아이템을 반환합니다.
     *
     * @param mid 마케팅 mid 값
     * @return 마케팅 아이템
     * @throws InternalException context 또는 mid 이상
     * @throws DbException       db 이상
     */
    public static MarketingMessage getMarketing(Context context, String mid) throws DbException, RestrictionException, InternalException, PolicyException, OperationException {
        // A null context or empty mid throws InternalException before the cache is consulted.
        if (context == null || TextUtils.isEmpty(mid)) {
            Logger2.warn("i", mid, "fail to get marketing. invalid params");
            throw new InternalException();
        }

        // A cache hit skips the database; a miss reads the "msgtype" and "data" columns, empty
        // strings when absent, plus the notification id, and builds the message through
        // loadMarketing, which also caches it.
        MarketingMessage marketing = (MarketingMessage) marketingCache.get(mid);
        if (marketing == null) {
            FeedbackDb dbHandler = FeedbackDb.open(context);
            if (dbHandler == null) {
                Logger2.warn("i", mid, "db open fail");
                throw new DbException();
            }
            try {
                String msgType;
                synchronized (dbHandler) {
                    msgType = dbHandler.getString("card", "msgtype", mid, "");
                }
                String userData;
                synchronized (dbHandler) {
                    userData = dbHandler.getString("card", "data", mid, "");
                }
                int requestId = dbHandler.getNotificationId(mid);

                marketing = loadMarketing(context, mid, msgType, userData, requestId);
            } finally {
                dbHandler.close();
            }
        }

        // Even a cached message may have no display time yet, so it is computed on any lookup that
        // finds expectedDisplayTime at 0 or below.
        if (marketing.expectedDisplayTime <= 0) {
            marketing.updateDisplayTime(context);
        }

        return marketing;
    }

    /**
     * Parses a message from raw fields and caches it under the mid, replacing any existing entry;
     * unlike getMarketing it does not look in the cache first.
     */
    public static MarketingMessage loadMarketing(Context context, String mid, String msgType, String userData, int requestId) throws DbException, RestrictionException, InternalException, PolicyException, OperationException {
        if (context == null || TextUtils.isEmpty(mid)) {
            Logger2.warn("i", mid, "fail to get marketing. invalid params");
            throw new InternalException();
        }

        FeedbackDb dbHandler = FeedbackDb.open(context);

        if (dbHandler == null) {
            Logger2.error("i", "db open fail");
            throw new DbException();
        }

        try {
            // Any exception from parsing goes to the caller with nothing cached; finally still
            // closes the handler.
            MarketingMessage marketing = PushMessageUtils.parseMessageData(context, mid, msgType, userData, requestId);

            long displayTime;
            synchronized (dbHandler) {
                displayTime = dbHandler.getLong("expdt", mid);
            }
            // The stored "expdt" value is used as the expected display time when it is positive; 0
            // or a negative value triggers updateDisplayTime instead.
            marketing.expectedDisplayTime = displayTime;

            if (displayTime <= 0) {
                marketing.updateDisplayTime(context);
            }

            marketingCache.put(mid, marketing);
            return marketing;
        } finally {
            dbHandler.close();
        }
    }

    /**
     * Handles the stored marketings after a reboot or an app update.
     *
     * @param isReboot true on reboot, false on app update
     */
    public static void handleDisplayedMarketings(Context context, boolean isReboot) {
        // Keyed by messageId, so each marketing is displayed again at most once even if listed
        // twice.
        HashMap latestDisplayedMarketings = new HashMap();
        ArrayList<String> mids = new ArrayList<>();

        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            Logger2.error("i", "getDisplayedMarketings. dbHandler null");
        } else {
            try {
                // If the handler cannot be opened or listMids returns null, the list stays empty
                // and nothing is redisplayed, but the later steps still run.
                mids = dbHandler.listMids();
                if (mids == null) {
                    Logger2.error("i", "getDisplayedMarketings. fail to get marketings");
                    mids = new ArrayList<>();
                }
            } finally {
                dbHandler.close();
            }
        }

        // save the list of old-displayed marketings
        for (String mid : mids) {
            try {
                MarketingMessage marketing = getMarketing(context, mid);

                // Redisplay applies only to messages on channel "1" that are undeletable and of
                // channel type 1, on devices where isExynosBrand is true; all others are marked
                // gone below.
                if ("1".equals(marketing.channelId) && marketing.undeletable && DeviceUtils.isExynosBrand(context)
                        && marketing.channelType == 1) {
                    latestDisplayedMarketings.put(marketing.messageId, marketing);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        // display the saved marketings again
        ArrayList keys = new ArrayList(latestDisplayedMarketings.values());

        for (Object key : keys) {
            MarketingMessage message = (MarketingMessage) key;
            // Each saved message is displayed again with false as the second argument.
            message.display(context, false);
        }

        dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            Logger2.error("i", "handleDisplayedMarketingsWhenBootOrUpdate. dbHandler null");
        } else {
            // send system event feedback for marketings still within their display time
            ArrayList<String> allMids = new ArrayList<>();
            synchronized (dbHandler) {
                Cursor cursor = null;

                try {
                    // The "mdt>=?" filter with 0 keeps only rows whose "mdt" value is zero or
                    // more.
                    cursor = ((SQLiteDatabase) dbHandler.database).query("card",
                            new String[]{"mid"},
                            "mdt>=?",
                            new String[]{String.valueOf(0)},
                            null,
                            null,
                            null);

                    while (cursor.moveToNext()) {
                        allMids.add(cursor.getString(0));
                    }

                    cursor.close();
                } catch (Exception e) {
                    Logger2.error("a", "db error. " + e.toString());
                } finally {
                    FeedbackDb.closeCursor(cursor);
                }
            }

            for (String mid : allMids) {
                // check notification is regenerated
                if (!latestDisplayedMarketings.containsKey(mid)) {
                    // Rows not redisplayed above are marked gone with false before their display
                    // time is checked.
                    MarketingMessage.markGone(context, mid, false);
                }

                try {
                    MarketingMessage marketing = getMarketing(context, mid);
                    long displayTime = marketing.displayTime;

                    // convert display time
                    if ("local".equals(marketing.timeType)) {
                        displayTime = CommonUtils.adjustLocalTime(Long.valueOf(displayTime));
                    }

                    // check expect time
                    if (displayTime == 0) {
                        // A display time of 0 falls back to the expire time; if the resulting time
                        // is still in the future the interruption is recorded with tag "reboot" or
                        // "app_update", e.g. an expire time one hour ahead on reboot gives
                        // SYSTEM_EVENT_RECEIVED with "reboot".
                        displayTime = marketing.getExpireTime();
                    }

                    // 아직 유효기간 내 일 경우 예기치 못한 중단이 발생 한 경우로 기록
                    if (displayTime > System.currentTimeMillis()) {
                        String tag = isReboot ? "reboot" : "app_update";
                        FeedbackManager.addFeedback(context, mid, FailReason.SYSTEM_EVENT_RECEIVED, tag);
                    }
                } catch (Exception e) {
                    // A row that fails to load only logs a warning; the remaining mids are still
                    // processed.
                    Logger2.warn("i", mid, "handleDisplayedMarketingsWhenBootOrUpdate. error while parsing " + e);
                }
            }

            // The handler is closed before the three maintenance passes, each of which opens its
            // own; they run as retry, overdated deletion, then unused file cleanup, so files left
            // by rows deleted in the second pass are removed in the third.
            dbHandler.close();
        }

        // retry incomplete marketings
        retryIncompleteMarketings(context);

        // remove result of out-dated and incomplete marketing
        deleteOverdatedMarketings(context);

        // check and delete in-valid marketing resources(i.e. meta, media file)
        deleteUnusedResources(context);
    }

    /**
     * get custom content from the server.
     *
     * @return the custom content, or null on failure
     */
    public static String requestCustomContent(Context context, MessageData data) {
        // outcome stays null only while the request parameters are valid; any earlier failure
        // skips the network call.
        Outcome outcome = null;

        final SmpPreferences pref = SmpPreferences.getInstance(context);

        // 1. get request data
        String url = (String) data.customContent;

        // 2. build request params
        String mid = (String) data.messageId;
        String userData = (String) data.payload;
        MarketingPayload requestObj = null;

        // 3. check valid custom contents
        switch (url) {
            // Only "/nudge" is accepted; a null path would make the String switch throw
            // NullPointerException, which is why handleMessage checks the field is non-empty
            // before calling.
            case "/nudge":
                String uid = pref.getUid();
                requestObj = new MarketingPayload(mid, uid, userData);
                // An empty uid fails before any request is sent, but the request object has
                // already been built.
                if (uid.isEmpty()) {
                    Logger2.error("b", "uid is empty. cannot request custom content");
                    outcome = Outcome.failure("empty_uid");
                }
                break;

            default:
                Logger2.error("i", "invalid custom content path");
                outcome = Outcome.failure("invalid_custom_content_path");
                break;
        }

        if (outcome == null) {
            ApiResponse response = Logger2.sendRequest(context, new MultiUrlRequest(2, requestObj), 10);
            String result = (String) response.body;
            if (response.success) {
                Logger2.verbose("k", "custom content request success");

                try {
                    JSONObject resultJson = new JSONObject(result);
                    JSONObject userDataJson = new JSONObject(userData);

                    // On success the parsed outcome's value is the new user data string returned
                    // at the end.
                    outcome = CustomContentParser.parse(mid, userDataJson, resultJson);
                } catch (Exception e) {
                    Logger2.error("k", "Fail to parse custom content response. " + e);
                    outcome = Outcome.failure("invalid_custom_content_response");
                }
            } else {
                int code = response.code;
                String errData = result != null ? result : "null";
                Logger2.error("k", "Fail to handle custom content request. error code:" + code + ", error msg:" + errData);
                // The error text joins the code and body with spaces turned into underscores, e.g.
                // code 503 and body "service unavailable" give "503_service_unavailable", and a
                // null body gives "503_null".
                outcome = Outcome.failure(code + "_" + errData.replaceAll(" ", "_"));
            }
        }

        // Every failure is recorded as CUSTOM_CONTENT_REQUEST_FAILED feedback with its error text
        // and null is returned, which updateMarketingData rejects, so the stored user data stays
        // as first received.
        if (!outcome.success) {
            Logger2.error("i", "fail to handle custom content");
            if (!outcome.success) {
                String error = (String) outcome.error;
                FeedbackManager.addFeedback(context, mid, FailReason.CUSTOM_CONTENT_REQUEST_FAILED, error);
            }

            return null;
        }

        return (String) outcome.value;
    }

    /**
     * stores marketing data and deliver to display.
     *
     * @param reason  Reason of deliver
     * @param context The context
     * @param appData app data of the message
     */
    public static void handleMessage(int reason, Context context, String appData) {
        // Steps run in order: parse, real-time check on the original data, insert, optional custom
        // content fetch, then delivery.
        MessageData data = parseAppData(context, appData);
        if (data == null) {
            return;
        }

        String userData = (String) data.payload;
        String mid = (String) data.messageId;

        // 1. check if there is a real-time marketing data and, sets the flag.
        boolean isRealTime = isRealTimeMarketingActive(context, mid, userData);
        if (isRealTime) {
            startRealTimeMarketing(context, mid);
        }

        try {
            // 2. insert marketing data and check result. (successful messages are delivered to display)
            int requestId = insertMarketing(context, mid, (String) data.messageType, userData);
            // -1 covers an invalid mid, a database failure, a failed pre-delete and a duplicate;
            // the finally block still ends any real-time marketing started above.
            if (requestId < 0) {
                return;
            }

            // 3. request custom content
            String customItem = (String) data.customContent;
            // Custom content is fetched only when the field is non-empty and at most 100
            // characters long.
            boolean shouldRequest = !TextUtils.isEmpty(customItem) && customItem.length() <= 100;

            if (shouldRequest) {
                String customData = requestCustomContent(context, data);

                // When the new data is stored, the real-time check is repeated on it, starting or
                // finishing the real-time marketing to match, and the new data is delivered;
                // otherwise the original data and real-time state are kept.
                if (updateMarketingData(context, mid, customData)) {
                    isRealTime = isRealTimeMarketingActive(context, mid, customData);
                    if (isRealTime) {
                        startRealTimeMarketing(context, mid);
                    } else {
                        finishRealTimeMarketing(context, mid);
                    }
                    userData = customData;
                }
            }

            // 4. deliver marketing
            deliverMarketing(context, data, userData, requestId, reason);

        } catch (OperationException e) {
            // Only OperationException is caught; insertMarketing throws it for a type or user data
            // out of bounds, and handleError maps it to WRONG_META_DATA.
            handleError(e, context, mid);
        } finally {
            if (isRealTime) {
                // isRealTime holds the last evaluation, so a real-time marketing started for this
                // message is finished when handling ends, whether delivery succeeded or not.
                finishRealTimeMarketing(context, mid);
            }
        }
    }

    /**
     * handle exception
     */
    public static void handleError(Exception e, Context context, String mid) {
        // Each exception type maps to a failure reason, the first matching check winning;
        // DbException adds "dberror", RestrictionException adds the do-not-disturb detail, and
        // unknown types fall back to CLIENT_INTERNAL_ERROR.
        if (e instanceof DbException) {
            Logger2.warn("i", mid, "fail to handle message. db error. " + e);
            MarketingMessage.changeToFailed(context, mid, FailReason.CLIENT_INTERNAL_ERROR, "dberror");
        } else if (e instanceof InternalException) {
            Logger2.warn("i", mid, "fail to handle message. internal error");
            MarketingMessage.changeToFailed(context, mid, FailReason.CLIENT_INTERNAL_ERROR, null);
        } else if (e instanceof PolicyException) {
            Logger2.warn("i", mid, "fail to handle message. not supported type");
            MarketingMessage.changeToFailed(context, mid, FailReason.UNSUPPORTED_TYPE, null);
        } else if (e instanceof OperationException) {
            Logger2.warn("i", mid, "fail to handle message. wrong meta data");
            MarketingMessage.changeToFailed(context, mid, FailReason.WRONG_META_DATA, null);
        } else if (e instanceof RestrictionException) {
            Logger2.warn("i", mid, "fail to handle message. display not available due to do not disturb time");
            MarketingMessage.changeToFailed(context, mid, FailReason.CONSUME_FAIL, "fail_due_to_do_not_disturb_time");
        } else if (e instanceof InvalidReferrerException) {
            Logger2.warn("i", mid, "fail to handle message. invalid referrer");
            MarketingMessage.changeToFailed(context, mid, FailReason.REFERRER_VALIDATION_FAIL, null);
        } else {
            Logger2.warn("i", mid, "fail to handle message. unknown exception");
            MarketingMessage.changeToFailed(context, mid, FailReason.CLIENT_INTERNAL_ERROR, null);
        }
    }

    /**
     * parse appData from intent
     *
     * @return message data, or null if invalid
     */
    public static MessageData parseAppData(Context context, String appData) {
        // A null context, an empty string or malformed JSON yields null; missing keys only give
        // null fields, which insertMarketing then rejects for an empty mid.
        MessageData data = null;

        if (context == null) {
            Logger2.error("i", "fail to handle message. context is null");
            return null;
        } else if (TextUtils.isEmpty(appData)) {
            Logger2.error("k", "appdata is null");
        } else {
            try {
                JSONObject json = new JSONObject(appData);
                String mid = json.optString("mid", null);
                String msgType = json.optString("type", null);
                String userData = json.optString("userdata", null);
                String customContent = json.optString("customContent", null);

                // Fields come from the keys "mid", "type", "userdata" and "customContent", and are
                // read back as messageId, messageType, payload and customContent.
                data = new MessageData(mid, msgType, userData, customContent, 11);
            } catch (JSONException e) {
                Logger2.error("k", "invalid appdata. " + e.toString());
            }
        }

        if (data == null) {
            Logger2.error("i", "fail to handle message. invalid data");
        }

        return data;
    }

    /**
     * insert marketings into db.
     *
     * @return display id, or -1 on failure
     */
    public static int insertMarketing(Context context, String mid, String msgType, String userData) throws OperationException {
        // The mid must be 1 to 32 characters long.
        if (TextUtils.isEmpty(mid) || mid.length() > 32) {
            Logger2.error("i", "fail to insert marketing. invalid mid");
            return -1;
        }

        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            Logger2.warn("i", mid, "fail to insert marketing. db open fail");
            return -1;
        }

        try {
            // Test messages, type "test" or a mid ending in "test" in any case such as
            // "promoTEST", and mids whose row is FAILED are wiped first so the same mid can be
            // received again.
            boolean shouldDeleteBeforeInsert = "test".equals(msgType) || mid.toLowerCase().endsWith("test");
            if (shouldDeleteBeforeInsert || DisplayState.FAILED.equals(dbHandler.getState(mid))) {
                if (!deleteMarketingData(context, mid)) {
                    Logger2.warn("i", mid, "fail to delete previous marketing");
                    return -1;
                }
            }

            // Any other existing row counts as a duplicate and is ignored with -1.
            if (dbHandler.exists(mid)) {
                Logger2.trace("i", mid, "already have the same marketing");
                return -1;
            }

            // Type must be 1 to 20 characters and user data 1 to 10,240 characters; valid data is
            // stored and the value upsert returns is used as the display id.
            if (!TextUtils.isEmpty(msgType) && msgType.length() <= 20 && !TextUtils.isEmpty(userData) && userData.length() <= 10 * 1024) {
                return dbHandler.upsert(mid, userData, msgType);
            } else {
                // Out-of-bound input still stores a row for the mid with null data and type before
                // throwing, so a resend of the same mid is refused by the exists check unless that
                // row's state has become FAILED.
                dbHandler.upsert(mid, null, null);
                throw new OperationException();
            }
        } finally {
            dbHandler.close();
        }
    }

    /**
     * 현재 시간이 보관 기간 이후 인지 판단합니다.
     *
     * @throws InternalException params, db 또는 수신 시간 이상
     */
    public static boolean canDeleteOverdated(Context context, String mid) throws InternalException {
        if (context == null || mid == null) {
            Logger2.warn("i", mid, "invalid params");
            throw new InternalException();
        }

        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            Logger2.warn("i", mid, "db open fail");
            throw new InternalException();
        }

        try {
            long newRecvTime;
            synchronized (dbHandler) {
                newRecvTime = dbHandler.getLong("mrt", mid);
            }

            // A negative receive time is treated as missing and throws InternalException, which
            // deleteOverdatedMarketings logs per mid.
            if (newRecvTime < 0) {
                Logger2.warn("i", mid, "fail to get marketing received time");
                throw new InternalException();
            }

            try {
                MarketingMessage marketing = getMarketing(context, mid);

                long earliestTime = marketing.earliestTime;

                if ("local".equals(marketing.timeType)) {
                    earliestTime = CommonUtils.adjustLocalTime(Long.valueOf(earliestTime));
                }

                // The base time is the later of the receive time and the earliest time, adjusted
                // when the time type is "local"; e.g. receive time 1,000 and earliest time 5,000
                // make the row deletable once the clock reaches 5,000 + waitMillis.
                if (earliestTime > newRecvTime) {
                    newRecvTime = earliestTime;
                }
            } catch (Exception e) {
                // do nothing
            }

            // If the message could not be loaded above, the stored receive time alone is used as
            // the base.
            newRecvTime = newRecvTime + MarketingInterval.waitMillis;

            // The comparison is inclusive, so the row is deletable at exactly base time plus
            // waitMillis.
            return System.currentTimeMillis() >= newRecvTime;
        } finally {
            dbHandler.close();
        }
    }

    /**
     * Counts the incomplete marketings.
     */
    public static long countIncompleteMarketings(Context context) {
        // Returns 0 when the handler cannot be opened or the query fails; only the three
        // incomplete states are counted, not DISPLAYED or FAILED.
        long count = 0;

        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler != null) {

            synchronized (dbHandler) {
                Cursor cursor = null;

                try {
                    cursor = ((SQLiteDatabase) dbHandler.database).query("card",
                            new String[]{"mid"},
                            "state=? OR state=? OR state=?",
                            new String[]{"INCOMP_DISPLAY", "INCOMP_RESOURCE", "INCOMP_GET_STATUS_API"},
                            null,
                            null,
                            null,
                            null);
                    count = cursor.getCount();
                    cursor.close();
                } catch (Exception e) {
                    Logger2.error("a", "db error. " + e.toString());
                } finally {
                    FeedbackDb.closeCursor(cursor);
                }
            }

            dbHandler.close();
        }

        return count;
    }

    /**
     * start real time marketing.
     *
     * @param context The context
     * @param mid     Marketing Id
     */
    public static void startRealTimeMarketing(Context context, String mid) {
        Logger2.debug("i", mid, "start real time marketing");

        RealTimeSettings realTimeSettings = RealTimeSettings.getInstance(context);

        // Returning early for a mid already tracked keeps the complementary alarm and retry count
        // from being reset for it.
        if (realTimeSettings.isRunning(mid)) {
            Logger2.debug("i", mid, "real time marketing already running");
            return;
        }

        synchronized (realTimeSettings) {
            // The mid is added before the alarm is scheduled; finishRealTimeMarketing relies on
            // the running count to decide whether that shared alarm can be cancelled.
            realTimeSettings.add(mid);
        }

        // reset retry count for the service complementary event
        final SmpPreferences pref = SmpPreferences.getInstance(context);
        synchronized (pref) {
            pref.putInteger(0, "fcm_service_retry_count");
        }
        // set FCM_SERVICE_COMPLEMENTARY_EVENT alarm
        MarketingPayload payload = new MarketingPayload(19, EventType2.FCM_SERVICE_COMPLEMENTARY_EVENT, null);
        // The FCM_SERVICE_COMPLEMENTARY_EVENT alarm is set for retryDelayMillis from now, each
        // time a new mid starts.
        long millisToNextCheck = System.currentTimeMillis() + MarketingTimes.retryDelayMillis;
        PushMessageUtils.scheduleAlarm(context, payload, millisToNextCheck, 0);
    }

    /**
     * update marketing data
     *
     * @return successfully updated ?
     */
    public static boolean updateMarketingData(Context context, String mid, String data) {
        // Only the "data" column is replaced and marketingCache is left as it is; the result is
        // the boolean returned by the update.
        FeedbackDb dbHandler = FeedbackDb.open(context);
        if (dbHandler == null) {
            Logger2.warn("i", mid, "fail to insert marketing. db open fail");
            return false;
        }

        // Null or empty data, such as the null from a failed custom content request, returns false
        // after closing the handler opened above.
        if (TextUtils.isEmpty(data)) {
            Logger2.warn("i", mid, "fail to insert marketing. invalid data");
            dbHandler.close();
            return false;
        }

        try {
            synchronized (dbHandler) {
                return dbHandler.update(data, "data", mid);
            }
        } finally {
            dbHandler.close();
        }
    }
}
