/*
 * Request whose behavior depends on kind: 0 appends a path to the stored base URL, 1 builds a
 * fixed host address with a dcc query, and any other kind builds a nudge URL from a
 * MarketingPayload. The payload's required type therefore depends on kind: a String for 0 and 1, a
 * MarketingPayload otherwise. For every kind the JSON body is null and the request reports itself
 * disabled. Only kind 0 reports one page.
 */
package marketing;

import app.util.AppHelpers;

import text.StringBuilderHelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import logging.Logger2;

import payload.MarketingPayload;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class MultiUrlRequest extends AppHelpers {

    public final Object payload;
    public final int kind;

    public MultiUrlRequest(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final JSONObject toJson() {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final int getPageCount() {
        switch (this.kind) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final String getDisplayName(Context context) {
        switch (this.kind) {
            case 0:
                String baseUrl = AppHelpers.getBaseUrl(context);
                Uri baseUri = TextUtils.isEmpty(baseUrl) ? null : Uri.parse(baseUrl);
                // The path is joined by plain string concatenation with no separator added, so it
                // must carry its own leading slash. An empty or missing base URL gives null.
                return baseUri != null ? StringBuilderHelper.newBuilder(baseUri.buildUpon().toString()).append((String) this.payload).toString() : null;
            case 1:
                String APP_HOST = "baseUrl";
                Uri uri;
                // The staging setting picks between two fixed hosts that share the same path
                // segment; the payload goes into the dcc query parameter.
                if (AppHelpers.isSdkServerStaging(context)) {
                    Logger2.logDebug("a", "request to stg server");
                    uri = Uri.parse("https://" + "sdk.stg.pushmessage.samsung.com" + "/" + APP_HOST);
                } else {
                    uri = Uri.parse("https://" + "sdk.pushmessage.samsung.com" + "/" + "baseUrl");
                }
                return uri.buildUpon().appendQueryParameter("dcc", (String) this.payload).toString();
            default:
                // Throws ClassCastException unless the payload is a MarketingPayload whose
                // messageId and userId are Strings.
                MarketingPayload marketingPayload = (MarketingPayload) this.payload;
                String baseUrl2 = AppHelpers.getBaseUrl(context);
                Uri parseUri = TextUtils.isEmpty(baseUrl2) ? null : Uri.parse(baseUrl2);
                if (parseUri != null) {
                    // Example: base B gives B/nudge?mid=<messageId>&uid=<userId>, with values
                    // encoded by Uri.Builder.
                    Uri.Builder appendQueryParameter = parseUri.buildUpon().appendPath("nudge").appendQueryParameter("mid", (String) marketingPayload.messageId).appendQueryParameter("uid", (String) marketingPayload.userId);
                    for (Map.Entry entry : (Set<Map.Entry>) Collections.EMPTY_MAP.entrySet()) {
                        appendQueryParameter.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                    return appendQueryParameter.toString();
                }
                return null;
        }
    }

    @Override
    public final boolean isEnabled() {
        switch (this.kind) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }
}
