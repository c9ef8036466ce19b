// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo): a video's format read from its MediaFormat.
package org.lasque.tusdk.core.media.codec.video;

import android.media.MediaFormat;


import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSdkVideoInfo {
    public TuSdkSize size = new TuSdkSize();

    public TuSdkVideoInfo(MediaFormat format) {
        if (format != null && format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
            size = TuSdkSize.create(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
        }
    }
}
