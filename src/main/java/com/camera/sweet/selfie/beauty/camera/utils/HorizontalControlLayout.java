/*
 * Acts as a horizontal divider between stacked regions, holding its own rectangle plus the layouts
 * above it (topLayouts) and below it (bottomLayouts). Moving the divider vertically shifts its
 * rectangle and pushes the change to both lists. Neighbouring dividers are shifted directly by the
 * same amount, while other layouts have the facing edge adjusted through changeTopMobile or
 * changeBottomMobile. contains rebuilds the touch rectangles on every call and caches them for
 * getTouchListenerRects. equals and hashCode depend only on the name.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class HorizontalControlLayout implements LayoutBase {
    private String name;

    /**
     * Layouts below the divider. On a vertical move, non-divider entries receive changeTopMobile.
     */
    private final List<LayoutBase> bottomLayouts = new ArrayList<>();
    private final RectF locationRect = new RectF();
    /**
     * Scratch rectangle reused by centreDistance, so that each call avoids allocating a new one.
     */
    private final RectF locationRect_ = new RectF();
    private final List<LayoutBase> topLayouts = new ArrayList<>();
    /**
     * Replaced on each contains call, so getTouchListenerRects returns the rectangles from the
     * most recent hit test.
     */
    private List<RectF> touchRectFList = new ArrayList<>();

    @Override
    public void setLocationRect(RectF rect) {
        // RectF.set copies the coordinates, so changing the argument later does not move this
        // layout.
        locationRect.set(rect);
    }

    @Override
    public void getLocationRect(RectF rectF) {
        // Copies into the caller's rectangle instead of handing out the internal one.
        rectF.set(locationRect);
    }

    /**
     * Moves up by |touchY| whatever its sign: touchY of 5 or -5 both lower top and bottom by 5.
     * Neighbouring dividers are shifted in place, which does not spread further to their own
     * neighbours.
     */
    @Override
    public void changeTopMobile(float touchY) {
        locationRect.top -= Math.abs(touchY);
        locationRect.bottom -= Math.abs(touchY);
        for (LayoutBase layoutBase : bottomLayouts) {
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top -= Math.abs(touchY);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom -= Math.abs(touchY);
            } else {
                // A non-divider below has its top edge follow the divider, and it receives the raw
                // touchY.
                layoutBase.changeTopMobile(touchY);
            }
        }
        for (LayoutBase layoutBase : topLayouts) {
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top -= Math.abs(touchY);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom -= Math.abs(touchY);
            } else {
                // A non-divider above has its bottom edge follow the divider.
                layoutBase.changeBottomMobile(touchY);
            }
        }
    }

    /**
     * Horizontal changes only adjust this rectangle and are not passed to any neighbour.
     */
    @Override
    public void changeLeftMobile(float mobileX) {
        locationRect.left += mobileX;
    }

    @Override
    public void changeRightMobile(float mobileX) {
        locationRect.right += mobileX;
    }

    /**
     * Mirror of changeTopMobile: moves down by |touchY|, with the same propagation rules.
     */
    @Override
    public void changeBottomMobile(float touchY) {
        locationRect.top += Math.abs(touchY);
        locationRect.bottom += Math.abs(touchY);
        for (LayoutBase layoutBase : bottomLayouts) {
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top += Math.abs(touchY);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom += Math.abs(touchY);
            } else {
                layoutBase.changeTopMobile(touchY);
            }
        }
        for (LayoutBase layoutBase : topLayouts) {
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top += Math.abs(touchY);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom += Math.abs(touchY);
            } else {
                layoutBase.changeBottomMobile(touchY);
            }
        }
    }

    @Override
    public void addTopLayout(LayoutBase layoutBase) {
        if (layoutBase != null) topLayouts.add(layoutBase);
    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {
        if (layoutBase != null) bottomLayouts.add(layoutBase);
    }

    /**
     * A horizontal divider tracks no left or right neighbours, so both adders ignore their
     * argument.
     */
    @Override
    public void addLeftLayout(LayoutBase layoutBase) {

    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {

    }

    /**
     * Only ShapePathImageLayout neighbours add bands. For example, a divider 10 tall under an
     * image whose bottom is 200 adds a band from y 195 to 205 across the divider's width.
     */
    @Override
    public boolean contains(float x, float y) {
        // Touch area is this rect plus a band of its height centred on each adjacent image edge
        touchRectFList = new ArrayList<>();
        // Adds the live rectangle rather than a copy, so the cached list follows later moves of
        // this layout.
        touchRectFList.add(locationRect);
        for (LayoutBase layoutBase : topLayouts) {
            if (layoutBase instanceof ShapePathImageLayout) {
                RectF rectF = new RectF();
                layoutBase.getLocationRect(rectF);
                float top = rectF.bottom;
                RectF rect = new RectF();
                rect.top = top - locationRect.height() / 2F;
                rect.bottom = top + locationRect.height() / 2F;
                rect.left = locationRect.left;
                rect.right = locationRect.right;
                touchRectFList.add(rect);

            }
        }
        for (LayoutBase layoutBase : bottomLayouts) {
            if (layoutBase instanceof ShapePathImageLayout) {
                RectF rectF = new RectF();
                layoutBase.getLocationRect(rectF);

                float bottom = rectF.top;
                RectF rect = new RectF();
                rect.top = bottom - locationRect.height() / 2F;
                rect.bottom = bottom + locationRect.height() / 2F;
                rect.left = locationRect.left;
                rect.right = locationRect.right;
                touchRectFList.add(rect);
            }
        }
        // Stops at the first rectangle that matches. The list is never empty, because this
        // layout's own rectangle is always added.
        boolean contains = false;
        for (RectF rectF : touchRectFList) {
            contains = rectF.contains(x, y);
            if (contains) break;
        }
        return contains;
    }

    /**
     * Returns the vertical distance between the tops: a top of 120 against this top of 100 gives
     * 20. A null argument gives 0.
     */
    @Override
    public float centreDistance(LayoutBase layoutBase) {
        float v;
        if (layoutBase != null) {
            layoutBase.getLocationRect(locationRect_);
            v = locationRect_.top - locationRect.top;
        } else {
            v = 0;
        }
        return Math.abs(v);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<RectF> getTouchListenerRects() {
        return touchRectFList;
    }

    /**
     * Equal to any LayoutBase with the same name, including two layouts whose names are both null.
     * hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LayoutBase) {
            return name != null ? name.equals(((LayoutBase) obj).getName()) : ((LayoutBase) obj).getName() == null;
        } else {
            return this == obj;
        }
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    /**
     * Returns the live list, so changes made through it alter how moves propagate.
     */
    public List<LayoutBase> getTopLayouts() {
        return topLayouts;
    }

    public List<LayoutBase> getBottomLayouts() {
        return bottomLayouts;
    }
}
