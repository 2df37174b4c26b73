// Stands in for the maker's push SDK usage session state that ActivityTracker keeps: visible
// activity count, app start, per-activity start times and the visit records not yet saved.
// Tracking is enabled while the SDK is not deactivated.
package smp.upload;

import android.content.Context;

import org.json.JSONArray;

import java.util.HashMap;

import app.network.SmpPreferences;

public final class SessionTracker {
    private static SessionTracker instance;

    public boolean enabled;
    public boolean changingConfigurations;
    public boolean trackingEnabled;
    public int activityCount;
    public int changingActivityHash;
    public long appStartTime;
    public long appStartElapsed;
    public JSONArray sessions = new JSONArray();
    public final HashMap<Integer, Long> activityStartTimes = new HashMap<>();
    public final HashMap<Integer, Long> activityStartElapsed = new HashMap<>();

    public static synchronized SessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTracker();
            refresh(context);
        }
        return instance;
    }

    /** Reads again whether the SDK is active. */
    public static void refresh(Context context) {
        SessionTracker tracker = getInstance(context);
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            tracker.enabled = !prefs.isDeactivated();
        }
    }
}
