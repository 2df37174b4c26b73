/*
 * Parses the "action" entries of a marketing message into ClickAction objects, turning referrer
 * keys into one referrer string and typed "extra" entries into an Android Bundle. parseActions
 * fills each object and then calls appendReferrer once per referrer category, in the order basic,
 * app, filter. appendReferrer reads the object's requireValidation flag, so parseActions must set
 * that flag before those calls. toBundle and fromBundle carry the same fields through a Bundle
 * under matching keys. getLink and isValidList both branch on the type field, to pick or to check
 * the target that matters for each kind of action.
 */
package marketing;

import text.StringBuilderHelper;

import app.error.InvalidReferrerException;
import database.DatabaseHelper;
import app.shared.ui.CommonHelper;

import logging.Logger2;

import referrer.AppReferrerProvider;

import storage.FeedbackDb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one click action in public fields filled directly by parseActions or fromBundle; after
 * parsing, optional string fields hold "" rather than null when their JSON key is absent, because
 * optString returns "" by default.
 */
public final class ClickAction {
    /**
     * The three referrer key lists hold Strings in a raw ArrayList; they stay null unless the
     * action JSON has a "referrer" object.
     */
    public ArrayList basicReferrers;
    public ArrayList appFilters;
    public ArrayList appReferrers;
    /**
     * Referrer string of key=value pairs in category order; it stays null when there is no
     * "referrer" object.
     */
    public String referrerString;
    public String action;
    /**
     * Read from "comp" with default 0; isValidList accepts an "intent" action only when this is 1.
     */
    public int component;
    public String data;
    public String className;
    public Bundle extras;
    public String packageName;
    public String url;
    public String type;
    /**
     * Defaults to true when the referrer object omits it; fromBundle defaults it to false when the
     * key is missing.
     */
    public boolean requireValidation; // referrer 체크 여부
    public String redirectionUrl;

