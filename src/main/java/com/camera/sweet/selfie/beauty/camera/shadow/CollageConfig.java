/*
 * A single shared instance does the conversion and reads the width again on every call; on a
 * 1080-pixel-wide screen, 500 units give 540 pixels.
 */
package com.camera.sweet.selfie.beauty.camera.shadow;

import com.camera.sweet.selfie.beauty.camera.application.BeautyApp;

/**
 * Collage layouts are described 1000 units across; this maps them onto the screen's current width.
 */
public class CollageConfig {
    private static final CollageConfig singleton = new CollageConfig();

    public static CollageConfig getSingleton() {
        return singleton;
    }

    public float layout2screen(float value) {
        return value * BeautyApp.getApp().getScreenWidth() / 1000f;
    }
}
