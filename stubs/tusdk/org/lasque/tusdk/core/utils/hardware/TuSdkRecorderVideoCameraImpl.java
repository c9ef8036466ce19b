// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCameraImpl): the recording camera. The device camera and encoder run only in a licensed SDK (TuSdk.isLicensed); here capture and recording refuse to start, while the settings and the media effects are kept as set.
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.components.camera.TuSdkVideoFocusTouchViewBase;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TuSdkRecorderVideoCameraImpl implements TuSdkRecorderVideoCamera {
    private final Context context;
    private final ViewGroup holderView;
    private final TuSdkVideoFocusTouchViewBase focusTouchView;
    private final List<TuSdkMediaEffectData> mediaEffects = new ArrayList<>();
    private TuSdkRecorderVideoEncoderSetting encoderSetting = TuSdkRecorderVideoEncoderSetting.getDefaultRecordSetting();
    private TuSdkRecorderVideoCameraCallback recorderCallback;
    private TuSdkCameraListener cameraListener;
    private TuSdkMediaEffectChangeListener effectChangeListener;
    private TuSdkStillCameraAdapter.CameraState cameraState = TuSdkStillCameraAdapter.CameraState.StateUnknow;
    private RecordState recordState = RecordState.Paused;
    private SpeedMode speedMode = SpeedMode.NORMAL;
    private CameraConfigs.CameraFacing facing = CameraConfigs.CameraFacing.Front;
    private CameraConfigs.CameraAntibanding antibandingMode;
    private CameraConfigs.CameraFlash flashMode = CameraConfigs.CameraFlash.Off;
    private boolean directEdit, liveSticker, faceDetection, disableContinueFocus;
    private int minRecordingTime, maxRecordingTime;
    private long minAvailableSpaceBytes;
    private float movieDuration;

    public TuSdkRecorderVideoCameraImpl(Context context, ViewGroup holderView, TuSdkRecorderCameraSetting setting) {
        this.context = context;
        this.holderView = holderView;
        this.focusTouchView = new TuSdkVideoFocusTouchViewBase(context);
        if (setting != null && setting.cameraFacing != null) facing = setting.cameraFacing;
    }

    public TuSdkVideoFocusTouchViewBase getFocusTouchView() {
        return focusTouchView;
    }

    public void startCameraCapture() {
        if (!TuSdk.isLicensed()) {
            TLog.e("%s: the SDK has no valid app key, the camera does not start", getClass().getSimpleName());
            return;
        }
        // Unlike the SDK, which opens the device camera preview here, a licensed run in this stub
        // only sets StateStarted and tells the camera listener, so no frames ever arrive.
        setCameraState(TuSdkStillCameraAdapter.CameraState.StateStarted);
    }

    public void pauseCameraCapture() {
        if (cameraState == TuSdkStillCameraAdapter.CameraState.StateStarted) setCameraState(TuSdkStillCameraAdapter.CameraState.StatePaused);
    }

    public void resumeCameraCapture() {
        if (cameraState == TuSdkStillCameraAdapter.CameraState.StatePaused) setCameraState(TuSdkStillCameraAdapter.CameraState.StateStarted);
    }

    public void stopCameraCapture() {
        if (cameraState != TuSdkStillCameraAdapter.CameraState.StateUnknow) setCameraState(TuSdkStillCameraAdapter.CameraState.StateUnknow);
    }

    private void setCameraState(TuSdkStillCameraAdapter.CameraState state) {
        cameraState = state;
        if (cameraListener != null) cameraListener.onVideoCameraStateChanged(state);
    }

    public TuSdkStillCameraAdapter.CameraState getCameraState() {
        return cameraState;
    }

    /** Takes a picture of the preview and hands it to the camera listener; only a running camera can. */
    public void captureImage() {
        // Unlike the SDK, where a capture takes a picture, this stub only moves the state to
        // StateCapturing and never calls onVideoCameraScreenShot. Pause, resume and startRecording
        // then do nothing until stopCameraCapture resets the state.
        if (cameraState != TuSdkStillCameraAdapter.CameraState.StateStarted) return;
        setCameraState(TuSdkStillCameraAdapter.CameraState.StateCapturing);
    }

    public void setFlashMode(CameraConfigs.CameraFlash flashMode) {
        this.flashMode = flashMode;
    }

    public void rotateCamera() {
        facing = facing == CameraConfigs.CameraFacing.Front ? CameraConfigs.CameraFacing.Back : CameraConfigs.CameraFacing.Front;
    }

    public void destroy() {
        stopCameraCapture();
        mediaEffects.clear();
    }

    /** Records only while the camera runs; an unstarted camera records nothing. */
    public void startRecording() {
        if (cameraState != TuSdkStillCameraAdapter.CameraState.StateStarted) return;
        // In this stub no encoder runs and movieDuration stays 0. With any minimum recording time
        // above zero, stopRecording therefore always reports LessMinRecordingTime, unlike the
        // SDK's recorder.
        setRecordState(RecordState.Recording);
    }

    public void pauseRecording() {
        if (recordState == RecordState.Recording) setRecordState(RecordState.Paused);
    }

    public void stopRecording() {
        if (recordState != RecordState.Recording && recordState != RecordState.Paused) return;
        if (movieDuration < minRecordingTime) {
            if (recorderCallback != null) recorderCallback.onMovieRecordFailed(RecordError.LessMinRecordingTime);
            return;
        }
        setRecordState(RecordState.Saving);
    }

    public void cancelRecording() {
        movieDuration = 0;
        setRecordState(RecordState.Canceled);
    }

    /** Drops the last recorded part; nothing was recorded here. */
    public void popVideoFragment() {
    }

    private void setRecordState(RecordState state) {
        recordState = state;
        if (recorderCallback != null) recorderCallback.onMovieRecordStateChanged(state);
    }

    public RecordState getRecordState() {
        return recordState;
    }

    public boolean isRecording() {
        return recordState == RecordState.Recording;
    }

    public float getMovieDuration() {
        return movieDuration;
    }

    public void addMediaEffectData(TuSdkMediaEffectData effect) {
        if (effect == null) return;
        // one effect of a kind is applied at a time (skin, face, filter, sticker...)
        removeMediaEffectsWithType(effect.getMediaEffectType());
        mediaEffects.add(effect);
        if (effectChangeListener != null) effectChangeListener.didApplyingMediaEffect(effect);
    }

    public List<TuSdkMediaEffectData> mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type) {
        List<TuSdkMediaEffectData> found = new ArrayList<>();
        for (TuSdkMediaEffectData effect : mediaEffects) {
            if (effect.getMediaEffectType() == type) found.add(effect);
        }
        return found;
    }

    public void removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type) {
        List<TuSdkMediaEffectData> removed = mediaEffectsWithType(type);
        if (removed.isEmpty()) return;
        mediaEffects.removeAll(removed);
        if (effectChangeListener != null) effectChangeListener.didRemoveMediaEffect(Collections.unmodifiableList(removed));
    }

    public void setSpeedMode(SpeedMode speedMode) {
        this.speedMode = speedMode;
    }

    public void enableDirectEdit(boolean enable) {
        directEdit = enable;
    }

    public void setRecorderVideoCameraCallback(TuSdkRecorderVideoCameraCallback callback) {
        recorderCallback = callback;
    }

    public void setCameraListener(TuSdkCameraListener listener) {
        cameraListener = listener;
    }

    public void setMediaEffectChangeListener(TuSdkMediaEffectChangeListener listener) {
        effectChangeListener = listener;
    }

    public void setMinRecordingTime(int seconds) {
        minRecordingTime = seconds;
    }

    public void setMaxRecordingTime(int seconds) {
        maxRecordingTime = seconds;
    }

    public void setMinAvailableSpaceBytes(long bytes) {
        minAvailableSpaceBytes = bytes;
    }

    public void setEnableFaceDetection(boolean enable) {
        faceDetection = enable;
    }

    public void setEnableLiveSticker(boolean enable) {
        liveSticker = enable;
    }

    public void setDisableContinueFocus(boolean disable) {
        disableContinueFocus = disable;
    }

    public void setAntibandingMode(CameraConfigs.CameraAntibanding mode) {
        antibandingMode = mode;
    }

    public void setVideoEncoderSetting(TuSdkRecorderVideoEncoderSetting setting) {
        encoderSetting = setting;
    }

    public TuSdkRecorderVideoEncoderSetting getVideoEncoderSetting() {
        return encoderSetting;
    }
}
