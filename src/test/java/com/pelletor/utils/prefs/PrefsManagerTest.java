/*
 * Checks how PrefsManager stores objects: an object is saved as Gson JSON under a key and read
 * back into a given class. An empty key is refused, and a stored value that is not JSON of the
 * requested class is refused on reading.
 */
package com.pelletor.utils.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.pelletor.model.otp.ResendData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    @Before
    public void freshInstance() {
        // Clears the singleton so each test starts from a new PrefsManager rather than one left by
        // an earlier test.
        PrefsManager.instance = null;
    }

    @Test
    public void storesAnObjectAsJsonAndReadsItBack() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager prefs = PrefsManager.getInstance(context);
        assertNull(prefs.getObject("resend", ResendData.class));
        // The JSON key mrc fills the field read by getRetryCount.
        prefs.setObject("resend", new Gson().fromJson("{\"text\":\"Skip\",\"mrc\":3}", ResendData.class));
        ResendData back = PrefsManager.getInstance(context).getObject("resend", ResendData.class);
        assertEquals(3, back.getRetryCount());
        assertEquals("Skip", back.getText());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnEmptyKey() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).setObject("", "value");
    }

    @Test(expected = IllegalArgumentException.class)
    public void readingAnotherTypeIsRefused() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // Stored as a plain string, so reading it as ResendData is expected to throw
        // IllegalArgumentException.
        prefs.setString("resend", "not json of that class");
        prefs.getObject("resend", ResendData.class);
    }
}
