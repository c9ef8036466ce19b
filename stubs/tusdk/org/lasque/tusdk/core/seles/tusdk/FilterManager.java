// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.tusdk.FilterManager): the filter manager: loads the SDK's filters once the licence check passes (never here), then renders a picture through a filter code.
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;


public class FilterManager {
    private static final FilterManager SHARED = new FilterManager();
    private boolean inited;

    public static FilterManager shared() {
        return SHARED;
    }

    /** True once the licensed filter package has loaded; the stand-in has no such package. */
    public boolean isInited() {
        return inited;
    }

    /** The picture through the filter; without loaded filters the picture comes back as it was. */
    public Bitmap process(Bitmap image, String filterCode) {
        return image;
    }

    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}
