package com.camera.sweet.selfie.beauty.camera.application;

import android.app.Application;

import com.milavia.quimera.tools.Tools;

public class BeautyApp extends Application {
    private static BeautyApp app;

    public static BeautyApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Tools.startReferrerClient(this);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
