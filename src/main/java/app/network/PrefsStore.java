/*
 * Stores typed key/value settings in an Android SharedPreferences file chosen by the constructor
 * mode, with every accessor synchronized on the instance. Mode 1 opens one fixed file and wipes
 * its contents the first time the no-backup marker file has to be created; any other mode opens
 * the SmpPref file. getInstance lazily builds a single mode-0 store. The typed put and get methods
 * ignore null keys, writing nothing or returning the caller's default.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Wraps a SharedPreferences with synchronized methods.
 */
public final class PrefsStore {
    /**
     * Null until the first getInstance call, after which every call returns this same store.
     */
    public static PrefsStore instance = null;
    public final SharedPreferences prefs;

    public PrefsStore(Context context, int mode) {
        switch (mode) {
            case 1: {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                prefs = sharedPreferences;
                File noBackupFilesDir = context.getNoBackupFilesDir();
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // A missing no-backup marker means the data was restored: clear the stale state.
                if (!file.exists()) {
                    try {
                        // createNewFile returns true only when this call creates the marker, so
                        // the clear runs once and later constructions skip it.
                        if (file.createNewFile()) {
                            boolean empty;
                            synchronized (this) {
                                empty = sharedPreferences.getAll().isEmpty();
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                synchronized (this) {
                                    // commit writes synchronously, so the cleared state reaches
                                    // disk before the constructor returns, unlike the apply calls
                                    // in the setters.
                                    sharedPreferences.edit().clear().commit();
                                }
                            }
                        }
                    } catch (IOException e) {
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            e.getMessage();
                        }
                    }
                }
                return;
            }
            default:
                prefs = context.getSharedPreferences("SmpPref", Context.MODE_PRIVATE);
                return;
        }
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so that the long-lived singleton holds no short-lived
            // context; the context passed on later calls is ignored.
            instance = new PrefsStore(context.getApplicationContext(), 0);
        }
        return instance;
    }

    public synchronized void putString(String key, String value) {
        if (key == null) {
            return;
        }
        // apply updates the in-memory map at once and writes to disk asynchronously.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The value comes before the key here, unlike putString.
     */
    public synchronized void putLong(long value, String key) {
        if (key == null) {
            return;
        }
        prefs.edit().putLong(key, value).apply();
    }

    public synchronized void putInt(int value, String key) {
        if (key == null) {
            return;
        }
        prefs.edit().putInt(key, value).apply();
    }

    public synchronized void putBoolean(String key, boolean b) {
        if (key == null) {
            return;
        }
        prefs.edit().putBoolean(key, b).apply();
    }

    /**
     * Returns boxed values; a null key yields the supplied default without touching prefs.
     */
    public synchronized Boolean getBoolean(String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public synchronized Long getLong(long defaultValue, String key) {
        if (key == null) {
            return defaultValue;
        }
        return prefs.getLong(key, defaultValue);
    }

    public synchronized Integer getInt(int defaultValue, String key) {
        if (key == null) {
            return defaultValue;
        }
        return prefs.getInt(key, defaultValue);
    }
}
