// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.JVMUtils): the SDK's JVM helper.
package org.lasque.tusdk.core.utils;

public class JVMUtils {
    public static void runGC() {
        System.gc();
    }
}
