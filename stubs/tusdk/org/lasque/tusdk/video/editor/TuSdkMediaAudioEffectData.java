// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkMediaAudioEffectData): an audio (music) effect over a data source.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;

public class TuSdkMediaAudioEffectData extends TuSdkMediaEffectData {
    private final AudioEntry audioEntry;

    public TuSdkMediaAudioEffectData(TuSdkMediaDataSource dataSource) {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeAudio);
        audioEntry = new AudioEntry(dataSource);
    }

    public AudioEntry getAudioEntry() {
        return audioEntry;
    }

    /** The audio track of the effect. */
    public static class AudioEntry {
        private final TuSdkMediaDataSource dataSource;
        private boolean looping;

        AudioEntry(TuSdkMediaDataSource dataSource) {
            this.dataSource = dataSource;
        }

        public AudioEntry setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }
    }
}
