// Stands in for the maker's push SDK landing intents: the activity intent that a marketing
// click action opens (a URL, an app, or an explicit intent), through the SDK's action handler
// (app.smp.util.SmpUtils) for redirection and click feedback extras.
package app.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.network.SmpPreferences;
import app.smp.util.SmpUtils;
import marketing.ClickAction;

public final class ActionDispatcher {
    public final int kind;

    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Null when the action has no target, or when strict and no activity takes the intent.
     * contentId is 1 for the body and 2 to 4 for buttons.
     */
    public Intent getLandingIntent(Context context, String mid, int contentId, ClickAction action, boolean strict,
            boolean isButton, boolean isPLink) throws app.error.OperationException {
        if (action == null || action.type == null) {
            return null;
        }
        Intent base;
        switch (action.type) {
            case "url":
                if (TextUtils.isEmpty(action.url)) {
                    return null;
                }
                base = new Intent(Intent.ACTION_VIEW, buildLandingUri(action.url, action));
                break;
            case "app":
                base = context.getPackageManager().getLaunchIntentForPackage(action.packageName);
                if (base == null) {
                    return null;
                }
                break;
            case "intent":
                base = new Intent(TextUtils.isEmpty(action.action) ? Intent.ACTION_VIEW : action.action);
                base.setPackage(action.packageName);
                if (!TextUtils.isEmpty(action.className)) {
                    base.setClassName(action.packageName, action.className);
                }
                if (!TextUtils.isEmpty(action.data)) {
                    base.setData(Uri.parse(action.data));
                }
                if (action.extras != null) {
                    base.putExtras(action.extras);
                }
                break;
            default:
                return null;
        }
        if (strict && context.getPackageManager().queryIntentActivities(base, 0).isEmpty()) {
            return null;
        }
        SmpUtils handler = new SmpUtils();
        Intent redirect = handler.createIntent(context, mid, contentId, action, base, isPLink);
        Intent intent = redirect != null ? redirect : base;
        handler.openLink(context, mid, intent, action.type, redirect != null);
        handler.handleIntent(intent);
        return intent;
    }

    public static boolean isNotWebUrl(String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The URL with the action's referrer added as the "referrer" parameter. */
    public static Uri buildLandingUri(String url, ClickAction action) {
        Uri uri = Uri.parse(url);
        if (action == null || TextUtils.isEmpty(action.referrerString) || isNotWebUrl(url)) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter("referrer", action.referrerString).build();
    }

    /** The key that lets the landing page tell this device's click: smpid and message id. */
    public static String computeSmpKey(Context context, String mid) {
        String smpId = SmpPreferences.getInstance(context).getSmpId();
        return TextUtils.isEmpty(smpId) ? null : smpId + "_" + mid;
    }
}
