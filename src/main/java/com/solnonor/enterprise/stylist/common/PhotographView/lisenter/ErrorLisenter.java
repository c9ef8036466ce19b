/*
 * Callbacks from JCameraView for camera failures and for missing audio permission.
 */
package com.solnonor.enterprise.stylist.common.PhotographView.lisenter;

/**
 * 相机出错的回调：打不开相机，或者没有录音的权限
 */
public interface ErrorLisenter {
    void onError();

    void AudioPermissionError();
}
