/*
 * One callback that carries the chosen sticker as a decoded bitmap.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.graphics.Bitmap;

/** Implemented by the activity that hosts StickersFragment: receives the tapped sticker. */
public interface OnClickStickerListener {
    void addSticker(Bitmap bitmap);
}
