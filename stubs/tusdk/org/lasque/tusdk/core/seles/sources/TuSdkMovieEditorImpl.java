// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkMovieEditorImpl): the movie editor over a preview view. Decoding and encoding run only in a licensed SDK (TuSdk.isLicensed): here loadVideo refuses, the player stays paused and a save reports its failure to the saver's listener.
package org.lasque.tusdk.core.seles.sources;

import android.content.Context;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.utils.TLog;

public class TuSdkMovieEditorImpl implements TuSdkMovieEditor {
    private final Context context;
    private final ViewGroup holderView;
    private final TuSdkMovieEditorOptions options;
    private final TuSdkEditorPlayer player = new TuSdkEditorPlayer();
    private final TuSdkEditorAudioMixer mixer = new TuSdkEditorAudioMixer();
    private final TuSdkEditorEffector effector = new TuSdkEditorEffector();
    private final TuSdkEditorSaver saver = new TuSdkEditorSaver();
    private boolean loaded;

    public TuSdkMovieEditorImpl(Context context, ViewGroup holderView, TuSdkMovieEditorOptions options) {
        this.context = context;
        this.holderView = holderView;
        this.options = options;
    }

    public TuSdkEditorPlayer getEditorPlayer() {
        return player;
    }

    public TuSdkEditorAudioMixer getEditorMixer() {
        return mixer;
    }

    public TuSdkEditorEffector getEditorEffector() {
        return effector;
    }

    public TuSdkEditorSaver getEditorSaver() {
        return saver;
    }

    public void loadVideo() {
        if (!TuSdk.isLicensed()) {
            TLog.e("%s: the SDK has no valid app key, the video is not loaded", getClass().getSimpleName());
            return;
        }
        loaded = options != null && options.getVideoDataSource() != null && options.getVideoDataSource().isValid();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void saveVideo() {
        if (!loaded) {
            saver.fail(new IllegalStateException("the video is not loaded"));
            return;
        }
        saver.start(options);
    }

    public void destroy() {
        player.pausePreview();
        mixer.clearAllAudioData();
        loaded = false;
    }
}
