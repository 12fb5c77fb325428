/*
 * Records notification statuses in the GcmNotification table of the shared "pelletor" file. Unlike
 * the parent's timestamp-keyed rows, these rows are matched by notificationUniqueId for updates,
 * and rows whose serverResponse is "1" are deleted.
 */
package com.pelletor.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelletor.utils.Logger;

public class GcmNotificationDatabase extends DatabaseHelper {

    public GcmNotificationDatabase(Context context) {
        super(context);
    }

    /**
     * Does not check for duplicates, so each call adds a row, and id is assigned by SQLite. The
     * new row starts with attempts 0 and an empty callbackTime.
     */
    public void insertGcmNotification(String notificationStatus, String notificationUniqueId, String serverResponse) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notificationStatus", notificationStatus);
        values.put("notificationUniqueId", notificationUniqueId);
        values.put("attempts", 0);
        values.put("callbackTime", "");
        values.put("serverResponse", serverResponse);

        db.insert("GcmNotification", null, values);
        Logger.logDebug("entry_in_db ", " Successfull");
    }

    /**
     * Updates every row that has this notificationUniqueId, so the table must contain that column,
     * as GcmNotification does. colName and table go into the SQL as given.
     */
    public void updateGcmColumn(String colName, String data, String notificationUniqueId, String table) {
        Logger.logDebug("GCMNotificationDBHandler", "Updating Database");
        Logger.logDebug("GCMNotificationDBHandler", "Column Name : " + colName
                + " Table Name : " + table
                + " value : " + data);
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(colName, data);

        db.update(table, values, "notificationUniqueId = ?", new String[]{notificationUniqueId});
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getGcmNotifications() {
        String queryGcmNotifications = "SELECT * FROM GcmNotification";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursorGcmNotification = db.rawQuery(queryGcmNotifications, null);
        return cursorGcmNotification;
    }

    /**
     * Selects rows whose serverResponse is 0, through the column's text affinity. The caller must
     * close the cursor.
     */
    public Cursor getPendingGcmNotifications() {
        String query = "SELECT  * FROM GcmNotification" +
                " WHERE serverResponse = 0";
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursorPending = db.rawQuery(query, null);
        return cursorPending;
    }

    /**
     * Works like updateGcmColumn but stores an integer, such as attempts.
     */
    public void updateGcmIntColumn(String colName, int data, String notificationUniqueId, String table) {
        Logger.logDebug("Database_Handler", "Updating Database");
        Logger.logDebug("Database_Handler", "Column Name : " + colName
                + " Table Name : " + table
                + " value : " + data);
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(colName, data);

        db.update(table, values, "notificationUniqueId = ?", new String[]{notificationUniqueId});
    }

    /**
     * Removes only rows whose serverResponse equals "1".
     */
    public void deleteSentGcmNotifications() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("GcmNotification", "serverResponse=?",
                new String[]{"1"});
    }
}
