/*
 * A thin wrapper over one private preferences file, opened through the application context. Each
 * getInstance call builds a new wrapper over the same named file. Missing keys read as false or as
 * an empty string.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The story saver's settings and login state. API_BASE_URL, when set, points the API calls at
 * another server than Instagram's.
 */
public class SharePrefs {
    public static final String PREFS_NAME = "SharePrefs";
    public static final String API_BASE_URL = "api_base_url";
    private final SharedPreferences preferences;

    private SharePrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharePrefs getInstance(Context context) {
        return new SharePrefs(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but the next read sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
