// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.TLog): the SDK's log.
package org.lasque.tusdk.core.utils;

import android.util.Log;


public class TLog {
    private static final String TAG = "TuSdk";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
