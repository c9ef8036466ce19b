// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.impl.TuSpecialScreenHelper): tells notched (special) screens apart.
package org.lasque.tusdk.impl;



public class TuSpecialScreenHelper {
    /** A notch is reported through the display cutout, which a window shows only once attached; none is known up front. */
    public static boolean isNotchScreen() {
        return false;
    }
}
