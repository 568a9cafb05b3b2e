/*
 * Pins FilterUtil's mapping to GPUFilterType. Every FilterTypes entry resolves, getFilterName(i)
 * follows the enum's declaration order, and lookup by string matches case exactly: "Pear"
 * resolves, while "PEAR" gives null.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import mobi.charmer.lib.filter.gpu.GPUFilterType;

import org.junit.Test;

public class FilterUtilTest {
    @Test
    public void everyListedFilterHasATypeAndNamesComeInListOrder() {
        FilterUtil.FilterTypes[] types = FilterUtil.FilterTypes.values();
        for (int i = 0; i < types.length; i++) {
            // The constant's name is the failure message, so a missing mapping names its entry.
            assertNotNull(types[i].name(), FilterUtil.getFilterType(types[i]));
            assertEquals(types[i].getName(), FilterUtil.getFilterName(i));
        }
        assertEquals(GPUFilterType.Mirror1, FilterUtil.getFilterType(FilterUtil.FilterTypes.M2));
    }

    @Test
    public void namesAreCaseSensitiveAndSomeHaveNoListEntry() {
        assertEquals(GPUFilterType.PEAR, FilterUtil.getFilterType("Pear"));
        assertNull(FilterUtil.getFilterType("PEAR"));
        assertEquals(GPUFilterType.M1, FilterUtil.getFilterType("Mirror 0"));
        assertEquals(GPUFilterType.VIGNETTE_BLUR, FilterUtil.getFilterType("BLUR"));
    }
}
