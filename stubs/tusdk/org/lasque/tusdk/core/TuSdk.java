// Stand-in for the TuSDK video/filter SDK (org.lasque.tusdk.core.TuSdk): its entry point. There is
// no filter engine here: the filter manager is ready at once, so checkFilterManager hands it to the
// delegate straight away (the SDK calls back once its filters have loaded).
package org.lasque.tusdk.core;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {

    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        if (delegate != null) {
            delegate.onFilterManagerInited(FilterManager.shared());
        }
    }
}
