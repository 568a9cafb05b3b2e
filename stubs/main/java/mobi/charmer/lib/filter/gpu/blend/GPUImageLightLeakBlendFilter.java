// Stand-in for the mobi.charmer photo library's light-leak blend: the overlay that the Light list's types add.
package mobi.charmer.lib.filter.gpu.blend;

import mobi.charmer.lib.filter.gpu.GPUFilterType;
import mobi.charmer.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageLightLeakBlendFilter extends GPUImageFilter {
    public GPUImageLightLeakBlendFilter(GPUFilterType type) {
        super(type);
    }
}
