/*
 * Builds the item list for three effect panels from a run of FilterTypes in declaration order,
 * wrapping each constant with its filter. All three public methods share fill, which empties the
 * list, puts a null entry first and refreshes the adapter. The list passed in must therefore be
 * the one the adapter shows.
 */
package com.camera.sweet.selfie.beauty.camera.model.manager;

import android.content.Context;

import com.camera.sweet.selfie.beauty.camera.adapter.ActionRecycleAdapter;
import com.camera.sweet.selfie.beauty.camera.model.ActionItem;
import com.camera.sweet.selfie.beauty.camera.utils.FilterUtil;

import java.util.List;

/**
 * Fills the camera's effect list with one category of FilterUtil.FilterTypes, after a back entry.
 */
public class ActionListManager {

    public static void initFilterAdapter(List<ActionItem> list, ActionRecycleAdapter adapter) {
        fill(list, adapter, FilterUtil.FilterTypes.Original, FilterUtil.FilterTypes.MISS);
    }

    public static void initLightAdapter(List<ActionItem> list, ActionRecycleAdapter adapter) {
        fill(list, adapter, FilterUtil.FilterTypes.Warm, FilterUtil.FilterTypes.Aurora);
    }

    public static void initMirrorAdapter(Context context, List<ActionItem> list, ActionRecycleAdapter adapter) {
        fill(list, adapter, FilterUtil.FilterTypes.M2, FilterUtil.FilterTypes.M4);
    }

    private static void fill(List<ActionItem> list, ActionRecycleAdapter adapter, FilterUtil.FilterTypes first, FilterUtil.FilterTypes last) {
        list.clear();
        list.add(new ActionItem(null, null));
        // Both bounds are inclusive ordinals, so the enum's order defines each panel: every
        // constant declared from Warm through Aurora is included. If last were declared before
        // first, the panel would hold only the null entry.
        for (int i = first.ordinal(); i <= last.ordinal(); i++) {
            FilterUtil.FilterTypes name = FilterUtil.FilterTypes.values()[i];
            list.add(new ActionItem(FilterUtil.getFilterType(name), name));
        }
        adapter.notifyDataSetChanged();
    }
}
