/*
 * Gathers the data for an upload to the server, makes sure the ids that the upload needs exist,
 * and applies the server's reply. The caller first runs ensureIds, then builds the payload parts
 * with buildBasicData, buildAppFilter, buildDeviceName and toFeedbackJson, and finally passes the
 * outcome to handleUploadResponse, onResponseError or onUploadFailure. The mode field picks one of
 * two behaviours in every callback: mode 0 reports each problem to the client through
 * CustomContentParser.reportError, while any other mode counts failures in the "upload_fail_count"
 * preference and schedules a retry. State is shared through SmpPreferences, whose reads and writes
 * are wrapped in synchronized blocks on the instance, and through the feedback database that is
 * opened and closed around each use.
 */
package smp.upload;

import app.notice.CustomContentParser;

import app.room.invalidation.SmpHelper;

import app.network.HttpExchange;
import app.network.SmpPreferences;
import app.error.ChannelException;
import app.error.StatusException;
import app.deviceinfo.DeviceUtils;
import app.push.ServiceType;
import app.shared.ui.CommonHelper;
import storage.FeedbackDb;
import app.model.MarketingTimes;
import device.DeviceNameHolder;
import network.ApiResponse;

import logging.Logger2;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one upload attempt's context; an instance keeps the preference handle and the ids read at
 * construction, so it is meant to be created per run rather than cached across id changes.
 */
public final class SmpUploader {
    /**
     * Zero selects the client-reporting paths in every switch below; any other value takes the
     * counted-retry paths.
     */
    public final int mode;
    public final Context context;

    public final String appId;
    public final SmpPreferences prefs;

    /**
     * Loaded from preferences in the constructor and replaced by ensureIds in mode 0 once the
     * server issues a new one, so later steps in the same run see the new id without rereading
     * preferences.
     */
    public String smpId;

    public SmpUploader(Context context, int mode) {
        this.mode = mode;
        this.context = context;
        this.prefs = SmpPreferences.getInstance(context);
        this.appId = HttpExchange.getInstance().getAid(context);
        this.smpId = prefs.getSmpId();
    }

    /**
     * Turns every stored feedback entry into {"mid": key, "feedback": value}; an empty store
     * yields an empty array, never null. The value stays a string here and onUploadSuccess later
     * parses it back as a JSONArray.
     */
    public static JSONArray toFeedbackJson(FeedbackDb feedbackDb) throws JSONException {
        JSONArray feedbacks = new JSONArray();
        HashMap<String, String> data = feedbackDb.getAll();
        if (data.size() > 0) {
            for (Map.Entry<String, String> fb : data.entrySet()) {
                JSONObject feedback = new JSONObject();
                feedback.put("mid", fb.getKey());
                feedback.put("feedback", fb.getValue());
                feedbacks.put(feedback);
            }
        }

        return feedbacks;
    }

    /**
     * Runs only after a reply has been accepted, so the failure counter is reset before anything
     * else and the retry backoff starts again from one on the next failure.
     */
    public final void onUploadSuccess(UploadPayload result) {
        // clear upload fail count
        prefs.setUploadFailCount(0);

        // update prefs
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (prefs) {
            prefs.putLong(currentTimeMillis, "last_upload_complete_time");
        }

        // delete completed feedbacks
        JSONArray completedFeedbacks = result.feedbacks;
        // A null handle skips deletion with only a log entry, so the uploaded feedback stays
        // stored and is sent again next time.
        FeedbackDb completedDb = FeedbackDb.open(context);
        if (completedDb == null) {
            Logger2.logError("b", "deleteFeedbacks. error : dbhandler null");
        } else {
            for (int i = 0; i < completedFeedbacks.length(); i++) {
                try {
                    JSONObject feedback = completedFeedbacks.getJSONObject(i);
                    String messageId = feedback.getString("mid");
                    String feedbackValue = feedback.getString("feedback");
                    // Each item is deleted on its own inside the try, so one entry whose value is
                    // not JSON-array text is logged and skipped without stopping the rest.
                    completedDb.deleteFeedback(messageId, new JSONArray(feedbackValue));
                } catch (Exception e) {
                    Logger2.logError("b", "deleteFeedbacks. error : " + e);
                }
            }
            completedDb.close();
        }

        // clear failed feedbacks
        FeedbackDb feedbackDb = FeedbackDb.open(context);
        if (feedbackDb != null) {
            feedbackDb.clearFeedbacks();
            feedbackDb.compact();
            feedbackDb.close();
        }

        // store upload data repo
        String basicData = result.basicData.toString();
        synchronized (prefs) {
            prefs.putString("prev_basic", basicData);
        }
        String appFilters = result.appFilters.toString();
        synchronized (prefs) {
            prefs.putString("prev_appfilters", appFilters);
        }
        String referrerKeys = result.referrerKeys.toString();
        synchronized (prefs) {
            prefs.putString("prev_app_referrer_keys", referrerKeys);
        }
    }

