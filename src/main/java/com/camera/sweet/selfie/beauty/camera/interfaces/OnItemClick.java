package com.camera.sweet.selfie.beauty.camera.interfaces;

/** Called when a story of the list is tapped. */
public interface OnItemClick {
    void onItemClick();
}
