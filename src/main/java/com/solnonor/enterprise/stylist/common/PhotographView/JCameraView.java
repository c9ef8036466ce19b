/*
 * Full-screen camera view: a SurfaceView shows the preview, with a quit button and a shutter
 * button laid over it. The shutter routes to photo capture or video recording according to
 * mFeatures. The host must forward onResume and onPause, which open and release the camera.
 * Preview starts only once the camera is open and the surface exists, whichever happens second. A
 * non-null mRecorder marks a recording in progress, and results and errors go out through the two
 * listener interfaces.
 */
package com.solnonor.enterprise.stylist.common.PhotographView;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.PhotographView.lisenter.ErrorLisenter;
import com.solnonor.enterprise.stylist.common.PhotographView.lisenter.JCameraLisenter;

import java.io.File;

/**
 * 拍照、录像的相机界面：点按钮拍照，长按录像（松开结束），features 决定能做哪些
 * （BUTTON_STATE_ONLY_CAPTURE 只拍照，BUTTON_STATE_ONLY_RECORDER 只录像，BUTTON_STATE_BOTH 都可以）
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Feature modes for setFeatures. Any other value behaves like BUTTON_STATE_BOTH, because the
     * listeners only test against the two single modes.
     */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final SurfaceView mSurfaceView;
    /**
     * The open camera, or null before onResume, after onPause, or when opening failed.
     */
    private Camera mCamera;
    /**
     * Non-null only while a recording is being set up or is running. The shutter, onPause and
     * startRecord all branch on it.
     */
    private MediaRecorder mRecorder;
    private String mSaveVideoPath;
    /**
     * Path of the current or last recording, which is passed to recordSuccess.
     */
    private String mVideoFile;
    private int mFeatures = BUTTON_STATE_BOTH;
    /**
     * Video bit rate in bits per second; startRecord uses it to override the profile's rate.
     */
    private int mMediaQuality = 1600000;
    private ErrorLisenter mErrorLisenter;
    private JCameraLisenter mJCameraLisenter;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addButton(R.string.camera_quit, Gravity.TOP | Gravity.LEFT).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJCameraLisenter != null) {
                    mJCameraLisenter.quit();
                }
            }
        });
        TextView shutter = addButton(R.string.camera_shutter, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during recording stops it, including a recording begun by long press.
                // Otherwise a tap takes a photo, or starts recording in record-only mode.
                if (mRecorder != null) {
                    stopRecord();
                } else if (mFeatures != BUTTON_STATE_ONLY_RECORDER) {
                    capture();
                } else {
                    startRecord();
                }
            }
        });
        shutter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the press, so the click listener does not also fire. In
                // capture-only mode the long press does nothing.
                if (mFeatures != BUTTON_STATE_ONLY_CAPTURE) {
                    startRecord();
                }
                return true;
            }
        });
    }

    private TextView addButton(int text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(18);
        // Converts 16 dp of padding to pixels, which enlarges the touch area.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        mSaveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    /**
     * @param quality 录像的码率
     */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setErrorLisenter(ErrorLisenter errorLisenter) {
        mErrorLisenter = errorLisenter;
    }

    public void setJCameraLisenter(JCameraLisenter jCameraLisenter) {
        mJCameraLisenter = jCameraLisenter;
    }

    /**
     * Does nothing if the camera is already open. Camera.open can throw when the camera is busy or
     * not allowed, and that case is reported through onError.
     */
    public void onResume() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            onError();
            return;
        }
        // The surface may not exist yet. In that case this returns quietly, and surfaceCreated
        // starts the preview later.
        startPreview(mSurfaceView.getHolder());
    }

    public void onPause() {
        // The recorder holds the camera unlocked, so it is stopped and released before the camera
        // itself is released.
        if (mRecorder != null) {
            stopRecord();
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        // Covers both orders of camera opening and surface creation. Without the validity check,
        // setPreviewDisplay would be called on a surface not yet created.
        if (mCamera == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            onError();
        }
    }

    private void capture() {
        if (mCamera == null) {
            onError();
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // takePicture stops the preview, so it is restarted before the image is handed on.
                // decodeByteArray yields null on undecodable data, and then no callback runs.
                startPreview(mSurfaceView.getHolder());
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && mJCameraLisenter != null) {
                    mJCameraLisenter.captureSuccess(bitmap);
                }
            }
        });
    }

    private void startRecord() {
        // A long press during a recording lands here with mRecorder set and is reported as an
        // error.
        if (mCamera == null || mRecorder != null) {
            onError();
            return;
        }
        // Missing audio permission goes to AudioPermissionError rather than onError, and no
        // recorder is made.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (mErrorLisenter != null) {
                mErrorLisenter.AudioPermissionError();
            }
            return;
        }
        // The file name carries a millisecond timestamp. Call setSaveVideoPath before recording so
        // the file lands in the intended folder.
        mVideoFile = new File(mSaveVideoPath, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // MediaRecorder needs the camera unlocked before setCamera; releaseRecorder locks it
        // again.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        mRecorder.setCamera(mCamera);
        mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // setProfile must come after the sources are set. It also sets the output format and
        // encoders, and the next line overrides only the bit rate.
        mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        mRecorder.setVideoEncodingBitRate(mMediaQuality);
        mRecorder.setOutputFile(mVideoFile);
        mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // A failed prepare or start clears the recorder and relocks the camera, so photos
            // still work afterwards.
            releaseRecorder();
            onError();
        }
    }

    private void stopRecord() {
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example on an immediate stop. The recorder is still released, and no success is
            // reported.
            mRecorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            onError();
            return;
        }
        releaseRecorder();
        if (mJCameraLisenter != null) {
            // The thumbnail is read from the saved file and may be null if the file cannot be
            // read.
            mJCameraLisenter.recordSuccess(mVideoFile,
                    ThumbnailUtils.createVideoThumbnail(mVideoFile, MediaStore.Video.Thumbnails.MINI_KIND));
        }
    }

    /**
     * Callers must ensure mRecorder is non-null. lock hands the camera back to this view for
     * preview and capture.
     */
    private void releaseRecorder() {
        mRecorder.release();
        mRecorder = null;
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    private void onError() {
        if (mErrorLisenter != null) {
            mErrorLisenter.onError();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview if onResume has already opened the camera; otherwise onResume starts
        // it.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
