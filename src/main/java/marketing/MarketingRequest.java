/*
 * Request for one marketing entry, identified by marketing id and app id. Its address is the API
 * endpoint extended by the segments appId, marketings and marketingId. It reports one page and a
 * disabled state.
 */
package marketing;

import app.util.AppHelpers;

import android.content.Context;
import android.net.Uri;

import errors.PayloadException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarketingRequest extends AppHelpers {

    public final String marketingId;
    public final String appId;

    public MarketingRequest(String marketingId, String appId) {
        this.marketingId = marketingId;
        this.appId = appId;
    }

    @Override
    public final JSONObject toJson() throws PayloadException {
        try {
            JSONObject json = new JSONObject();
            // With org.json, a null value removes the key, so the returned object has no entries.
            json.put("uid", null);
            return json;
        } catch (JSONException e) {
            throw new PayloadException();
        }
    }

    @Override
    public final int getPageCount() {
        return 1;
    }

    @Override
    public final String getDisplayName(Context context) {
        // A null endpoint gives null instead of a partial address. Example: endpoint E, app a1 and
        // id m9 give E/a1/marketings/m9.
        Uri endpoint = AppHelpers.buildApiEndpoint(context);
        if (endpoint == null) {
            return null;
        }
        return endpoint.buildUpon().appendPath(this.appId).appendPath("marketings").appendPath(this.marketingId).toString();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
