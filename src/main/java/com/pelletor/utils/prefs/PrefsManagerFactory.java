/*
 * Builds PrefsManager instances from a context. A null context is rejected with
 * IllegalArgumentException, and only the application context is kept, so the manager does not hold
 * an activity.
 */
package com.pelletor.utils.prefs;

import android.content.Context;

class PrefsManagerFactory {

    private final Context appContext;

    public PrefsManagerFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        } else {
            appContext = context.getApplicationContext();
        }
    }

    public PrefsManager create() {
        return new PrefsManager(appContext);
    }
}
