/*
 * Lazily creates one instance and parses the JSON once. Both steps are synchronized, so concurrent
 * first calls don't parse twice, and the parsed Category is then shared by every caller.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import com.camera.sweet.selfie.beauty.camera.application.BeautyApp;
import com.camera.sweet.selfie.beauty.camera.model.Category;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The sticker categories, read once from assets/stickers/stickers.json.
 */
public class StickersManager {
    private static StickersManager instance;
    private Category category;

    public static synchronized StickersManager getInstance() {
        if (instance == null) {
            instance = new StickersManager();
        }
        return instance;
    }

    /** Null when the file can't be read. */
    public synchronized Category getCategory() {
        // A failed read leaves category null, so the next call tries the file again; the reader is
        // closed on both paths.
        if (category == null) {
            try (Reader reader = new InputStreamReader(BeautyApp.getApp().getAssets().open("stickers/stickers.json"))) {
                category = new Gson().fromJson(reader, Category.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return category;
    }
}
