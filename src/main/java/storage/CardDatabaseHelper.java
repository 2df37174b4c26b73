/*
 * Creates and migrates the SQLite schema for the card, feedback, ack, appfilter, start, session,
 * externalfeedback and appreferrer tables, plus a trigger tying feedback rows to card rows.
 * SQLiteOpenHelper calls onCreate for a database with no schema and onUpgrade when the stored
 * version is below the one given to the constructor. onCreate writes the full current schema
 * directly, so a freshly created database needs none of the upgrade steps. Failures are logged
 * under the tag "b" rather than thrown.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.Logger2;

public final class CardDatabaseHelper extends SQLiteOpenHelper {
    /**
     * All statements share one try, so the first failing statement stops the remaining tables from
     * being created and the failure is only logged; since the method returns normally, the helper
     * still treats the database as created.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        Logger2.debug("b", "create tables");
        try {
            // Each table is built from column name and type fragments; every table here uses _id
            // as an autoincrementing integer primary key.
            StringBuilder strbCard = new StringBuilder();
            strbCard.append("CREATE TABLE IF NOT EXISTS ");
            strbCard.append("card");
            strbCard.append(" (");
            strbCard.append("_id");
            strbCard.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            // mid is UNIQUE, so inserting a second card with the same mid fails with a constraint
            // error; feedback rows refer to cards through this column.
            strbCard.append("mid");
            strbCard.append(" TEXT NOT NULL UNIQUE,");
            strbCard.append("msgtype");
            strbCard.append(" TEXT,");
            strbCard.append("data");
            strbCard.append(" TEXT,");
            strbCard.append("state");
            strbCard.append(" TEXT NOT NULL,");
            strbCard.append("extra");
            strbCard.append(" TEXT,");
            // mrt and fail are NOT NULL with no default, so every insert into card must supply
            // them, along with mid and state.
            strbCard.append("mrt");
            strbCard.append(" INTEGER NOT NULL,");
            strbCard.append("mdt");
            strbCard.append(" INTEGER,");
            strbCard.append("mct");
            strbCard.append(" INTEGER,");
            strbCard.append("expdt");
            strbCard.append(" INTEGER,");
            // landingredirected appears both here and in the oldVersion < 3 step, so new and
            // upgraded databases share the same card columns.
            strbCard.append("landingredirected");
            strbCard.append(" INTEGER,");
            strbCard.append("fail");
            strbCard.append(" INTEGER NOT NULL ");
            strbCard.append(");");
            db.execSQL(strbCard.toString());
            StringBuilder strbFeedBack = new StringBuilder();
            strbFeedBack.append("CREATE TABLE IF NOT EXISTS ");
            strbFeedBack.append("feedback");
            strbFeedBack.append(" (");
            strbFeedBack.append("_id");
            strbFeedBack.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            strbFeedBack.append("mid");
            // The feedback mid is both UNIQUE and a foreign key to card(mid) with ON DELETE
            // CASCADE, so a card has at most one feedback row.
            strbFeedBack.append(" TEXT NOT NULL UNIQUE CONSTRAINT fk_cardtable_mid REFERENCES ");
            strbFeedBack.append("card");
            strbFeedBack.append('(');
            strbFeedBack.append("mid");
            strbFeedBack.append(") ON DELETE CASCADE,");
            strbFeedBack.append("lfbid");
            strbFeedBack.append(" INTEGER NOT NULL,");
            strbFeedBack.append("lts");
            strbFeedBack.append(" INTEGER NOT NULL,");
            strbFeedBack.append("feedbacks");
            strbFeedBack.append(" TEXT NOT NULL,");
            strbFeedBack.append("state");
            strbFeedBack.append(" TEXT NOT NULL,");
            // appupdateadded, rebootadded and debugaction are nullable, matching the columns that
            // onUpgrade adds with ALTER TABLE.
            strbFeedBack.append("appupdateadded");
            strbFeedBack.append(" INTEGER,");
            strbFeedBack.append("rebootadded");
            strbFeedBack.append(" INTEGER,");
            strbFeedBack.append("debugaction");
            strbFeedBack.append(" TEXT ");
            strbFeedBack.append(");");
            db.execSQL(strbFeedBack.toString());
            // The trigger deletes a card's feedback row before the card row goes, which removes it
            // even when SQLite foreign-key enforcement is off for the connection, as it is by
            // default.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS trigger_delete_fb BEFORE DELETE ON card FOR EACH ROW BEGIN  DELETE FROM feedback WHERE feedback.mid= OLD.mid; END");
            StringBuilder strb = new StringBuilder();
            strb.append("CREATE TABLE IF NOT EXISTS ");
            strb.append("ack");
            strb.append(" (");
            strb.append("_id");
            strb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            // rid is UNIQUE, so at most one ack row exists per rid.
            strb.append("rid");
            strb.append(" TEXT NOT NULL UNIQUE,");
            strb.append("ts");
            strb.append(" INTEGER NOT NULL,");
            strb.append("type");
            strb.append(" TEXT NOT NULL,");
            strb.append("fail");
            strb.append(" INTEGER NOT NULL,");
            // errorcode and errormsg are nullable, as the oldVersion < 2 step adds them to
            // existing ack tables.
            strb.append("errorcode");
            strb.append(" TEXT,");
            strb.append("errormsg");
            strb.append(" TEXT ");
            strb.append(");");
            db.execSQL(strb.toString());
            StringBuilder strb2 = new StringBuilder();
            strb2.append("CREATE TABLE IF NOT EXISTS ");
            strb2.append("appfilter");
            strb2.append(" (");
            strb2.append("_id");
            strb2.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            // key is UNIQUE in appfilter, so each key maps to at most one value row.
            strb2.append("key");
            strb2.append(" TEXT NOT NULL UNIQUE,");
            strb2.append("value");
            strb2.append(" TEXT ");
            strb2.append(");");
            db.execSQL(strb2.toString());
            // The start and session tables have no UNIQUE column, so repeated values produce
            // separate rows.
            StringBuilder strb3 = new StringBuilder();
            strb3.append("CREATE TABLE IF NOT EXISTS ");
            strb3.append("start");
            strb3.append(" (");
            strb3.append("_id");
            strb3.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            strb3.append("start");
            strb3.append(" TEXT NOT NULL,");
            strb3.append("fail");
            strb3.append(" INTEGER NOT NULL ");
            strb3.append(");");
            db.execSQL(strb3.toString());
            StringBuilder sessionBuilder = new StringBuilder();
            sessionBuilder.append("CREATE TABLE IF NOT EXISTS ");
            sessionBuilder.append("session");
            sessionBuilder.append(" (");
            sessionBuilder.append("_id");
            sessionBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            sessionBuilder.append("session");
            sessionBuilder.append(" TEXT NOT NULL,");
            sessionBuilder.append("count");
            sessionBuilder.append(" INTEGER NOT NULL,");
            sessionBuilder.append("fail");
            sessionBuilder.append(" INTEGER NOT NULL ");
            sessionBuilder.append(");");
            db.execSQL(sessionBuilder.toString());
            StringBuilder strb4 = new StringBuilder();
            strb4.append("CREATE TABLE IF NOT EXISTS ");
            strb4.append("externalfeedback");
            strb4.append(" (");
            strb4.append("_id");
            strb4.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            // path is UNIQUE, so each path appears once; the oldVersion < 3 step uses the same
            // definition.
            strb4.append("path");
            strb4.append(" TEXT NOT NULL UNIQUE,");
            strb4.append("fail");
            strb4.append(" INTEGER NOT NULL,");
            strb4.append("timestamp");
            strb4.append(" INTEGER NOT NULL ");
            strb4.append(");");
            db.execSQL(strb4.toString());
            // appreferrer has the same key and value layout as appfilter and is also created by
            // the oldVersion < 4 step.
            StringBuilder strb5 = new StringBuilder();
            strb5.append("CREATE TABLE IF NOT EXISTS ");
            strb5.append("appreferrer");
            strb5.append(" (");
            strb5.append("_id");
            strb5.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            strb5.append("key");
            strb5.append(" TEXT NOT NULL UNIQUE,");
            strb5.append("value");
            strb5.append(" TEXT ");
            strb5.append(");");
            db.execSQL(strb5.toString());
        } catch (Exception e) {
            // The exception is passed to the logging helper and not rethrown.
            app.ui.visibility.ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder("create db fail. "), "b");
        }
    }

    /**
     * Steps are independent ifs in ascending order with no else, so every step whose threshold
     * exceeds oldVersion runs; for example oldVersion 2 runs the steps for < 3, < 4 and < 5, in
     * that order. newVersion is only logged.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.info("b", "onUpgrade. oldVersion : " + oldVersion + ", newVersion : " + newVersion);
        if (oldVersion < 2) {
            // Each step has its own try: a failure skips the rest of that step only, is logged,
            // and the next step still runs.
            try {
                StringBuilder strb = new StringBuilder();
                // ADD COLUMN appends nullable columns, so existing ack rows get NULL for errorcode
                // and errormsg.
                strb.append("ALTER TABLE ");
                strb.append("ack");
                strb.append(" ADD COLUMN ");
                strb.append("errorcode");
                strb.append(" TEXT;");
                db.execSQL(strb.toString());
                StringBuilder strb2 = new StringBuilder();
                strb2.append("ALTER TABLE ");
                strb2.append("ack");
                strb2.append(" ADD COLUMN ");
                strb2.append("errormsg");
                strb2.append(" TEXT;");
                db.execSQL(strb2.toString());
            } catch (Exception e) {
                app.ui.visibility.ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder("upgrade db fail. "), "b");
            }
        }
        if (oldVersion < 3) {
            try {
                // If a statement here fails, for example because the column already exists, the
                // later statements of this step are skipped.
                StringBuilder strb3 = new StringBuilder();
                strb3.append("ALTER TABLE ");
                strb3.append("card");
                strb3.append(" ADD COLUMN ");
                strb3.append("landingredirected");
                strb3.append(" INTEGER;");
                db.execSQL(strb3.toString());
                StringBuilder strb4 = new StringBuilder();
                strb4.append("ALTER TABLE ");
                strb4.append("feedback");
                strb4.append(" ADD COLUMN ");
                strb4.append("appupdateadded");
                strb4.append(" INTEGER;");
                db.execSQL(strb4.toString());
                StringBuilder strb5 = new StringBuilder();
                strb5.append("ALTER TABLE ");
                strb5.append("feedback");
                strb5.append(" ADD COLUMN ");
                strb5.append("rebootadded");
                strb5.append(" INTEGER;");
                db.execSQL(strb5.toString());
                // IF NOT EXISTS makes this create harmless when the table is already there, unlike
                // the ALTER statements before it.
                StringBuilder strb6 = new StringBuilder();
                strb6.append("CREATE TABLE IF NOT EXISTS ");
                strb6.append("externalfeedback");
                strb6.append(" (");
                strb6.append("_id");
                strb6.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
                strb6.append("path");
                strb6.append(" TEXT NOT NULL UNIQUE,");
                strb6.append("fail");
                strb6.append(" INTEGER NOT NULL,");
                strb6.append("timestamp");
                strb6.append(" INTEGER NOT NULL ");
                strb6.append(");");
                db.execSQL(strb6.toString());
            } catch (Exception e) {
                app.ui.visibility.ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder("upgrade db fail. "), "b");
            }
        }
        // Only adds the appreferrer table; its definition matches the one in onCreate.
        if (oldVersion < 4) {
            try {
                StringBuilder strb7 = new StringBuilder();
                strb7.append("CREATE TABLE IF NOT EXISTS ");
                strb7.append("appreferrer");
                strb7.append(" (");
                strb7.append("_id");
                strb7.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
                strb7.append("key");
                strb7.append(" TEXT NOT NULL UNIQUE,");
                strb7.append("value");
                strb7.append(" TEXT ");
                strb7.append(");");
                db.execSQL(strb7.toString());
            } catch (Exception e) {
                app.ui.visibility.ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder("upgrade db fail. "), "b");
            }
        }
        // Adds the nullable debugaction column, completing the feedback columns that onCreate
        // defines.
        if (oldVersion < 5) {
            try {
                StringBuilder strb8 = new StringBuilder();
                strb8.append("ALTER TABLE ");
                strb8.append("feedback");
                strb8.append(" ADD COLUMN ");
                strb8.append("debugaction");
                strb8.append(" TEXT;");
                db.execSQL(strb8.toString());
            } catch (Exception e) {
                app.ui.visibility.ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder("upgrade db fail. "), "b");
            }
        }
    }

    /**
     * version is the schema version SQLiteOpenHelper compares with the stored one to decide
     * between onCreate, onUpgrade or neither; name and factory are passed through unchanged.
     */
    public CardDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
