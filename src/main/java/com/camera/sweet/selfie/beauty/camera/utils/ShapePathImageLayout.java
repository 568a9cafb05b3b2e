/*
 * Adds nothing to ImageLayout but its type, and has only the one-argument constructor, so it can't
 * be inflated from XML.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.content.Context;

/**
 * An image cell of a collage that control strips can be dragged against: a strip's touch area
 * takes in a band along the edge of each such cell beside it.
 */
public class ShapePathImageLayout extends ImageLayout {
    public ShapePathImageLayout(Context context) {
        super(context);
    }
}
