package com.camera.sweet.selfie.beauty.camera.model;

import com.camera.sweet.selfie.beauty.camera.utils.FilterUtil;

import mobi.charmer.lib.filter.gpu.GPUFilterType;

/**
 * One entry of the camera's effect list. A null type marks the back entry.
 */
public class ActionItem {
    private final GPUFilterType type;
    private final FilterUtil.FilterTypes resName;
    private boolean selected;

    public ActionItem(GPUFilterType type, FilterUtil.FilterTypes resName) {
        this.type = type;
        this.resName = resName;
    }

    public GPUFilterType getType() {
        return type;
    }

    public FilterUtil.FilterTypes getResName() {
        return resName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
