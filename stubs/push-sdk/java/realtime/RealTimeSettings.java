// Stands in for the maker's push SDK real-time marketing registry: the ids of the real-time
// marketings now running (a string set in VariableStore, reached through PrefsBase), and the
// popup on screen.
package realtime;

import android.content.Context;

import app.prefs.PrefsBase;
import variables.VariableStore;

public final class RealTimeSettings extends PrefsBase {
    private static RealTimeSettings instance;

    private RealTimeSettings(Context context) {
        super(context, 0);
    }

    public static synchronized RealTimeSettings getInstance(Context context) {
        if (instance == null || instance.host != context.getApplicationContext()) {
            instance = new RealTimeSettings(context);
        }
        return instance;
    }

    public synchronized boolean isRunning(String mid) {
        return getStringSet().contains(mid);
    }

    /** A running real-time marketing is handled by the FCM service, so these are one check. */
    public boolean isRealTime(String mid) {
        return isRunning(mid);
    }

    public boolean isHandledByFcm(String mid) {
        return isRunning(mid);
    }

    public synchronized int runningCount() {
        return getStringSet().size();
    }

    public void add(String mid) {
        putStringSet(mid);
    }

    public void remove(String mid) {
        removeStringSet(mid);
    }

    @Override
    public void putBooleanDirect(Context context, String key, boolean value) {
        VariableStore.getInstance().putBoolean(key, value);
    }

    @Override
    public boolean getBooleanDirect(Context context, String key) {
        return VariableStore.getInstance().getBoolean(key, false);
    }

    @Override
    public int getIntegerDirect(int defaultValue, Context context, String key) {
        return VariableStore.getInstance().getInteger(defaultValue, key);
    }

    @Override
    public String booleanUriPrefix() {
        return backing + "variable_boolean/";
    }

    @Override
    public String integerUriPrefix() {
        return backing + "variable_integer/";
    }

    @Override
    public String longUriPrefix() {
        return backing + "pref_long/";
    }

    @Override
    public String stringUriPrefix() {
        return backing + "pref_string/";
    }

    @Override
    public String stringSetUriPrefix() {
        return backing + "variable_string_set/";
    }
}
