/*
 * Reports whether there is a connected active network, asking the ConnectivityManager on each
 * call. A missing manager or no active network both give false. The static flag is shared
 * app-wide.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    /** Set once the gallery has been opened from a home screen. */
    public static boolean isHomeActivityOpened = false;
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
