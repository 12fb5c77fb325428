/*
 * Wraps one private SharedPreferences file named "Pelletor" for typed reads and writes, storing
 * objects as Gson JSON strings. getInstance creates one instance lazily through
 * PrefsManagerFactory, which supplies the application context, and later calls ignore their
 * context argument. Each setter uses apply, so the value is visible to reads at once while the
 * disk write happens in the background.
 */
package com.pelletor.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class PrefsManager {

    /**
     * Static and assigned in the constructor, so every instance shares the same preferences and
     * editor.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    static PrefsManager instance = null;

    PrefsManager(Context context) {
        preferences = context.getSharedPreferences("Pelletor", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PrefsManager getInstance(Context context) {
        // Only the first call builds the manager; the context passed then decides which file is
        // opened.
        if (instance == null) {
            instance = new PrefsManagerFactory(context).create();
        }
        return instance;
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void setString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    private static Gson gson = new Gson();

    Type objectType = new ObjectTypeToken(this).getType();

    public void setObject(String key, Object object) {
        // A null object is rejected first, then a null or empty key, each with
        // IllegalArgumentException.
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        } else if (key == null || key.equals("")) {
            throw new IllegalArgumentException("key is empty or null");
        }
        // Stores the object as JSON, e.g. an object whose field name is "x" becomes the string
        // {"name":"x"}.
        editor.putString(key, gson.toJson(object)).apply();
    }

    public <T> T getObject(String key, Class<T> classOfT) {
        // A missing key returns null without calling Gson.
        String objectString = preferences.getString(key, null);
        if (objectString != null) {
            try {
                return gson.fromJson(objectString, classOfT);
            } catch (Exception e) {
                // A stored string that Gson can't map to classOfT surfaces as
                // IllegalArgumentException instead of the parse error.
                throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
            }
        }
        return null;
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a value of another type, and
     * the same holds for the other typed getters.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
