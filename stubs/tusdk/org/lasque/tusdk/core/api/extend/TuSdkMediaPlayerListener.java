// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.api.extend.TuSdkMediaPlayerListener): the media file player's listener.
package org.lasque.tusdk.core.api.extend;

import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;


public interface TuSdkMediaPlayerListener {
    void onStateChanged(int state);

    void onFrameAvailable();

    void onProgress(long currentTimeUs, TuSdkMediaDataSource source, long durationUs);

    void onCompleted(Exception e, TuSdkMediaDataSource source);
}
