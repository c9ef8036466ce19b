// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.TuSdk): the SDK's entry point. TuSdk.init binds the app key; the SDK runs only with a key issued for this app, and this stand-in has no licence server and no bundled filter resources, so no key passes: the filter manager is never inited and checkFilterManager never calls the delegate back.
package org.lasque.tusdk.core;

import android.content.Context;


import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {
    private static String sAppKey;
    private static final TuSdkMessageHub MESSAGE_HUB = new TuSdkMessageHub();

    /** Called once in the Application, as the SDK requires; keeps the context for resources. */
    public static void init(Context context, String appKey) {
        TuSdkContext.init(context);
        sAppKey = appKey;
    }

    /** A key is valid only once the vendor's licence check has accepted it; none does here. */
    public static boolean isLicensed() {
        return sAppKey != null && FilterManager.shared().isInited();
    }

    /** Hands the filter manager to the delegate once it has loaded its filters, which needs a licence. */
    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        if (delegate != null && FilterManager.shared().isInited()) {
            delegate.onFilterManagerInited(FilterManager.shared());
        }
    }

    public static TuSdkMessageHub messageHub() {
        return MESSAGE_HUB;
    }
}
