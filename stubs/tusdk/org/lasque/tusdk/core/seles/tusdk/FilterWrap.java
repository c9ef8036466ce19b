// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.tusdk.FilterWrap): a filter chain around one filter code.
package org.lasque.tusdk.core.seles.tusdk;

import org.lasque.tusdk.core.seles.filters.SelesFilter;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class FilterWrap {
    private String code;
    private SelesOutInput lastFilter = new SelesFilter();
    private final java.util.List<SelesOutInput> terminalNodes = new java.util.ArrayList<>();

    public static FilterWrap creat(String code) {
        FilterWrap wrap = new FilterWrap();
        wrap.code = code;
        return wrap;
    }

    @Override
    public FilterWrap clone() {
        FilterWrap wrap = creat(code);
        wrap.lastFilter = lastFilter;
        return wrap;
    }

    /**
     * This is empty in the stub, so nothing is rendered, unlike the SDK's FilterWrap, which runs
     * its filter chain.
     */
    public void processImage() {
    }

    public void destroy() {
        terminalNodes.clear();
    }

    public void addOrgin(Object source) {
    }

    public SelesOutInput getLastFilter() {
        return lastFilter;
    }

    public void addTerminalNode(SelesOutInput node) {
        terminalNodes.add(node);
    }
}
