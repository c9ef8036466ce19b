// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCamera): the recording camera's interface, its states, errors, speeds and listeners.
package org.lasque.tusdk.core.utils.hardware;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.List;

public interface TuSdkRecorderVideoCamera {
    enum RecordState { Recording, Paused, RecordCompleted, Saving, SaveCompleted, Canceled }

    enum RecordError { Unknow, NotEnoughSpace, InvalidRecordingTime, MoreMaxDuration, SaveFailed, LessMinRecordingTime }

    /** Recording speeds, slowest first; the speed factor stretches or squeezes the recorded time. */
    enum SpeedMode {
        SLOWEST(0.5f), SLOW(0.7f), NORMAL(1f), FAST(1.5f), FASTEST(2f);

        private final float speedRate;

        SpeedMode(float speedRate) {
            this.speedRate = speedRate;
        }
    }

    interface TuSdkRecorderVideoCameraCallback {
        void onMovieRecordComplete(TuSDKVideoResult result);

        void onMovieRecordProgressChanged(float progress, float durationTime);

        void onMovieRecordStateChanged(RecordState state);

        void onMovieRecordFailed(RecordError error);
    }

    interface TuSdkCameraListener {
        void onFilterChanged(FilterWrap filter);

        void onVideoCameraStateChanged(TuSdkStillCameraAdapter.CameraState state);

        void onVideoCameraScreenShot(Bitmap bitmap);
    }

    interface TuSdkMediaEffectChangeListener {
        void didApplyingMediaEffect(TuSdkMediaEffectData effectData);

        void didRemoveMediaEffect(List<TuSdkMediaEffectData> effectDatas);
    }
}
