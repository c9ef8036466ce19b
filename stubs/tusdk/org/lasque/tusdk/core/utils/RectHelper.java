// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.RectHelper): the SDK's rectangle helper.
package org.lasque.tusdk.core.utils;

import android.graphics.Rect;


import org.lasque.tusdk.core.struct.TuSdkSize;

public class RectHelper {
    /** The largest rect of the size's aspect ratio centred inside the bounds. */
    public static Rect makeRectWithAspectRatioInsideRect(TuSdkSize size, Rect bounds) {
        if (size == null || !size.isSize()) return new Rect(bounds);
        float scale = Math.min(bounds.width() / (float) size.width, bounds.height() / (float) size.height);
        int w = Math.round(size.width * scale);
        int h = Math.round(size.height * scale);
        int left = bounds.left + (bounds.width() - w) / 2;
        int top = bounds.top + (bounds.height() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }
}
