/*
 * Keeps its own RectF, copied in and out so callers never hold the instance, and implements
 * LayoutBase on it. onDraw defers to the LayoutDraw, which calls back into drawImage for the plain
 * ImageView drawing, so a drawer such as PathMaskDrawExecutor can clip first. contains and
 * centreDistance work only from the location rect, not from the view's own bounds.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A collage cell that shows an image. Its location rect places it in the collage; a layout draw,
 * when set, draws the image (for example clipped to a shape). Moving an edge shifts that edge of
 * the location rect by the signed value.
 */
public class ImageLayout extends ImageView implements LayoutBase {
    /**
     * Separate from the view's layout bounds, which these methods don't touch.
     */
    private final RectF locationRect = new RectF();
    private LayoutDraw layoutDraw;
    private float paddingLayout;
    private String name;

    /** Draws an ImageLayout's content in its place. */
    public interface LayoutDraw {
        void draw(Canvas canvas);
    }

    public ImageLayout(Context context) {
        super(context);
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutDraw(LayoutDraw layoutDraw) {
        this.layoutDraw = layoutDraw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layoutDraw != null) {
            layoutDraw.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /** Draws the image itself, as a plain ImageView would. */
    public void drawImage(Canvas canvas) {
        // Skips onDraw's LayoutDraw check, so calling it from LayoutDraw.draw doesn't recurse.
        super.onDraw(canvas);
    }

    @Override
    public void setLocationRect(RectF rect) {
        locationRect.set(rect);
    }

    @Override
    public void getLocationRect(RectF rect) {
        rect.set(locationRect);
    }

    /** The rect the cell shows; the location rect unless a subclass keeps its own. */
    public void getShowLocationRect(RectF rect) {
        rect.set(locationRect);
    }

    @Override
    public void changeTopMobile(float value) {
        // Values are signed: with top at 100, -20 moves the top up to 80 and makes the cell
        // taller.
        locationRect.top += value;
    }

    @Override
    public void changeLeftMobile(float value) {
        locationRect.left += value;
    }

    @Override
    public void changeRightMobile(float value) {
        locationRect.right += value;
    }

    @Override
    public void changeBottomMobile(float value) {
        locationRect.bottom += value;
    }

    /** A cell is moved by the strips around it and keeps no links of its own. */
    @Override
    public void addTopLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addLeftLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {
    }

    @Override
    public boolean contains(float x, float y) {
        // The point must be in the location rect's coordinates; RectF.contains leaves out the
        // right and bottom edges.
        return locationRect.contains(x, y);
    }

    @Override
    public float centreDistance(LayoutBase layoutBase) {
        // Allocates a rect per call and measures centre to centre: cells centred at (100,100) and
        // (400,500) are 500 apart.
        RectF other = new RectF();
        layoutBase.getLocationRect(other);
        return (float) Math.hypot(other.centerX() - locationRect.centerX(), other.centerY() - locationRect.centerY());
    }

    public void setPaddingLayout(float padding) {
        paddingLayout = padding;
        // invalidate() requests a redraw, so a drawer that reads getPaddingLayout() picks up the
        // new value.
        invalidate();
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
