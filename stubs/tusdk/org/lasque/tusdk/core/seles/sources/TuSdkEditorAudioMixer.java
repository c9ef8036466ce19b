// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkEditorAudioMixer): the editor's audio mixer: the volumes of the video's own track and the added music, and its decoding listeners.
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.core.decoder.TuSDKAudioDecoderTaskManager;

import java.util.ArrayList;
import java.util.List;

public class TuSdkEditorAudioMixer {
    private final List<TuSDKAudioDecoderTaskManager.TuSDKAudioDecoderTaskStateListener> listeners = new ArrayList<>();
    private float masterVolume = 1f;
    private float secondVolume = 1f;

    public void addTaskStateListener(TuSDKAudioDecoderTaskManager.TuSDKAudioDecoderTaskStateListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void setMasterAudioTrack(float volume) {
        masterVolume = volume;
    }

    public float getMasterAudioTrack() {
        return masterVolume;
    }

    public void setSecondAudioTrack(float volume) {
        secondVolume = volume;
    }

    public void clearAllAudioData() {
    }
}
