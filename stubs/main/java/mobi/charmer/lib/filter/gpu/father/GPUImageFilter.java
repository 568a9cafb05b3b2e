// Stand-in for the mobi.charmer photo library's GL filter: GL can't run here, so a filter only records the type it was made for.
package mobi.charmer.lib.filter.gpu.father;

import mobi.charmer.lib.filter.gpu.GPUFilterType;

public class GPUImageFilter {
    private final GPUFilterType type;

    public GPUImageFilter(GPUFilterType type) {
        this.type = type;
    }

    public GPUFilterType getType() {
        return type;
    }
}
