/*
 * Creates and upgrades the shared SQLite file and keeps app-retention and app-status rows, each
 * keyed by a timestamp string. The pending readers and counters select rows whose serverResponse
 * is 0, and the delete methods remove rows whose serverResponse is "1". Columns are updated by
 * timestamp, and attempts starts at 0 on insert. countPending and allPendingFailed work on any
 * table named by the caller that has serverResponse and attempts columns. Cursor-returning methods
 * leave the cursor open, and the caller must close it.
 */
package com.pelletor.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelletor.utils.Logger;

/**
 * Holds the whole "pelletor" SQLite schema. Every subclass opens this same file with all five
 * tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open call onUpgrade, which drops all five tables together
     * with their rows.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "pelletor";


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // timeStamp is the primary key, so a second row with the same timestamp is rejected.
        // insertAppRetention checks for an existing row before inserting.
        String CREATE_APP_RETENTION_TABLE = "CREATE TABLE appRetention("
                + "timeStamp TEXT PRIMARY KEY,"
                + "packageName TEXT,"
                + "appUsage TEXT,"
                + "attempts INTEGER,"
                + "callbackTime TEXT,"
                + "serverResponse TEXT,"
                + "dts TEXT" + ")";

        String CREATE_APP_STATUS_TABLE = "CREATE TABLE appStatus("
                + "timeStamp TEXT PRIMARY KEY,"
                + "packageName TEXT,"
                + "currentAction TEXT,"
                + "attempts INTEGER,"
                + "callbackTime TEXT,"
                + "serverResponse TEXT" + ")";


        // id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
        String CREATE_GCM_NOTIFICATION_TABLE = "CREATE TABLE GcmNotification("
                + "id INTEGER PRIMARY KEY,"
                + "notificationStatus TEXT,"
                + "notificationUniqueId TEXT,"
                + "attempts INTEGER,"
                + "callbackTime TEXT,"
                + "serverResponse TEXT" + ")";

        String CREATE_RETENTION_NOTIFICATION_TABLE = "CREATE TABLE retentionNotification("
                + "id INTEGER PRIMARY KEY,"
                + "packageName TEXT,"
                + "retentionDays INTEGER,"
                + "ep TEXT,"
                + "startDateTime TEXT,"
                + "endDateTime TEXT" + ")";
        String CREATE_RETENTION_DAYS_TABLE = "CREATE TABLE retentionDays("
                + "id INTEGER PRIMARY KEY,"
                + "packageName TEXT,"
                + "date TEXT,"
                + "status TEXT" + ")";


        db.execSQL(CREATE_APP_RETENTION_TABLE);
        db.execSQL(CREATE_APP_STATUS_TABLE);
        db.execSQL(CREATE_GCM_NOTIFICATION_TABLE);
        db.execSQL(CREATE_RETENTION_NOTIFICATION_TABLE);
        db.execSQL(CREATE_RETENTION_DAYS_TABLE);

    }

    /**
     * Ignores both version numbers: every upgrade discards all stored rows and rebuilds the empty
     * schema through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS appRetention");
        db.execSQL("DROP TABLE IF EXISTS appStatus");
        db.execSQL("DROP TABLE IF EXISTS GcmNotification");
        db.execSQL("DROP TABLE IF EXISTS retentionNotification");
        db.execSQL("DROP TABLE IF EXISTS retentionDays");
        onCreate(db);
    }

    /**
     * Does nothing if a row with this timestamp already exists. Otherwise it stores the row with
     * attempts 0, an empty callbackTime, and the given serverResponse.
     */
    public void insertAppRetention(String dts, String timeStamp, String packageName, String appUsage, String serverResponse) {
        SQLiteDatabase db = getWritableDatabase();

        if (!appRetentionExists(timeStamp)) {
            ContentValues values = new ContentValues();
            values.put("timeStamp", timeStamp);
            values.put("packageName", packageName);
            values.put("appUsage", appUsage);
            values.put("attempts", 0);
            values.put("callbackTime", "");
            values.put("serverResponse", serverResponse);
            values.put("dts", dts);

            db.insert("appRetention", null, values);
            Logger.logDebug("entry_in_db ", " Successfull");
        }
        db.close();
    }

    /**
     * Skips an existing timestamp, like insertAppRetention, but takes callbackTime from the
     * caller.
     */
    public void insertAppStatus(String timeStamp, String packageName, String currentAction, String callbackTime, String serverResponse) {

        SQLiteDatabase db = getWritableDatabase();
        if (!appStatusExists(timeStamp)) {
            ContentValues values = new ContentValues();
            values.put("timeStamp", timeStamp);
            values.put("packageName", packageName);
            values.put("currentAction", currentAction);
            values.put("attempts", 0);
            values.put("callbackTime", callbackTime);
            values.put("serverResponse", serverResponse);

            db.insert("appStatus", null, values);
            Logger.logDebug("entry_in_db", "APP status :  Successful");
        }
        db.close();
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getAppRetentionEntries() {
        String queryAppRetention = "SELECT  * FROM appRetention";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursorAppRetention = db.rawQuery(queryAppRetention, null);
        return cursorAppRetention;
    }

    /**
     * SQLite applies the column's TEXT affinity to the literal 0, so this matches rows that store
     * the text "0".
     */
    public Cursor getPendingAppRetentionEntries() {
        String query = "SELECT  * FROM appRetention" +
                " WHERE serverResponse = 0";
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursorPending = db.rawQuery(query, null);
        return cursorPending;
    }

    public Cursor getAppStatusEntries() {
        String queryAppStatus = "SELECT  * FROM appStatus";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursorAppStatus = db.rawQuery(queryAppStatus, null);
        return cursorAppStatus;
    }

    public Cursor getPendingAppStatusEntries() {

        String query = "SELECT  * FROM appStatus" +
                " WHERE serverResponse = 0";
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursorPending = db.rawQuery(query, null);
        return cursorPending;
    }


    /**
     * Matches rows by timeStamp, so the table must be appRetention or appStatus. colName and table
     * go into the SQL as given. If no row has the timestamp, nothing changes.
     */
    public void updateColumn(String colName, String data, String timeStamp, String table) {
        Logger.logDebug("Database_Handler", "Updating Database");
        Logger.logDebug("Database_Handler", "Column Name : " + colName
                + " Table Name : " + table
                + " value : " + data);
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(colName, data);

        db.update(table, values, "timeStamp = ?", new String[]{timeStamp});
    }

    /**
     * Same as updateColumn but stores an integer, as used for a count such as attempts.
     */
    public void updateIntColumn(String colName, int data, String timeStamp, String table) {
        Logger.logDebug("Database_Handler", "Updating Database");
        Logger.logDebug("Database_Handler", "Column Name : " + colName
                + " Table Name : " + table
                + " value : " + data);
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(colName, data);

        db.update(table, values, "timeStamp = ?", new String[]{timeStamp});
    }


    /**
     * Returns true when a row with the timestamp exists and false when none does. A null cursor
     * leaves hasData at its starting value of true, and insertAppRetention then skips the insert.
     */
    public boolean appRetentionExists(String timeStamp) {
        boolean hasData = true;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query("appRetention", new String[]{"timeStamp",
                        "packageName",
                        "appUsage",
                        "serverResponse"},
                "timeStamp=?",
                new String[]{timeStamp}, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                hasData = true;
                Logger.logDebug("DatabaseHandler", "cursor move");
            } else {
                hasData = false;
                Logger.logDebug("DatabaseHandler", "cursor is null");
            }
            cursor.close();
        }
        return hasData;
    }

    /**
     * Uses the same rules as appRetentionExists, applied to the appStatus table.
     */
    public boolean appStatusExists(String time) {
        boolean hasData = true;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("appStatus", new String[]{"timeStamp"
                        , "packageName"
                        , "currentAction"
                        , "attempts"
                        , "callbackTime"
                        , "serverResponse"},
                "timeStamp=?",
                new String[]{time}, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                hasData = true;
                Logger.logDebug("DatabaseHandler", "cursor move in app status");
            } else {
                hasData = false;
                Logger.logDebug("DatabaseHandler", "cursor is null app status");
            }
            cursor.close();
        }
        return hasData;
    }

    /**
     * The table name is placed into the SQL text as is. The count comes from the number of rows in
     * the returned cursor.
     */
    public int countPending(String table) {
        String countQuery = "SELECT  * FROM " + table + " WHERE serverResponse = 0";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        Logger.logDebug("Database_Handler", "Queued Count : " + count);
        return count;
    }

    /**
     * Removes only rows whose serverResponse equals "1"; pending rows with 0 stay.
     */
    public void deleteSentAppRetention() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("appRetention", "serverResponse=?",
                new String[]{"1"});
    }

    public void deleteSentAppStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("appStatus"
                , "serverResponse=?"
                , new String[]{"1"});
    }

    /**
     * Returns true when every pending row has more than 5 attempts. For example, 3 pending rows
     * all at 6 attempts give 3 == 3, which is true; if one of them is at 2 attempts, 2 != 3 gives
     * false. With no pending rows, 0 == 0 also returns true.
     */
    public boolean allPendingFailed(String table) {
        boolean allThere = false;
        String query = "SELECT * " +
                "FROM " + table + " " +
                "WHERE attempts > 5 " +
                "AND serverResponse = 0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int returnedEntries = cursor.getCount();
        cursor.close();
        int pendingEntries = countPending(table);
        Logger.logDebug("Database_handler", "Cursor : " + returnedEntries + " total pending : " + pendingEntries);
        if (returnedEntries == pendingEntries) {
            allThere = true;
            Logger.logDebug("Database_handler", "Cursor : Returning true");
        }
        return allThere;
    }
}
