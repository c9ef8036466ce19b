// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.TuSdkContext): the SDK's context helper: strings by resource name and dp conversion.
package org.lasque.tusdk.core;

import android.content.Context;
import android.util.TypedValue;


public class TuSdkContext {
    private static Context sContext;

    static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context context() {
        return sContext;
    }

    /** The app's string resource of this name, or the name itself when there is none. */
    public static String getString(String name) {
        if (sContext == null || name == null) return name;
        int id = sContext.getResources().getIdentifier(name, "string", sContext.getPackageName());
        return id == 0 ? name : sContext.getString(id);
    }

    public static String getString(String name, Object... args) {
        return String.format(getString(name), args);
    }

    public static int dip2px(float dip) {
        if (sContext == null) return (int) dip;
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, sContext.getResources().getDisplayMetrics()) + 0.5f);
    }
}
