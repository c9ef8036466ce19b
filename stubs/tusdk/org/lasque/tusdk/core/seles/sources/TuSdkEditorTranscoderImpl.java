// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkEditorTranscoderImpl): the video transcoder. Encoding runs only in a licensed SDK (TuSdk.isLicensed): here a start reports an error to the listeners and the status stays idle.
package org.lasque.tusdk.core.seles.sources;

import android.graphics.RectF;


import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;
import org.lasque.tusdk.video.editor.TuSdkTimeRange;

import java.util.ArrayList;
import java.util.List;

public class TuSdkEditorTranscoderImpl implements TuSdkEditorTranscoder {
    private final List<TuSdkTranscoderProgressListener> listeners = new ArrayList<>();
    private TuSdkMediaDataSource source;
    private TuSdkTimeRange timeRange;
    private RectF canvasRect, cropRect;
    private int status = STATUS_IDLE;

    public void setVideoDataSource(TuSdkMediaDataSource source) {
        this.source = source;
    }

    public void setTimeRange(TuSdkTimeRange range) {
        timeRange = range;
    }

    public void setCanvasRect(RectF rect) {
        canvasRect = rect;
    }

    public void setCropRect(RectF rect) {
        cropRect = rect;
    }

    public void addTransCoderProgressListener(TuSdkTranscoderProgressListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void startTransCoder() {
        Exception error = !TuSdk.isLicensed() ? new IllegalStateException("the SDK has no valid app key")
                : new IllegalStateException("no video encoder");
        for (TuSdkTranscoderProgressListener l : new ArrayList<>(listeners)) l.onError(error);
    }

    public int getStatus() {
        return status;
    }
}