    /**
     * Mode 0 passes the caller's error code straight to the client and schedules nothing; other
     * modes add one to the stored count and retry, for example stored 2 becomes 3 and
     * scheduleNextUpload(3) runs.
     */
    public final void onUploadFailure(String errorCode, String errorMessage) {
        switch (mode) {
            case 0:
                SessionTracker.refresh(context);
                CustomContentParser.reportError(context, errorCode, errorMessage);
                return;

            default:
                SessionTracker.refresh(context);

                // increment fail count and schedule next upload
                int uploadFailCount;
                synchronized (prefs) {
                    uploadFailCount = prefs.getInteger(0, "upload_fail_count");
                }
                uploadFailCount++;

                prefs.setUploadFailCount(uploadFailCount);
                scheduleNextUpload(uploadFailCount);
                return;
        }
    }

    /**
     * Both branches first run handleHttpError, so any 4xx code also clears the stored baseUrl
     * whatever the mode.
     */
    public final void onResponseError(int responseCode, String responseMessage) {
        switch (mode) {
            case 0: {
                handleHttpError(responseCode, responseMessage);

                // report error to client
                final String code;
                final String message;
                // Every code under 1000, client errors included, becomes SMP_0501 with the raw
                // code and message, for example 503 gives "Internal server error - 503:" followed
                // by the message; codes from 1000 up are grouped below, and any code not listed
                // falls to SMP_0401.
                if (responseCode < 1000) {
                    code = "SMP_0501";
                    message = "Internal server error - " + responseCode + ":" + responseMessage;

                } else if (responseCode == 1002
                        || responseCode == 1003
                        || responseCode == 1010) {
                    code = "SMP_0301";
                    message = "Network is not available";

                } else if (responseCode == 1015) {
                    code = "SMP_0502";
                    message = "Invalid server response";

                } else {
                    code = "SMP_0401";
                    message = "Internal error";
                }
                CustomContentParser.reportError(context, code, message);
                return;
            }

            default: {
                handleHttpError(responseCode, responseMessage);

                Logger2.logWarning("a", "response code : " + responseCode + ", msg : " + responseMessage);

                // increment fail count and schedule next upload
                int uploadFailCount;
                synchronized (prefs) {
                    uploadFailCount = prefs.getInteger(0, "upload_fail_count");
                }
                // The counter grows for every error, 4xx included, even though a 4xx does not
                // schedule a retry below.
                uploadFailCount++;

                prefs.setUploadFailCount(uploadFailCount);

                // check http client error case
                if (400 <= responseCode && responseCode < 500) {
                    // do nothing
                } else {
                    scheduleNextUpload(uploadFailCount);
                }
                return;
            }
        }
    }

    /**
     * Shared by both modes of onResponseError; code 1002 is the one value that skips the session
     * refresh.
     */
    public final void handleHttpError(int responseCode, String responseMessage) {
        if (responseCode != 1002) {
            SessionTracker.refresh(context);
        }

        // in case of client error
        if (400 <= responseCode && responseCode < 500) {
            Logger2.logWarning("a", "invalid base url - server client error");
            synchronized (prefs) {
                // Clears the stored base URL on any 4xx; applyConfig stores a new one only when a
                // later reply carries a non-empty "baseUrl".
                prefs.putString("baseUrl", null);
            }
        }
    }

    public final void handleUploadResponse(UploadPayload result, String responseBody) {
        switch (mode) {
            case 0:
                // set first upload time
                if (prefs.getFirstUploadTime() > 0) {
                    Logger2.logInfo("a", "already have first upload time. skip setting firstUploadTime");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);

                        // initsts
                        long initSts = jsonObject.getLong("initsts");

                        synchronized (prefs) {
                            prefs.putLong(initSts, "smp_first_upload_time");
                        }

                    } catch (Exception e) {
                        Logger2.logError("a", "invalid server response. " + e);

                        CustomContentParser.reportError(context, "SMP_0502", "Invalid server response");
                        return;
                    }
                }

