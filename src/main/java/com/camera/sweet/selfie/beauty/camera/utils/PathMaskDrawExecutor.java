/*
 * Installed as an ImageLayout's LayoutDraw; each draw clips to the current path and paints the
 * image through drawImage.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Draws an ImageLayout's image clipped to a path.
 */
public class PathMaskDrawExecutor implements ImageLayout.LayoutDraw {
    private final ImageLayout layout;
    private Path path;

    public PathMaskDrawExecutor(ImageLayout layout, Path path) {
        this.layout = layout;
        this.path = path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore bracket the clip so it doesn't carry over into later drawing on the
        // same canvas.
        canvas.save();
        canvas.clipPath(path);
        layout.drawImage(canvas);
        canvas.restore();
    }
}
