// Stands in for the maker's push SDK id request: asks the SDK server to issue an smpid (and a
// webid) for this app, seeded with the device id on SPP packages.
package smp.upload;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppHelpers;
import errors.PayloadException;

public final class StatusRequest extends AppHelpers {
    public final String appId;
    public final int kind;
    public final String seed;
    public final String smpId;

    public StatusRequest(String appId, int kind, String seed, String smpId) {
        this.appId = appId;
        this.kind = kind;
        this.seed = seed;
        this.smpId = smpId;
    }

    @Override
    public JSONObject toJson() throws PayloadException {
        try {
            JSONObject json = new JSONObject();
            json.put("seed", seed);
            json.put("smpid", smpId);
            return json;
        } catch (JSONException e) {
            throw new PayloadException();
        }
    }

    @Override
    public int getPageCount() {
        return kind;
    }

    @Override
    public String getDisplayName(Context context) {
        Uri endpoint = buildApiEndpoint(context);
        return endpoint == null ? null : endpoint.buildUpon().appendPath(appId).appendPath("ids").toString();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
