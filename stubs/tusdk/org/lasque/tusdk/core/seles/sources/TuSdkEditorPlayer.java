// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkEditorPlayer): the editor's preview player and its progress listener. Nothing plays without a loaded video, so it stays paused.
package org.lasque.tusdk.core.seles.sources;

import java.util.ArrayList;
import java.util.List;

public class TuSdkEditorPlayer {
    private final List<TuSdkProgressListener> listeners = new ArrayList<>();
    private boolean pause = true;
    private long outputTotalTimeUs;
    private long currentTimeUs;

    public interface TuSdkProgressListener {
        void onStateChanged(int state);

        void onProgress(long currentTimeUs, long totalTimeUs, float progress);
    }

    public void addProgressListener(TuSdkProgressListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public boolean isPause() {
        return pause;
    }

    public void startPreview() {
    }

    public void pausePreview() {
        if (pause) return;
        pause = true;
        for (TuSdkProgressListener l : new ArrayList<>(listeners)) l.onStateChanged(1);
    }

    public void seekOutputTimeUs(long timeUs) {
        currentTimeUs = Math.max(0, Math.min(timeUs, outputTotalTimeUs));
    }

    public long getOutputTotalTimeUS() {
        return outputTotalTimeUs;
    }
}
