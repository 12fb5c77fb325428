/*
 * Checks the pending queue of GcmNotificationDatabase. A row whose serverResponse is set to 1 no
 * longer counts as pending, and deleteSentGcmNotifications removes only such rows.
 */
package com.pelletor.utils.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GcmNotificationDatabaseTest {

    @Test
    public void queuedMarksStayPendingUntilSentThenArePurged() {
        GcmNotificationDatabase db = new GcmNotificationDatabase(RuntimeEnvironment.getApplication());
        db.insertGcmNotification("1", "n1", "0");
        db.insertGcmNotification("0", "n2", "0");
        // Marks n1 as sent, leaving n2 as the only pending row.
        db.updateGcmColumn("serverResponse", "1", "n1", "GcmNotification");
        Cursor pending = db.getPendingGcmNotifications();
        assertEquals(1, pending.getCount());
        pending.moveToFirst();
        assertEquals("n2", pending.getString(pending.getColumnIndexOrThrow("notificationUniqueId")));
        pending.close();
        db.deleteSentGcmNotifications();
        Cursor all = db.getGcmNotifications();
        // Only n2, which is still unsent, survives the purge.
        assertEquals(1, all.getCount());
        all.close();
    }
}
