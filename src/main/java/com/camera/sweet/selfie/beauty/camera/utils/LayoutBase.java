/*
 * The shared contract between cells and strips. Geometry moves through copy-in and copy-out RectF
 * calls and signed edge shifts, and links record neighbours per side. contains and centreDistance
 * let callers hit-test a point and compare pieces by their centres.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.graphics.RectF;

/**
 * A piece of a collage: a cell or a control strip, placed by its location rect and linked to the
 * pieces around it.
 */
public interface LayoutBase {
    void setLocationRect(RectF rect);

    void getLocationRect(RectF rect);

    void changeTopMobile(float value);

    void changeLeftMobile(float value);

    void changeRightMobile(float value);

    void changeBottomMobile(float value);

    void addTopLayout(LayoutBase layoutBase);

    void addBottomLayout(LayoutBase layoutBase);

    void addLeftLayout(LayoutBase layoutBase);

    void addRightLayout(LayoutBase layoutBase);

    boolean contains(float x, float y);

    float centreDistance(LayoutBase layoutBase);

    void setName(String name);

    String getName();
}
