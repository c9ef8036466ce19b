// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.ThreadHelper): the SDK's thread helper: main-thread posts and background threads.
package org.lasque.tusdk.core.utils;

import android.os.Handler;
import android.os.Looper;


public class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
