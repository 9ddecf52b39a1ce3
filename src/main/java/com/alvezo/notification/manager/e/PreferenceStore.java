/*
 * Thin wrapper that reads and writes strings in one private SharedPreferences file.
 */
package com.alvezo.notification.manager.e;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static final String PREFS_NAME = "VolumeBooster";
    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString that follows sees the new value.
        editor.apply();
    }

}
