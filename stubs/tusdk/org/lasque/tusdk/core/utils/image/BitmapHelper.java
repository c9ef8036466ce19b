// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.image.BitmapHelper): the SDK's bitmap helper.
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


public class BitmapHelper {
    public static void recycled(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    public static Bitmap imageDecode(byte[] data, boolean mutable) {
        if (data == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
