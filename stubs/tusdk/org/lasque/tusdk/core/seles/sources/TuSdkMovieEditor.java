// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkMovieEditor): the movie editor's interface and its options.
package org.lasque.tusdk.core.seles.sources;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;

import java.io.File;

public interface TuSdkMovieEditor {
    TuSdkEditorPlayer getEditorPlayer();

    TuSdkEditorAudioMixer getEditorMixer();

    TuSdkEditorEffector getEditorEffector();

    TuSdkEditorSaver getEditorSaver();

    void loadVideo();

    boolean isLoaded();

    void saveVideo();

    void destroy();

    /** The editor's options: the source, audio, output file and watermark. */
    class TuSdkMovieEditorOptions {
        public enum TuSdkMediaPictureEffectReferTimelineType { TuSdkMediaEffectReferInputTimelineType, TuSdkMediaEffectReferOutputTimelineType }

        public boolean enableFirstFramePause = true;
        private TuSdkMediaDataSource videoDataSource;
        private boolean includeAudioInVideo;
        private boolean clearAudioDecodeCacheInfoOnDestory = true;
        private TuSdkMediaPictureEffectReferTimelineType pictureEffectReferTimelineType;
        private File movieOutputFilePath;
        private Bitmap waterImage;
        private TuSdkWaterMarkOption.WaterMarkPosition waterPosition;
        private boolean recycleWaterImage;

        public static TuSdkMovieEditorOptions defaultOptions() {
            return new TuSdkMovieEditorOptions();
        }

        public TuSdkMovieEditorOptions setVideoDataSource(TuSdkMediaDataSource source) {
            videoDataSource = source;
            return this;
        }

        public TuSdkMediaDataSource getVideoDataSource() {
            return videoDataSource;
        }

        public TuSdkMovieEditorOptions setIncludeAudioInVideo(boolean include) {
            includeAudioInVideo = include;
            return this;
        }

        public TuSdkMovieEditorOptions setClearAudioDecodeCacheInfoOnDestory(boolean clear) {
            clearAudioDecodeCacheInfoOnDestory = clear;
            return this;
        }

        public TuSdkMovieEditorOptions setPictureEffectReferTimelineType(TuSdkMediaPictureEffectReferTimelineType type) {
            pictureEffectReferTimelineType = type;
            return this;
        }

        public TuSdkMovieEditorOptions setMovieOutputFilePath(File file) {
            movieOutputFilePath = file;
            return this;
        }

        public TuSdkMovieEditorOptions setWaterImage(Bitmap image, TuSdkWaterMarkOption.WaterMarkPosition position, boolean recycle) {
            waterImage = image;
            waterPosition = position;
            recycleWaterImage = recycle;
            return this;
        }
    }
}
