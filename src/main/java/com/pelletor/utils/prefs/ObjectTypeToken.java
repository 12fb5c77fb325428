/*
 * Gson TypeToken for the plain Object type; PrefsManager reads its getType() into the objectType
 * field, and the owner reference is only stored.
 */
package com.pelletor.utils.prefs;

import com.google.gson.reflect.TypeToken;

class ObjectTypeToken extends TypeToken<Object> {
    final PrefsManager owner;

    ObjectTypeToken(PrefsManager manager) {
        owner = manager;
    }
}
