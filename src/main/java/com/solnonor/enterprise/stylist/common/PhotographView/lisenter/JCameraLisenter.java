/*
 * Callbacks from JCameraView for a decoded photo, a saved video path with its thumbnail, and the
 * quit button.
 */
package com.solnonor.enterprise.stylist.common.PhotographView.lisenter;

import android.graphics.Bitmap;

/**
 * 拍照、录像的结果，quit 为点了返回
 */
public interface JCameraLisenter {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
