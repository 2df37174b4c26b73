// Stands in for the maker's push SDK client upload: basic device data, app filters, device
// name and the feedback not yet uploaded, sent to the SDK server.
package smp.upload;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppHelpers;
import errors.PayloadException;

public final class UploadPayload extends AppHelpers {
    public final String appId;
    public final String smpId;
    public final JSONObject basicData;
    public final JSONObject appFilters;
    public final JSONObject deviceName;
    public final JSONArray feedbacks;
    public final JSONArray referrerKeys = new JSONArray();

    public UploadPayload(String appId, String smpId, JSONObject basicData, JSONObject appFilters,
            JSONObject deviceName, JSONArray feedbacks) {
        this.appId = appId;
        this.smpId = smpId;
        this.basicData = basicData;
        this.appFilters = appFilters;
        this.deviceName = deviceName;
        this.feedbacks = feedbacks;
    }

    @Override
    public JSONObject toJson() throws PayloadException {
        try {
            JSONObject json = new JSONObject();
            json.put("smpid", smpId);
            json.put("basic", basicData);
            json.put("appfilter", appFilters);
            json.put("device", deviceName);
            json.put("feedback", feedbacks);
            return json;
        } catch (JSONException e) {
            throw new PayloadException();
        }
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public String getDisplayName(Context context) {
        Uri endpoint = buildApiEndpoint(context);
        return endpoint == null ? null : endpoint.buildUpon().appendPath(appId).appendPath("clients").toString();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
