// Stands in for the maker's push SDK app referrer lookup: the value stored for a key in the
// SDK database's appreferrer table, or null.
package referrer;

import android.content.Context;

import storage.FeedbackDb;

public final class AppReferrerProvider {
    private AppReferrerProvider() {
    }

    public static String getAppReferrer(Context context, String key) {
        FeedbackDb db = FeedbackDb.open(context);
        if (db == null) {
            return null;
        }
        try {
            synchronized (db) {
                return db.querySingleValue("appreferrer", "value", "key=?", key, "value", "get app referrer error.");
            }
        } finally {
            db.close();
        }
    }
}
