/*
 * Keeps status rows in the retentionDays table of the shared file, one per package and date
 * string. Rows pass in and out through OfferInfo: its title carries packageName, its description
 * carries date, and its url carries status. On reads, its id carries the row id. Package and date
 * together select the rows that are read, updated or deleted.
 */
package com.pelletor.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelletor.model.offer.OfferInfo;
import com.pelletor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class RetentionDaysDatabase extends DatabaseHelper {
    private static final String TAG = RetentionDaysDatabase.class.getName();

    public RetentionDaysDatabase(Context context) {
        super(context);
    }

    /**
     * Adds a row without checking for one with the same package and date, and SQLite assigns the
     * id.
     */
    public void insertRetentionDay(OfferInfo offerDetail) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("packageName", offerDetail.getOfferTitle());
        values.put("date", offerDetail.getOfferDescription());
        values.put("status", offerDetail.getOfferUrl());
        db.insert("retentionDays", null, values);
        Logger.logDebug(TAG, "DataBase entry successfull");
        db.close();

    }

    /**
     * Returns every row for the package in one list, or an empty list when there are none.
     */
    public List<OfferInfo> getRetentionDays(String packageName) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query("retentionDays", new String[]{"id",
                        "packageName",
                        "date",
                        "status"},
                "packageName=?",
                new String[]{packageName}, null, null, null, null);
        List<OfferInfo> retentionDays = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OfferInfo offerEntry = new OfferInfo();
                offerEntry.setOfferId(cursor.getInt(0));
                offerEntry.setOfferTitle(cursor.getString(1));
                offerEntry.setOfferDescription(cursor.getString(2));
                offerEntry.setOfferUrl(cursor.getString(3));
                retentionDays.add(offerEntry);
            }
            cursor.close();
        } else {
            Logger.logDebug(TAG, "No Entries available");
        }

        return retentionDays;
    }

    /**
     * Returns the first row that matches both package and date, or null when no row matches.
     */
    public OfferInfo getRetentionDay(String packageName, String date) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query("retentionDays", new String[]{"id",
                        "packageName",
                        "date",
                        "status"},
                "packageName=?" + " AND " + "date=?",
                new String[]{packageName, date}, null, null, null, null);
        OfferInfo retentionDay = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                retentionDay = new OfferInfo();
                retentionDay.setOfferId(cursor.getInt(0));
                retentionDay.setOfferTitle(cursor.getString(1));
                retentionDay.setOfferDescription(cursor.getString(2));
                retentionDay.setOfferUrl(cursor.getString(3));

            } else {
                Logger.logDebug(TAG, "No Entries available");
            }
            cursor.close();

        } else {
            Logger.logDebug(TAG, "No Entries available");
        }

        return retentionDay;
    }

    /**
     * Changes only the status, taken from getOfferUrl, on every row that matches the package and
     * the date. If no row matches, nothing changes.
     */
    public void updateRetentionDayStatus(OfferInfo offerInfo) {

        Logger.logDebug("Database_Handler", "Updating Database");
        Logger.logDebug("Database_Handler", "Status : " + offerInfo.getOfferUrl()
                + " packageName : " + offerInfo.getOfferTitle()
                + " date : " + offerInfo.getOfferDescription());
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("status", offerInfo.getOfferUrl());

        db.update("retentionDays", values, "packageName"
                        + " = ?" + " AND " + "date" + "=?",
                new String[]{offerInfo.getOfferTitle(), offerInfo.getOfferDescription()});
    }

    /**
     * Removes all rows for the package, whatever their date or status.
     */
    public void deleteRetentionDays(String packageName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("retentionDays", "packageName=?",
                new String[]{packageName});
    }
}
