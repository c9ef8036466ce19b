// Stand-in for the TuSDK video/filter SDK (org.lasque.tusdk.core.seles.tusdk.FilterManager): the
// filter manager and the delegate told when it is ready.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {
    private static final FilterManager SHARED = new FilterManager();

    public static FilterManager shared() {
        return SHARED;
    }

    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}
