// Stand-in for the mobi.charmer photo library's filter group: an ordered, live list of filters applied in turn.
package mobi.charmer.lib.filter.gpu.father;

import java.util.ArrayList;
import java.util.List;

import mobi.charmer.lib.filter.gpu.GPUFilterType;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup(GPUFilterType type) {
        super(type);
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
