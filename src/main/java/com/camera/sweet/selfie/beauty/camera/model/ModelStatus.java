/*
 * Immutable record built by whoever lists saved media. The type is stored but has no getter here,
 * so only path and name can be read back.
 */
package com.camera.sweet.selfie.beauty.camera.model;

/**
 * A saved image: its path, its name without extension, and its kind (0 for an image).
 */
public class ModelStatus {
    private final String path;
    private final String name;
    private final int type;

    public ModelStatus(String path, String name, int type) {
        this.path = path;
        this.name = name;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
