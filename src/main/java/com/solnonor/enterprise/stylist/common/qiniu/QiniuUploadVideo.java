/*
 * Thin wrapper over LargeFileUpload that starts its upload from a VideoPublishBean's video path
 * and file key, and exposes the inherited cancell step as cancel.
 */
package com.solnonor.enterprise.stylist.common.qiniu;

import android.content.Context;

import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;

/**
 * 上传发布的视频（分块，可以暂停和接着传），结果用视频的 fileKey 通知 context（QiniuContract.View）
 */
public class QiniuUploadVideo extends LargeFileUpload {

    public QiniuUploadVideo(Context context) {
        super(context);
    }

    public void uploadFile(VideoPublishBean bean) {
        // The file key is passed as the upload key, so the View callbacks report this video by
        // that same key.
        upload(bean.getVideoPath(), bean.getFileKey());
    }

    public void cancel() {
        cancell();
    }
}
