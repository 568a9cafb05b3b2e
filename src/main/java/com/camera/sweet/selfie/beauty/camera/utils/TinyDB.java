/*
 * Reads one boolean from its own private preferences file, separate from SharePrefs' file, through
 * the application context. A missing key reads as false, and each getInstance call makes a new
 * wrapper.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's purchase flags. Nothing in the app records a purchase: there is no billing here, so
 * weeklyPurchased() answers false until the store's flag is set.
 */
public class TinyDB {
    public static final String PREFS_NAME = "TinyDB";
    public static final String WEEKLY_PURCHASED = "weekly_purchased";
    private final SharedPreferences preferences;

    private TinyDB(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static TinyDB getInstance(Context context) {
        return new TinyDB(context);
    }

    public boolean weeklyPurchased() {
        return preferences.getBoolean(WEEKLY_PURCHASED, false);
    }
}
