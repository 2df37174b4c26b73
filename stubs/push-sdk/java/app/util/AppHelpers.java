// Stands in for the maker's push SDK request base: a request's URL (getDisplayName), JSON body,
// and the SDK server addresses kept in the SDK preferences.
package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import app.network.SmpPreferences;
import errors.PayloadException;

public abstract class AppHelpers {
    public abstract JSONObject toJson() throws PayloadException;

    /** 1 when the request carries a body (POST), 0 when it has none. */
    public abstract int getPageCount();

    /** The request URL, or null when it cannot be built. */
    public abstract String getDisplayName(Context context);

    /** Whether the request needs a signature; none of the SDK's requests here do. */
    public abstract boolean isEnabled();

    /** The base URL that the server's config gave (SmpUploader.applyConfig), or null. */
    public static String getBaseUrl(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            return prefs.getString("baseUrl", null);
        }
    }

    public static Uri buildApiEndpoint(Context context) {
        String baseUrl = getBaseUrl(context);
        return TextUtils.isEmpty(baseUrl) ? null : Uri.parse(baseUrl);
    }

    /** The SDK's debug setting selects the staging server. */
    public static boolean isSdkServerStaging(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            return prefs.getBoolean("debug");
        }
    }
}
