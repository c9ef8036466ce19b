/*
 * Scans barcodes from the camera preview. A camera is opened when the preview surface exists,
 * either from surfaceCreated or from onResume if the surface survived a pause, and closed on pause
 * or surface destruction. Every preview frame goes to onPreviewFrame, which tries to decode it
 * with zxing. The first text found is returned in the result extra with RESULT_OK, and the
 * activity finishes. Leaving by the back button finishes without setting a result.
 */
package com.solnonor.enterprise.common.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solnonor.enterprise.common.R;

/**
 * 扫码：相机预览的每一帧交给 zxing 识别，识别出内容后以 result 返回并关闭
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    /**
     * One reader reused for all frames; it is reset after each attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private SurfaceHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_lay);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the camera is released, but the surface may still exist, so surfaceCreated
        // will not be called again; this reopens the camera in that case.
        if (mCamera == null && mHolder.getSurface().isValid()) {
            surfaceCreated(mHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The no-argument open takes the first back-facing camera and returns null when there
            // is none, in which case no preview starts.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "相机打开失败", e);
            // Any failure while opening or starting the preview releases whatever was opened,
            // leaving mCamera null so a later resume can retry.
            closeCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The preview callback is removed before stopping and releasing, so no frame arrives
            // for a released camera; the null check makes repeated calls harmless.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frame width and height come from the current preview size, matching the layout of the
        // data buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            Intent result = new Intent();
            // Callers read the decoded text under the key "result".
            result.putExtra("result", text);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * 识别一帧 YUV 预览图（亮度在前 width*height 字节），识别不出时返回 null
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // Covers the whole frame with no crop and no horizontal flip, reading only the
            // luminance plane.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Runs on success and on failure alike, so state from one frame never carries into the
            // next.
            mReader.reset();
        }
    }
}
