/*
 * Mutable holder with public fields and no checks; callers set both fields directly.
 */
package com.solnonor.enterprise.stylist.common.videoedit;

import android.graphics.Bitmap;

/**
 * 视频的一帧：bmp 图片，time 在视频里的时间（毫秒）
 */
public class VideoEditInfo {
    public Bitmap bmp;
    public long time;
}
