package com.camera.sweet.selfie.beauty.camera.shadow;

import com.camera.sweet.selfie.beauty.camera.application.BeautyApp;

/**
 * Collage layouts are described 1000 units across; this maps them onto the screen's width.
 */
public class CollageConfig {
    private static CollageConfig singleton;
    private final int screenWidth;

    private CollageConfig(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public static synchronized CollageConfig getSingleton() {
        if (singleton == null) {
            singleton = new CollageConfig(BeautyApp.getApp().getScreenWidth());
        }
        return singleton;
    }

    public float layout2screen(float value) {
        return value * screenWidth / 1000f;
    }
}
