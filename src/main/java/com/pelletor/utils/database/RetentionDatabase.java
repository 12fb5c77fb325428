/*
 * Stores, looks up and deletes table rows by package name, with getEntryByPackage reading the
 * columns back into the same OfferDetails fields saveEntry took them from.
 */
package com.pelletor.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelletor.model.offer.OfferDetails;
import com.pelletor.utils.Logger;

/**
 * The retentionNotification table: one row a retention offer. OfferDetails carries the row as id = offerId,
 * packageName = offerTitle, retentionDays = rewardAmount, ep = offerDescription, startDateTime = offerImage,
 * endDateTime = offerUrl.
 */
public class RetentionDatabase extends DatabaseHelper {

    private static final String TAG = "RetentionDatabase";

    public RetentionDatabase(Context context) {
        super(context);
    }

    public void saveEntry(OfferDetails offer) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // No id value is given here; a second save for the same package adds another row rather
        // than replacing the first.
        values.put("packageName", offer.getOfferTitle());
        values.put("retentionDays", offer.getRewardAmount());
        values.put("ep", offer.getOfferDescription());
        values.put("startDateTime", offer.getOfferImage());
        values.put("endDateTime", offer.getOfferUrl());
        db.insert("retentionNotification", null, values);
        Logger.logDebug(TAG, "saved " + offer.getOfferTitle());
    }

    /**
     * Returns null when the package has no row.
     */
    public OfferDetails getEntryByPackage(String packageName) {
        SQLiteDatabase db = getReadableDatabase();
        // Sorting by id descending makes moveToFirst pick the row with the highest id when a
        // package has several.
        Cursor cursor = db.query("retentionNotification",
                new String[]{"id", "packageName", "retentionDays", "ep", "startDateTime", "endDateTime"},
                "packageName=?", new String[]{packageName}, null, null, "id DESC");
        OfferDetails offer = null;
        if (cursor.moveToFirst()) {
            offer = new OfferDetails();
            // Column indexes follow the projection order: 0 id, 1 packageName, 2 retentionDays, 3
            // ep, 4 startDateTime, 5 endDateTime.
            offer.setOfferId(cursor.getInt(0));
            offer.setOfferTitle(cursor.getString(1));
            offer.setRewardAmount(cursor.getInt(2));
            offer.setOfferDescription(cursor.getString(3));
            offer.setOfferImage(cursor.getString(4));
            offer.setOfferUrl(cursor.getString(5));
        }
        cursor.close();
        return offer;
    }

    public void deleteByPackage(String packageName) {
        // Removes every row with this package name; a package with no rows deletes nothing.
        getWritableDatabase().delete("retentionNotification", "packageName=?", new String[]{packageName});
    }
}