    /**
     * 클릭액션 리스트 파싱
     *
     * @param messageObject resource
     * @return 클릭액션 리스트
     * @throws JSONException 필수 리소스가 포함되지 않음
     */
    public static ArrayList parseActions(final Context context, final String mid, final JSONObject messageObject)
            throws JSONException, InvalidReferrerException {
        // getJSONArray makes "action" required: without it the whole message fails with
        // JSONException, while an empty array yields an empty list.
        final ArrayList list = new ArrayList<>();
        final JSONArray jsonArray = messageObject.getJSONArray("action");
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            ClickAction clickAction = new ClickAction();
            // "type" is the only required field of an action; the optional ones come back as ""
            // when absent, so later TextUtils.isEmpty checks treat missing and empty the same way.
            clickAction.type = jsonObject.getString("type");
            clickAction.packageName = jsonObject.optString("pkg"); // OPTIONAL
            clickAction.url = jsonObject.optString("url"); // OPTIONAL
            clickAction.redirectionUrl = jsonObject.optString("redirectionUrl");
            JSONObject referrerObj = jsonObject.optJSONObject("referrer"); // OPTIONAL
            
            if (referrerObj != null) {
                // Inside a referrer object, "data" is required and must list at least one key; an
                // empty array is logged and rejected as JSONException, which aborts parsing of the
                // whole list.
                final JSONArray referrers = referrerObj.getJSONArray("data");
                if(referrers.length() == 0){
                    Logger2.logMessageError("h",mid, "fail to parse resource. no referrer data");
                    throw new JSONException("Invalid JSONArray. no referrer data");
                }
                // Must be assigned before the appendReferrer calls below, because they read this
                // flag to decide whether an unresolved key throws.
                clickAction.requireValidation = referrerObj.optBoolean("requireValidation", true);

                clickAction.appReferrers = new ArrayList();
                clickAction.basicReferrers = new ArrayList();
                clickAction.appFilters = new ArrayList();
                // Each entry needs "type" and "key"; an unknown type is logged and skipped, so its
                // key never reaches any list or the referrer string.
                for (int k = 0; k < referrers.length(); k++) {
                    final JSONObject referrer = referrers.getJSONObject(k); // REQUIRED
                    final String type = referrer.getString("type"); // REQUIRED
                    final String key = referrer.getString("key"); // REQUIRED
                    switch (type) {
                        case "basicReferrer":
                            clickAction.basicReferrers.add(key);
                            break;
                        case "appReferrer":
                            clickAction.appReferrers.add(key);
                            break;
                        case "appFilter":
                            clickAction.appFilters.add(key);
                            break;
                        default:
                            Logger2.logWarning("h", "parse. not supported referrer type : " + type);
                            break;
                    }
                }

                // referrer 추가
                final boolean isEncode = !"url".equals(clickAction.type);
                // Separators are raw for "url" actions and percent-encoded otherwise. Example:
                // "mid"→"m1" and app key "src"→"x" give "mid=m1|src=x" for a url action and
                // "mid%3Dm1%7Csrc%3Dx" for others. Keys and values themselves are not encoded.
                String referrerStr = "";
                // Each call continues from the previous result, so pairs always appear in the
                // order basic, app, filter.
                referrerStr = clickAction.appendReferrer(context, referrerStr, clickAction.basicReferrers, "basicReferrer", mid, isEncode);
                referrerStr = clickAction.appendReferrer(context, referrerStr, clickAction.appReferrers, "appReferrer", mid, isEncode);
                referrerStr = clickAction.appendReferrer(context, referrerStr, clickAction.appFilters, "appFilter", mid, isEncode);
                Logger2.logMessageInfo("h", mid, "referrer: " + referrerStr);

                clickAction.referrerString = referrerStr;
            }


            // These fields are read after the referrer block, so a referrer failure aborts before
            // they are parsed.
            clickAction.action = jsonObject.optString("action"); // OPTIONAL
            clickAction.component = jsonObject.optInt("comp", 0);
            clickAction.data = jsonObject.optString("data"); // OPTIONAL
            clickAction.className = jsonObject.optString("cls"); // OPTIONAL
            // Each extra is a JSON array [typeCode, key, value]; the key at index 1 is required
            // for every entry.
            final JSONArray extraArr = jsonObject.optJSONArray("extra"); // OPTIONAL
            Bundle extra = null;
            // extras stays null when "extra" is missing or empty, and toBundle then nests a null
            // bundle.
            if (extraArr != null && extraArr.length() > 0) {
                extra = new Bundle();
                for (int k = 0; k < extraArr.length(); k++) {
                    final JSONArray extraInfoObject = extraArr.getJSONArray(k);
                    // Type codes: 1 boolean, 2 int, 3 int[], 4 Integer list, 5 long, 6 String, 7
                    // String[], 8 String list, 9 double, 10 float, 11 short. Any other code is
                    // skipped silently, and its value is never read.
                    final int type = extraInfoObject.getInt(0);
                    final String key = extraInfoObject.getString(1); // REQUIRED
                    switch (type) {
                        case 1:
                            extra.putBoolean(key, extraInfoObject.getBoolean(2)); // REQUIRED
                            break;
                        case 2:
                            extra.putInt(key, extraInfoObject.getInt(2)); // REQUIRED
                            break;
                        case 3:
                            final JSONArray ints = extraInfoObject.getJSONArray(2);
                            // The array-valued codes 3, 4, 7 and 8 reject an empty array with
                            // JSONException, which fails the whole action list, not just this
                            // extra.
                            if (ints == null || ints.length() == 0) {
                                throw new JSONException("Invalid JSONArray");
                            }
                            final int[] int_temp = new int[ints.length()];
                            for (int i1 = 0; i1 < ints.length(); i1++) {
                                int_temp[i1] = ints.getInt(i1);
                            }
                            extra.putIntArray(key, int_temp);
                            break;
                        case 4:
                            final JSONArray integerArrayList = extraInfoObject.getJSONArray(2);
                            if (integerArrayList == null || integerArrayList.length() == 0) {
                                throw new JSONException("Invalid JSONArray");
                            }
                            final ArrayList int_temp1 = new ArrayList<>();
                            for (int i1 = 0; i1 < integerArrayList.length(); i1++) {
                                int_temp1.add(integerArrayList.getInt(i1));
                            }
                            extra.putIntegerArrayList(key, int_temp1);
                            break;
                        case 5:
                            extra.putLong(key, extraInfoObject.getLong(2)); // REQUIRED
                            break;
                        case 6:
                            extra.putString(key, extraInfoObject.getString(2)); // REQUIRED
                            break;
                        case 7:
                            final JSONArray stringArray = extraInfoObject.getJSONArray(2);
                            if (stringArray == null || stringArray.length() == 0) {
                                throw new JSONException("Invalid JSONArray");
                            }
                            final String[] strings_temp = new String[stringArray.length()];
                            for (int i1 = 0; i1 < stringArray.length(); i1++) {
                                strings_temp[i1] = stringArray.getString(i1);
                            }
                            extra.putStringArray(key, strings_temp);
                            break;
                        case 8:
                            final JSONArray jsonArray1 = extraInfoObject.getJSONArray(2);
                            if (jsonArray1 == null || jsonArray1.length() == 0) {
                                throw new JSONException("Invalid JSONArray");
                            }
                            final ArrayList strings_temp1 = new ArrayList<>();
                            for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                strings_temp1.add(jsonArray1.getString(i1));
                            }
                            extra.putStringArrayList(key, strings_temp1);
                            break;
                        case 11:
                            // The cast narrows the int without a range check; for example 70000 is
                            // stored as 4464.
                            extra.putShort(key, (short) extraInfoObject.getInt(2)); // REQUIRED
                            break;
                        case 10:
                            // The value is read as a double and narrowed to float, so precision
                            // beyond float range is lost.
                            extra.putFloat(key, (float) extraInfoObject.getDouble(2)); // REQUIRED
                            break;
                        case 9:
                            extra.putDouble(key, extraInfoObject.getDouble(2)); // REQUIRED
                            break;
                        default:
                            break;
                    }
                }
            }
            clickAction.extras = extra;
            // Actions are kept in JSON order; callers that serialize them keep only a leading
            // subset.
            list.add(clickAction);
        }
        return list;
    }

    /**
     * Referrer 를 파라메터에 추가
     *
     * @param baseReferrer    추가될 referrer 스트링
     * @param idList          추가할 referrer 아이디 리스트
     * @param referrerType    추가할 referrer의 타입
     * @param messageId          마케팅 메시지 아이디
     * @param isUrlEncoded    인코드할지 여부
     * @return 추가된 referrer 스트링
     * @throws InvalidReferrerException idList 의 리소스 불충족 여부
     */
    public String appendReferrer(final Context context, final String baseReferrer, final ArrayList idList, final String referrerType, final String messageId, final boolean isUrlEncoded) throws InvalidReferrerException {
        // A null list means the category was never parsed, and the base string is returned
        // unchanged.
        if (idList == null) {
            return baseReferrer;
        }
        // Only the separators are encoded here; ids and resolved values are appended as they are.
        final String eq = isUrlEncoded ? Uri.encode("=") : "=";
        final String sep = isUrlEncoded ? Uri.encode("|") : "|";
        String result = baseReferrer;
        String value;
        for (Object aIdList : idList) {
            // Elements must be Strings; any other element type fails this cast with
            // ClassCastException.
            final String id = (String) aIdList;
            // Reset for each key so that a failed lookup is seen as empty instead of reusing the
            // previous key's value.
            value = null;
            switch (referrerType) {
                case "basicReferrer":
                    // Only "mid" (the passed message id) and "appVersion" (this app's versionName)
                    // resolve; other basic keys are logged and left empty.
                    if ("mid".equals(id)) {
                        value = messageId;
                    } else if ("appVersion".equals(id)) {
                        final PackageInfo packageInfo;
                        try {
                            packageInfo = CommonHelper.getPackageInfoCompat(0, context, context.getPackageName());
                            // If the package lookup fails, the exception is swallowed and value
                            // stays null, so the empty-value rule below decides the outcome.
                            value = packageInfo.versionName;
                        } catch (PackageManager.NameNotFoundException ignore) {
                        }
                    } else {
                        Logger2.logMessageWarning("h", messageId, "not supported referrer type:" + id);
                    }
                    break;
                case "appReferrer":
                    try {
                        // Any lookup exception is logged and swallowed, leaving value null.
                        value = AppReferrerProvider.getAppReferrer(context, id);
                    } catch (Exception e) {
                        Logger2.logMessageError("h", messageId, "get app referrer error. " + e.toString());
                    }
                    break;
                case "appFilter": {
                    try {
                        // Opens the database for each key and reads the "value" column of the
                        // appfilter row whose key matches id, while holding the database object's
                        // lock.
                        final FeedbackDb appFilterDb = DatabaseHelper.openDatabaseOrThrow(context, "getAppFilterData");
                        synchronized (appFilterDb) {
                            value = appFilterDb.querySingleValue("appfilter", "value",
                                    "key=?", id, "value", "get app filter error.");
                        }
                        appFilterDb.close();
                    } catch (Exception e) {
                        Logger2.logMessageError("h", messageId, "get app filter error. " + e.toString());
                    }
                    break;
                }
            }

            // An empty or null value with requireValidation set throws InvalidReferrerException,
            // which aborts parseActions; without validation the key is dropped and no separator is
            // added.
            if (TextUtils.isEmpty(value)) {
                if (this.requireValidation) {
                    Logger2.logMessageError("h", messageId, "fail to parse resource. invalid referrer");
                    throw new InvalidReferrerException();
                }
            } else {
                // A separator is added only when something precedes it, so the first pair has no
                // leading separator.
                if (!TextUtils.isEmpty(result)) {
                    result = StringBuilderHelper.concat(result, sep);
                }
                result = result + id + eq + value;
            }
        }
        return result;
    }

    /**
     * Returns the target that an action points at: url for "url", packageName for "app", and for
     * "intent" data when it is non-empty, else packageName. It returns null for other or null
     * types; the toBundle methods collect these links into "link_uris".
     */
    public String getLink() {
        if(type != null){
            switch (type) {
                case "url":
                    return url;
                case "app":
                    return packageName;
                case "intent":
                    if(!TextUtils.isEmpty(data)) {
                        return data;
                    } else {
                        return packageName;
                    }
            }
        }
        return null;
    }

    /**
     * Every action must pass its type check, and an empty list is invalid. "app" needs pkg, "url"
     * needs url, and "intent" needs pkg with comp 1. Other types pass only when messageType is "2"
     * and the type is "ignore"; for example "ignore" with messageType "1" fails. Non-ClickAction
     * elements fail the cast.
     */
    public static boolean isValidList(String messageType, ArrayList clickActions){
        if (clickActions.size() > 0) {
            for (ClickAction action : (ArrayList<ClickAction>) clickActions) {
                boolean check = false;
                if ("app".equals(action.type)) {
                    check = !TextUtils.isEmpty(action.packageName);
                } else if ("url".equals(action.type)) {
                    check = !TextUtils.isEmpty(action.url);
                } else if ("intent".equals(action.type)) {
                    check = !TextUtils.isEmpty(action.packageName) && action.component == 1;
                } else if ("2".equals(messageType)) {
                    check = "ignore".equals(action.type);
                }

                if (!check) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * marketing 번들로 변환
     *
     * @return 변환된 번들
     */
    public Bundle toBundle() {
        // Most keys reuse the JSON field names; the resolved string goes under "referrerStr", and
        // each referrer category list goes under its category name.
        final Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("url", url);
        bundle.putString("redirectionUrl", redirectionUrl);
        bundle.putString("pkg", packageName);
        bundle.putString("action", action);
        bundle.putInt("comp", component);
        bundle.putString("data", data);
        bundle.putString("cls", className);
        bundle.putBundle("extra", extras);
        bundle.putBoolean("requireValidation", requireValidation);
        bundle.putString("referrerStr", referrerString);
        // The raw lists are stored as String array lists and may be null when the action had no
        // referrer object.
        bundle.putStringArrayList("appFilter", appFilters);
        bundle.putStringArrayList("basicReferrer", basicReferrers);
        bundle.putStringArrayList("appReferrer", appReferrers);
        return bundle;
    }

    /**
     * 번들에서 Action 추출
     *
     * @param bundle param
     * @return Action add bundle param
     */
    public static ClickAction fromBundle(final Bundle bundle) {
        // Inverse of toBundle; comp defaults to 0, and requireValidation defaults to false if the
        // key is missing, unlike the true default used when parsing JSON.
        final ClickAction action = new ClickAction();
        action.type = bundle.getString("type");
        action.url = bundle.getString("url");
        action.redirectionUrl = bundle.getString("redirectionUrl");
        action.packageName = bundle.getString("pkg");
        action.action = bundle.getString("action");
        action.component = bundle.getInt("comp", 0);
        action.data = bundle.getString("data");
        action.className = bundle.getString("cls");
        action.extras = bundle.getBundle("extra");
        action.appFilters = bundle.getStringArrayList("appFilter");
        action.basicReferrers = bundle.getStringArrayList("basicReferrer");
        action.appReferrers = bundle.getStringArrayList("appReferrer");
        action.referrerString = bundle.getString("referrerStr");
        action.requireValidation = bundle.getBoolean("requireValidation");
        return action;
    }
}
