// Stand-in for the mobi.charmer photo library's filter factory: builds the group of filters that make each type.
package mobi.charmer.lib.filter.gpu;

import android.content.Context;

import mobi.charmer.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;
import mobi.charmer.lib.filter.gpu.father.GPUImageFilter;
import mobi.charmer.lib.filter.gpu.father.GPUImageFilterGroup;

public class GPUFilterFactory {
    /**
     * Every type is a group. Light types (Warm..Aurora) hold a colour filter followed by a
     * light-leak blend; the others hold one filter of their own type.
     */
    public static GPUImageFilter createFilterForType(Context context, GPUFilterType type) {
        GPUImageFilterGroup group = new GPUImageFilterGroup(type);
        if (type.ordinal() >= GPUFilterType.Warm.ordinal() && type.ordinal() <= GPUFilterType.Aurora.ordinal()) {
            group.addFilter(new GPUImageFilter(type));
            group.addFilter(new GPUImageLightLeakBlendFilter(type));
        } else if (type != GPUFilterType.Original) {
            group.addFilter(new GPUImageFilter(type));
        }
        return group;
    }
}
