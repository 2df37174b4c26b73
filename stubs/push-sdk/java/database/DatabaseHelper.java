// Stands in for the maker's push SDK database opener that reports failure by throwing.
package database;

import android.content.Context;

import app.error.DbException;
import storage.FeedbackDb;

public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public static FeedbackDb openDatabaseOrThrow(Context context, String caller) throws DbException {
        FeedbackDb db = FeedbackDb.open(context);
        if (db == null) {
            throw new DbException();
        }
        return db;
    }
}
