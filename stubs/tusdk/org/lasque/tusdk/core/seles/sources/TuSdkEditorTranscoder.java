// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkEditorTranscoder): the video transcoder's interface (cuts a time range into a new file) and its progress listener.
package org.lasque.tusdk.core.seles.sources;

import android.graphics.RectF;


import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;
import org.lasque.tusdk.video.editor.TuSdkTimeRange;

public interface TuSdkEditorTranscoder {
    int STATUS_IDLE = 0;
    int STATUS_RUNNING = 1;

    void setVideoDataSource(TuSdkMediaDataSource source);

    void setTimeRange(TuSdkTimeRange range);

    void setCanvasRect(RectF rect);

    void setCropRect(RectF rect);

    void addTransCoderProgressListener(TuSdkTranscoderProgressListener listener);

    void startTransCoder();

    int getStatus();

    interface TuSdkTranscoderProgressListener {
        void onProgressChanged(float progress);

        void onLoadComplete(TuSDKVideoInfo videoInfo, TuSdkMediaDataSource dataSource);

        void onError(Exception e);
    }
}
