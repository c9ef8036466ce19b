// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.ContextUtils): the SDK's context helper.
package org.lasque.tusdk.core.utils;

import android.content.Context;


public class ContextUtils {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
