/*
 * Holds a horizontal-flip flag for an image, off by default; the setter returns this so calls can
 * chain.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

public class ImageExtras {
    private boolean flipHorizontal=false;

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public ImageExtras setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        return this;
    }
}
