// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkEditorSaver): the editor's saver and its progress listener.
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.core.video.TuSDKVideoResult;

import java.util.ArrayList;
import java.util.List;

public class TuSdkEditorSaver {
    private final List<TuSdkSaverProgressListener> listeners = new ArrayList<>();

    public interface TuSdkSaverProgressListener {
        void onProgress(float progress);

        void onCompleted(TuSDKVideoResult result);

        void onError(Exception e);
    }

    public void addSaverProgressListener(TuSdkSaverProgressListener listener) {
        if (listener != null) listeners.add(listener);
    }

    void fail(Exception e) {
        for (TuSdkSaverProgressListener l : new ArrayList<>(listeners)) l.onError(e);
    }

    /**
     * Encodes nothing in this stub: each start reports an error to the listeners at once.
     */
    void start(TuSdkMovieEditor.TuSdkMovieEditorOptions options) {
        fail(new IllegalStateException("no encoder"));
    }
}
