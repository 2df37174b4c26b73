// Stands in for the maker's push SDK database access: marketing rows (card), their feedback
// (feedback), external feedback, app filters and usage (start, session), in the SQLite file
// that CardDatabaseHelper creates. Each open() takes a reference on the shared connection and
// close() gives it back.
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import feedback.DisplayState;
import feedback.FailReason;
import logging.Logger2;

public final class FeedbackDb {
    public static final String NAME = "smp_card.db";
    private static CardDatabaseHelper helper;
    private static Context helperContext;

    public final SQLiteDatabase database;

    private FeedbackDb(SQLiteDatabase database) {
        this.database = database;
    }

    /** A handle on the SDK database, or null when it cannot be opened. */
    public static synchronized FeedbackDb open(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        try {
            if (helper == null || helperContext != app) {
                helper = new CardDatabaseHelper(app, NAME, null, 5);
                helperContext = app;
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            db.acquireReference();
            return new FeedbackDb(db);
        } catch (Exception e) {
            Logger2.error("a", "db open fail. " + e);
            return null;
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void close() {
        database.releaseReference();
    }

    // --- card -------------------------------------------------------------------------------

    /** Stores a new marketing row (state INCOMP_RESOURCE) and returns its display id, or -1. */
    public synchronized int upsert(String mid, String data, String msgType) {
        ContentValues values = new ContentValues();
        values.put("mid", mid);
        values.put("msgtype", msgType);
        values.put("data", data);
        values.put("state", DisplayState.INCOMP_RESOURCE.name());
        values.put("mrt", System.currentTimeMillis());
        values.put("fail", 0);
        try {
            long id = database.insertWithOnConflict("card", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return id > 0 ? (int) id : -1;
        } catch (Exception e) {
            Logger2.error("a", "insert marketing error. " + e);
            return -1;
        }
    }

    public synchronized boolean exists(String mid) {
        return queryString("card", "mid", mid) != null;
    }

    public synchronized void delete(String mid) {
        database.delete("card", "mid=?", new String[]{mid});
    }

    public synchronized DisplayState getState(String mid) {
        return DisplayState.fromName(queryString("card", "state", mid));
    }

    public synchronized void setState(String mid, DisplayState state) {
        update(state.name(), "state", mid);
        if (state == DisplayState.DISPLAYED) {
            update(System.currentTimeMillis(), "mdt", mid);
        }
    }

    /** The display id of the row (its row id), or -1. */
    public synchronized int getNotificationId(String mid) {
        String id = queryString("card", "_id", mid);
        return id == null ? -1 : Integer.parseInt(id);
    }

    public synchronized int getRetryCount(String mid) {
        String count = queryString("card", "fail", mid);
        return count == null ? 0 : Integer.parseInt(count);
    }

    public synchronized void setRetryCount(int count, String mid) {
        update(count, "fail", mid);
    }

    public synchronized String getString(String table, String column, String mid, String defaultValue) {
        String value = queryString(table, column, mid);
        return value != null ? value : defaultValue;
    }

    /** A card time column, or -1 when the row or value is missing. */
    public synchronized long getLong(String column, String mid) {
        String value = queryString("card", column, mid);
        return value == null ? -1L : Long.parseLong(value);
    }

    public synchronized boolean update(long value, String column, String mid) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return update("card", values, mid);
    }

    public synchronized boolean update(String value, String column, String mid) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return update("card", values, mid);
    }

    public synchronized boolean update(boolean value, String column, String mid) {
        return update(value ? 1L : 0L, column, mid);
    }

    public synchronized boolean isRedirected(String mid) {
        return "1".equals(queryString("card", "landingredirected", mid));
    }

    /** How many marketings were displayed within the last windowMillis. */
    public synchronized int getDisplayCount(long windowMillis) {
        long since = System.currentTimeMillis() - windowMillis;
        try (Cursor cursor = database.query("card", new String[]{"mid"}, "mdt>=?",
                new String[]{String.valueOf(since)}, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** The ids of the displayed marketings. */
    public synchronized ArrayList<String> listMids() {
        ArrayList<String> mids = new ArrayList<>();
        try (Cursor cursor = database.query("card", new String[]{"mid"}, "state=?",
                new String[]{DisplayState.DISPLAYED.name()}, null, null, null)) {
            while (cursor.moveToNext()) {
                mids.add(cursor.getString(0));
            }
            return mids;
        } catch (Exception e) {
            Logger2.error("a", "db error. " + e);
            return null;
        }
    }

    // --- feedback ---------------------------------------------------------------------------

    /** Appends one feedback entry for the marketing; false when it cannot be stored. */
    public synchronized boolean addFeedback(String mid, FailReason reason, String desc) {
        long now = System.currentTimeMillis();
        try {
            JSONArray feedbacks = new JSONArray(getString("feedback", "feedbacks", mid, "[]"));
            JSONObject entry = new JSONObject();
            entry.put("fbid", reason.value);
            entry.put("ts", now);
            if (desc != null) {
                entry.put("desc", desc);
            }
            feedbacks.put(entry);
            ContentValues values = new ContentValues();
            values.put("mid", mid);
            values.put("lfbid", reason.value);
            values.put("lts", now);
            values.put("feedbacks", feedbacks.toString());
            String state = queryString("card", "state", mid);
            values.put("state", state == null ? "" : state);
            if ("app_update".equals(desc)) {
                values.put("appupdateadded", 1);
            } else if ("reboot".equals(desc)) {
                values.put("rebootadded", 1);
            }
            if (!update("feedback", values, mid)) {
                database.insertOrThrow("feedback", null, values);
            }
            return true;
        } catch (Exception e) {
            Logger2.error("a", "add feedback error. " + e);
            return false;
        }
    }

    /** An integer column of the row of mid, or -1. */
    public synchronized int getInt(String table, String column, String mid, String errorMessage) {
        try {
            String value = queryString(table, column, mid);
            return value == null ? -1 : Integer.parseInt(value);
        } catch (Exception e) {
            Logger2.error("a", errorMessage + " " + e);
            return -1;
        }
    }

    public synchronized boolean getFlag(String table, String column, String mid) {
        return "1".equals(queryString(table, column, mid));
    }

    /** The feedback entries not yet uploaded, as JSON array text per marketing id. */
    public synchronized HashMap<String, String> getAll() {
        HashMap<String, String> all = new HashMap<>();
        try (Cursor cursor = database.query("feedback", new String[]{"mid", "feedbacks"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String feedbacks = cursor.getString(1);
                if (feedbacks != null && !"[]".equals(feedbacks)) {
                    all.put(cursor.getString(0), feedbacks);
                }
            }
        }
        return all;
    }

    /** Removes the uploaded entries (same fbid and ts) from the marketing's feedback list. */
    public synchronized void deleteFeedback(String mid, JSONArray uploaded) throws JSONException {
        JSONArray stored = new JSONArray(getString("feedback", "feedbacks", mid, "[]"));
        JSONArray left = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject entry = stored.getJSONObject(i);
            boolean sent = false;
            for (int j = 0; j < uploaded.length() && !sent; j++) {
                JSONObject done = uploaded.getJSONObject(j);
                sent = done.optInt("fbid") == entry.optInt("fbid") && done.optLong("ts") == entry.optLong("ts");
            }
            if (!sent) {
                left.put(entry);
            }
        }
        ContentValues values = new ContentValues();
        values.put("feedbacks", left.toString());
        update("feedback", values, mid);
    }

    /** Drops the feedback rows of marketings that are no longer stored. */
    public synchronized void clearFeedbacks() {
        database.delete("feedback", "mid NOT IN (SELECT mid FROM card)", null);
    }

    public synchronized void compact() {
        database.execSQL("VACUUM");
    }

    // --- other tables -----------------------------------------------------------------------

    public synchronized int count(String table, String errorMessage) {
        try (Cursor cursor = database.query(table, new String[]{"_id"}, null, null, null, null, null)) {
            return cursor.getCount();
        } catch (Exception e) {
            Logger2.error("a", errorMessage + " " + e);
            return -1;
        }
    }

    public synchronized void deleteExternalFeedback(String path) {
        database.delete("externalfeedback", "path=?", new String[]{path});
    }

    public synchronized String querySingleValue(String table, String column, String selection, String arg,
            String resultColumn, String errorMessage) {
        try (Cursor cursor = database.query(table, new String[]{resultColumn}, selection, new String[]{arg},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            Logger2.error("a", errorMessage + " " + e);
            return null;
        }
    }

    public synchronized boolean putValue(String table, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        return database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) > 0;
    }

    public synchronized void insert(String table, ContentValues values) {
        database.insert(table, null, values);
    }

    private String queryString(String table, String column, String mid) {
        try (Cursor cursor = database.query(table, new String[]{column}, "mid=?", new String[]{mid},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private boolean update(String table, ContentValues values, String mid) {
        return database.update(table, values, "mid=?", new String[]{mid}) > 0;
    }
}