                // apply server policy received from server
                applyConfig(responseBody);

                // update prefs and delete feedbacks
                onUploadSuccess(result);

                // The client side is enabled only after the first upload time check, the config
                // and the success bookkeeping have all finished without an early return.
                CustomContentParser.setEnabled(context, true);
                return;

            default:
                // apply server policy received from server
                applyConfig(responseBody);

                // update prefs and delete feedbacks
                onUploadSuccess(result);
                return;
        }
    }

    /**
     * Returns true when the ids needed for an upload exist or were just issued. On false, the
     * error has already been reported through reportError in mode 0 or onResponseError otherwise,
     * so callers should only stop.
     */
    public final boolean ensureIds() {
        switch (mode) {
            case 0: {
                // check appId
                String appId = this.appId;
                if (TextUtils.isEmpty(appId)) {
                    Logger2.logError("a", "request fail. appid null");
                    CustomContentParser.reportError(context, "SMP_0401", "Internal error");
                    return false;
                }

                // get smpId
                String deviceId = null;
                boolean isSpp = DeviceUtils.isSppPackage(context);
                String smpId = this.smpId;

                boolean randomSmpIdGenerated = false;
                if (isSpp) {
                    SmpPreferences instance = SmpPreferences.getInstance(context);
                    synchronized (instance) {
                        randomSmpIdGenerated = instance.getBoolean("random_smpid_generated");
                    }
                }

                // Three cases: an spp package whose random id flag is set skips the request; an
                // spp package without the flag always asks the server, even with a stored smpId;
                // any other package asks only when smpId is empty.
                if (isSpp && randomSmpIdGenerated) {
                    Logger2.logInfo("a", "already have random smpid. skip generation");
                } else if (isSpp || TextUtils.isEmpty(smpId)) {
                    if (isSpp) {
                        // Only spp packages send a device id seed, and an empty seed ends the call
                        // with SMP_0102 before any request is made.
                        deviceId = SmpHelper.querySpsValue(context, "deviceid");
                        if (TextUtils.isEmpty(deviceId)) {
                            Logger2.logError("a", "request fail. seed null");
                            CustomContentParser.reportError(context, "SMP_0102",
                                    "Fail to create smp id. Device Id is not available");
                            return false;
                        }
                    }

                    // create status request
                    StatusRequest request = new StatusRequest(appId, 1, deviceId, null);
                    ApiResponse result = Logger2.sendRequest(context, request, 30);

                    if (!result.success) {
                        // In mode 0 onResponseError maps the code to a client error and schedules
                        // no retry.
                        onResponseError(result.code, (String) result.body);
                        return false;
                    }

                    // parse response
                    final String responseBody = (String) result.body;
                    try {
                        // getString throws JSONException when "deviceid" or "smpid" is missing,
                        // which lands in the catch and is reported as SMP_0502, the same as an
                        // empty value.
                        JSONObject jsonObject = new JSONObject(responseBody);

                        if (DeviceUtils.isSppPackage(context)) {
                            // set deviceId for sps filtering
                            String spsDeviceId = jsonObject.getString("deviceid");
                            if (TextUtils.isEmpty(spsDeviceId)) {
                                Logger2.logError("a", "invalid server response. sps deviceid null");

                                CustomContentParser.reportError(context, "SMP_0502", "Invalid server response");
                                return false;
                            }

                            // The device id filter has to be set before the smpid is stored; if
                            // setting it fails, the new smpid is thrown away and the call returns
                            // false.
                            if (!SmpHelper.setDeviceIdFilter(context, spsDeviceId)) {
                                Logger2.logError("a", "fail to set sps deviceid");

                                CustomContentParser.reportError(context, "SMP_0401", "Internal error");
                                return false;
                            }
                        }

                        // smpid
                        String newSmpId = jsonObject.getString("smpid");
                        if (TextUtils.isEmpty(newSmpId)) {
                            Logger2.logError("a", "invalid server response. smpid is null");

                            CustomContentParser.reportError(context, "SMP_0502", "Invalid server response");
                            return false;
                        }

                        // store smpid
                        synchronized (this.prefs) {
                            this.prefs.putString("smpid", newSmpId);
                        }
                        // The field is updated along with the preference so that later builders in
                        // this run use the new id.
                        this.smpId = newSmpId;

                        // webid
                        final String webId = jsonObject.optString("webid");
                        if (!TextUtils.isEmpty(webId)) {
                            synchronized (this.prefs) {
                                this.prefs.putString("webid", webId);
                            }
                        }

                    } catch (Exception e) {
                        Logger2.logError("a", "invalid server response. " + e);

                        CustomContentParser.reportError(context, "SMP_0502", "Invalid server response");
                        return false;
                    }
                } else {
                    Logger2.logInfo("a", "already have smpid. skip generation");
                }

                return true;
            }

            default: {
                Context context = this.context;
                SmpPreferences prefs = this.prefs;

                // Other modes only top up a missing webid; when one is stored no request is sent
                // at all.
                if (TextUtils.isEmpty(prefs.getWebId())) {
                    Logger2.logInfo("a", "webid is empty. request to issue");

                    String appId = this.appId;
                    String smpId = this.smpId;

                    // check appid, smpid
                    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(smpId)) {
                        // The local 1008 code goes through onResponseError, which in these modes
                        // adds a failure and, since 1008 is not in the 4xx range, schedules a
                        // retry.
                        onResponseError(1008,
                                "webid request fail. appid/smpid is empty");
                        return false;
                    }

                    // create seed on sps device
                    String seed = null;
                    if (DeviceUtils.isSppPackage(context)) {
                        seed = SmpHelper.querySpsValue(context, "deviceid");
                        if (TextUtils.isEmpty(seed)) {
                            onResponseError(1008,
                                    "webid request fail. sps seed is empty");
                            return false;
                        }
                    }

                    // send status request
                    StatusRequest request = new StatusRequest(appId, 1, seed, smpId);
                    ApiResponse result = Logger2.sendRequest(context, request, 30);
                    final String responseBody = (String) result.body;
                    if (!result.success) {
                        onResponseError(result.code, responseBody);
                        return false;
                    }

                    // webid
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // An empty or missing webid in a valid reply is not treated as an error;
                        // it stays empty and will be requested again on the next call.
                        String webId = jsonObject.optString("webid");
                        if (!TextUtils.isEmpty(webId)) {
                            synchronized (prefs) {
                                prefs.putString("webid", webId);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logError("a", "invalid server response. " + e);

                        // A body that is not JSON is reported with the local 1015 code, which
                        // counts a failure and schedules a retry.
                        onResponseError(1015, "server response error");
                        return false;
                    }
                }

                return true;
            }
        }
    }

    // build app filters
    public final JSONObject buildAppFilter(FeedbackDb feedbackDb) throws JSONException, StatusException {
        TreeMap<String, String> appFilters;
        // The query runs while holding the database object's lock, and the TreeMap keeps one value
        // per key, so a later row with the same key replaces an earlier one.
        synchronized (feedbackDb) {
            appFilters = new TreeMap<>();
            Cursor cursor = null;
            try {
                cursor = ((SQLiteDatabase) feedbackDb.database)
                        .query("appfilter", new String[]{"key", "value"},
                                "value is not null and value != ?", new String[]{""}, null, null, null);
                while (cursor.moveToNext()) {
                    appFilters.put(cursor.getString(cursor.getColumnIndex("key")),
                            cursor.getString(cursor.getColumnIndex("value")));
                }
            } catch (Exception e) {
                // Any other exception is logged and the method carries on with the rows read so
                // far, which can be none.
                Logger2.logError("a", "get app filter error. " + e.toString());
                FeedbackDb.closeCursor(cursor);
                cursor = null;
            } catch (Throwable t) {
                FeedbackDb.closeCursor(cursor);
                throw t;
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // On spp packages the filters must contain a non-empty "p_deviceId"; without it no upload
        // payload can be built and SMP_0401 is thrown.
        if (DeviceUtils.isSppPackage(context)
                && TextUtils.isEmpty(appFilters.get("p_deviceId"))) {
            Logger2.logSevere("a", "buildAppFilter error. deviceid null");
            throw new StatusException("SMP_0401", "Internal error");
        }

        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> filter : appFilters.entrySet()) {
            String key = filter.getKey();
            // Empty keys are dropped and null values become "", so every key in the result maps to
            // a string.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = filter.getValue();
            if (value == null) {
                value = "";
            }

            json.put(key, value);
        }

        return json;
    }

    // build basic data
    public final JSONObject buildBasicData() throws JSONException, StatusException {
        final Context context = this.context;

        // initsts
        long intsts = prefs.getFirstUploadTime();
        // lc
        String localeCode = DeviceUtils.getLocaleCode();
        // os    {“Android”}
        // osv   {value}
        int oss = Build.VERSION.SDK_INT;
        // oneuiv {value}
        String oneui = null;
        try {
            // May stay null, and org.json's put with a null value leaves the key out, so "oneuiv"
            // is absent when the property cannot be read.
            oneui = DeviceUtils.getSystemProperty("ro.build.version.oneui");
        } catch (Exception e) {
            Logger2.logWarning("a", "get one ui version fail. " + e);
        }
        // ptype
        final String type = prefs.getPtype();
        if (TextUtils.isEmpty(type)) {
            Logger2.logSevere("a", "buildBasicData error. push type null");
            throw new StatusException("SMP_0401", "Internal error");
        }
        // pid
        final String pid = prefs.getPid();
        if (TextUtils.isEmpty(pid)) {
            Logger2.logSevere("a", "buildBasicData error. push token null");
            throw new StatusException("SMP_0401", "Internal error");
        }

        // dcc, mcc
        String countryIso = DeviceUtils.getCountryIsoCode();
        String deviceCountryCode = countryIso == null ? "" : countryIso;
        String simMcc = DeviceUtils.getSimOperatorPrefix(context);
        if (simMcc == null) {
            simMcc = "";
        }
        // Either country source alone is enough; the upload fails only when the device country
        // code and the SIM prefix are both empty.
        if (TextUtils.isEmpty(deviceCountryCode) && TextUtils.isEmpty(simMcc)) {
            Logger2.logCritical("a", "buildBasicData error. country code and sim mcc null");

            throw new StatusException("SMP_0103", "Fail to init. device and sim country code are empty");
        }

        // nmcc  {networkOperator / 3digit}
        String nmcc = null;
        TelephonyManager tmg = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (tmg != null) {
            String nmccMnc = tmg.getNetworkOperator();
            // Operator strings of three characters or fewer give an empty value. For example
            // "12345" gives nmcc "123" here and nmnc "45" below.
            if (!TextUtils.isEmpty(nmccMnc) && nmccMnc.length() > 3) {
                nmcc = nmccMnc.substring(0, 3);
            }
        }
        if (nmcc == null) {
            nmcc = "";
        }

        // mnc   {simOperator after 3digit}
        String mnc = null;
        tmg = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // The SIM network code is read only while the SIM state is ready; otherwise mnc is sent as
        // "".
        if (tmg != null && tmg.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String mccMnc = tmg.getSimOperator();
            if (!TextUtils.isEmpty(mccMnc) && mccMnc.length() > 3) {
                mnc = mccMnc.substring(3);
            }
        }
        if (mnc == null) {
            mnc = "";
        }

        // nmnc
        String nmnc = null;
        tmg = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (tmg != null) {
            String nmccMnc = tmg.getNetworkOperator();
            if (!TextUtils.isEmpty(nmccMnc) && nmccMnc.length() > 3) {
                nmnc = nmccMnc.substring(3);
            }
        }
        if (nmnc == null) {
            nmnc = "";
        }

        // isProductShip
        boolean isProductShip = false;
        try {
            String isProductShipStr = DeviceUtils.getSystemProperty("ro.product_ship");
            // Only the exact string "true" counts, but any throwable while reading the property
            // sets the flag to true.
            isProductShip = ("true".equals(isProductShipStr));
        } catch (Throwable ex) {
            Log.e("a", ex.getMessage());
            isProductShip = true;
        }
        // model
        String model = Build.MODEL;
        // csc
        String csc = null;
        try {
            csc = DeviceUtils.getSystemProperty("ro.csc.sales_code");
        } catch (Exception e) {
            Logger2.logWarning("a", "get csc code fail. " + e);
        }
        // sdkv
        BaseBundle bundle = DeviceUtils.getPackageMetadata(context, context.getPackageName());
        String sdkVersion = "";
        // With no metadata the version stays ""; with metadata but no such key, getString returns
        // null and "sdkv" is left out of the JSON.
        if (bundle != null) {
            sdkVersion = bundle.getString("com.samsung.android.sdk.smp.sdkv");
        } else {
            Logger2.logWarning("a", "fail to get sdk version");
        }

        // appv
        String appVersion = "";
        try {
            appVersion = CommonHelper.getPackageInfoCompat(0, context, context.getPackageName()).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        // targetSdkLevel
        int targetSdkLevel = DeviceUtils.getTargetSdkVersion(context);

        // channel (enabled / disabled)
        boolean noticeOn = false;
        try {
            // Each channel is reported as on only when its check succeeds and says it is not
            // disabled; a ChannelException leaves it false.
            noticeOn = !DeviceUtils.isChannelDisabled(context, prefs.getChannel(1));
        } catch (ChannelException e) {
            // ignore it
        }

        boolean marketingOn = false;
        try {
            marketingOn = !DeviceUtils.isChannelDisabled(context, prefs.getChannel(2));
        } catch (ChannelException e) {
            // ignore it
        }

        JSONObject channel = new JSONObject();
        channel.put("notice", noticeOn);
        channel.put("marketing", marketingOn);

        // spspolicy
        JSONObject spsPolicy = null;
        // The spps policy is included only on spp packages and only when the stored value parses
        // as a JSON object; otherwise the key is omitted.
        if (DeviceUtils.isSppPackage(context)) {
            String spsValue = SmpHelper.querySpsValue(context, "spspolicy");
            if (!TextUtils.isEmpty(spsValue)) {
                try {
                    spsPolicy = new JSONObject(spsValue);
                    Logger2.logInfo("t", "getSpsPolicy success. policy : " + spsValue);
                } catch (JSONException e) {
                    Logger2.logError("t", "getSpsPolicy error. " + e);
                }
            }
        }

        // confv
        final int confv;
        synchronized (prefs) {
            // -1 means no config version has been stored yet; applyConfig writes this key when a
            // reply carries "version".
            confv = prefs.getInteger(-1, "confVersion");
        }
        // uid
        final String uid = prefs.getUid();
        // optin
        boolean isIntegratedOptIn = ServiceType.INTEGRATED_BASED.equals(prefs.getOptInPolicy());
        boolean optin;
        synchronized (prefs) {
            optin = prefs.getBoolean("optin");
        }

        // optintime
        final long optInTime;
        synchronized (prefs) {
            optInTime = prefs.getLong(0L, "optintime");
        }

        // datasaver
        boolean dataSave = DeviceUtils.isDataSaverOn(context);

        // powersaver
        boolean powerSave = DeviceUtils.isPowerSaveOn(context);
        // timezone
        String timezone = TimeZone.getDefault().getID();
        // backgroundRestricted
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager.isBackgroundRestricted and UsageStatsManager.getAppStandbyBucket exist
        // from API level 28, so this method depends on that minimum.
        boolean backgroundRestricted = am.isBackgroundRestricted();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // appStandbyBucket
        int appStandbyBucket = usageStatsManager.getAppStandbyBucket();

        // smallestScreenWidth
        int smallestScreenWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        // fold
        boolean isFoldDevice = DeviceUtils.isFoldDevice();

        // build json object
        JSONObject json = new JSONObject();
        json.put("initsts", intsts);
        json.put("dcc", deviceCountryCode);
        json.put("lc", localeCode);
        json.put("os", "Android");
        json.put("osv", oss);
        json.put("oneuiv", oneui);
        json.put("mcc", simMcc);
        json.put("nmcc", nmcc);
        json.put("mnc", mnc);
        json.put("nmnc", nmnc);
        json.put("isProductShip", isProductShip);
        json.put("model", model);
        json.put("csc", csc);
        json.put("sdkv", sdkVersion);
        json.put("appv", appVersion);
        json.put("targetsdklevel", targetSdkLevel);
        json.put("channel", channel);
        json.put("pid", pid);
        json.put("ptype", type);
        json.put("confv", confv);
        json.put("uid", uid);
        json.put("optin", optin);
        json.put("optintime", optInTime);
        json.put("isIntegratedOptin", isIntegratedOptIn);
        json.put("powersaver", powerSave);
        json.put("datasaver", dataSave);
        json.put("timezone", timezone);
        if (spsPolicy != null) {
            json.put("spspolicy", spsPolicy);
        }
        json.put("standbybucket", appStandbyBucket);
        json.put("backgroundRestricted", backgroundRestricted);
        json.put("smallestScreenWidth", smallestScreenWidth);
        json.put("fold", isFoldDevice);

        return json;
    }

    //build device name
    public final JSONObject buildDeviceName() throws JSONException {
        DeviceNameHolder.init(context);

        if (TextUtils.isEmpty(DeviceNameHolder.deviceName)) {
            return null;
        }

        JSONObject json = new JSONObject();
        json.put("devicename", DeviceNameHolder.deviceName);

        return json;
    }

    /**
     * Both flags are written on every call, so a null or missing debug object resets them to false
     * instead of keeping the old values.
     */
    public final void applyDebugConfig(JSONObject debug) {
        boolean alarm = false;
        boolean job = false;
        if (debug != null) {
            alarm = debug.optBoolean("alarm", false);
            job = debug.optBoolean("job", false);
        }

        synchronized (prefs) {
            prefs.putBoolean("debugAlarm", alarm);
        }
        synchronized (prefs) {
            prefs.putBoolean("debugJob", job);
        }
    }

    /**
     * Applies the server's config block and forwards the spps policy. Each config key is applied
     * only when present, in the order written; a present key of the wrong type throws
     * JSONException, which stops the remaining keys and the policy broadcast, while earlier writes
     * are kept.
     */
    public final void applyConfig(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.has("config")) {
                JSONObject config = jsonObject.getJSONObject("config");
                if (config.has("session")) {
                    boolean tracking = config.getBoolean("session");
                    synchronized (prefs) {
                        prefs.putBoolean("tracking", tracking);
                    }
                }
                if (config.has("uploadperiod")) {
                    long uploadPeriod = config.getLong("uploadperiod");
                    synchronized (prefs) {
                        prefs.putLong(uploadPeriod, "uploadDelay");
                    }
                }
                if (config.has("activeperiod")) {
                    long activePeriod = config.getLong("activeperiod");
                    synchronized (prefs) {
                        prefs.putLong(activePeriod, "activePeriod");
                    }
                }
                if (config.has("version")) {
                    int version = config.getInt("version");
                    synchronized (prefs) {
                        prefs.putInteger(version, "confVersion");
                    }
                }
                if (config.has("ackperiod")) {
                    long ackPeriod = config.getLong("ackperiod");
                    prefs.setAckPeriod(ackPeriod);
                }
                if (config.has("baseUrl")) {
                    String newBaseUrl = config.getString("baseUrl");
                    if (!TextUtils.isEmpty(newBaseUrl)) {
                        synchronized (prefs) {
                            prefs.putString("baseUrl", newBaseUrl);
                        }
                    }
                }

                // optString returns "" when the key is missing, so any reply with a config block
                // overwrites the allowed content types, clearing them when absent.
                String allowedList = config.optString("contentsType");
                prefs.setContentsType(allowedList);

                // Runs whenever a config block exists, so a config without "debug" turns both
                // debug flags off.
                applyDebugConfig(config.optJSONObject("debug"));
            }

            // sps policy
            if (jsonObject.has("spspolicy") && DeviceUtils.isSppPackage(context)) {
                JSONObject policy = jsonObject.getJSONObject("spspolicy");
                String policyJson = policy.toString();
                // send broadcast
                if (context != null) {
                    Logger2.logDebug("k", "send intent : sps policy");
                    Intent intent = new Intent();
                    intent.setPackage(context.getPackageName());
                    intent.setAction("com.samsung.android.sdk.smp.SPS_POLICY_ACTION");
                    intent.putExtra("sps_policy", policyJson);
                    context.sendBroadcast(intent);
                }
            }

        } catch (JSONException e) {
            Logger2.logError("a", e.toString());
        }

    }

    // schedule on failure
    public void scheduleNextUpload(int uploadFailCount) {
        // need to resend feedback
        FeedbackDb feedbackDb = FeedbackDb.open(context);
        boolean hasFailedFeedbacks = false;
        // If the database cannot be opened, the no-feedback branch is used.
        if (feedbackDb != null) {
            hasFailedFeedbacks = feedbackDb.getAll().size() > 0;
            feedbackDb.close();
        }

        if (hasFailedFeedbacks) {
            // set next upload
            final long retryDelayMillis = (((uploadFailCount - 1) % 7) + 1) * MarketingTimes.DAY;     // max 7 days
            long triggerAt = System.currentTimeMillis() + retryDelayMillis;
            SmpHelper.scheduleUploadClients(context, triggerAt);

        } else if (uploadFailCount <= 3) {
            // retry only for the first 3 failures
            long triggerAt = System.currentTimeMillis() + MarketingTimes.RETRY_MILLIS;
            SmpHelper.scheduleUploadClients(context, triggerAt);
        }
    }
}
