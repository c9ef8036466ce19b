/*
 * Background thread that pulls evenly spaced frames from a video with MediaMetadataRetriever. It
 * shrinks each frame to fit the requested box and sends it to the handler as a VideoEditInfo, one
 * message per frame. The loop stops early when the thread is interrupted, and the retriever is
 * released however the run ends.
 */
package com.solnonor.enterprise.stylist.common.videoedit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

/**
 * 在子线程里从视频取帧：从0开始每隔 interval 毫秒取一帧（缩放到 width * height 以内），
 * 每一帧用 what 为 0 的消息（obj 为 VideoEditInfo）发给 handler
 */
public class ExtractFrameWorkThread extends Thread {
    public static final int MSG_SAVE_SUCCESS = 0;

    private final int width;
    private final int height;
    private final Handler handler;
    private final String videoPath;
    private final long duration;
    private final long interval;

    public ExtractFrameWorkThread(int width, int height, Handler handler, String videoPath, long duration, long interval) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.duration = duration;
        this.interval = interval;
    }

    @Override
    public void run() {
        // A zero or negative step would never advance time, so no frames are sent.
        if (interval <= 0) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With duration 80000 and interval 10000, frames are taken at 0, 10000, ..., 70000,
            // which makes 8 frames.
            for (long time = 0; time < duration && !isInterrupted(); time += interval) {
                // Time is in milliseconds, but getFrameAtTime takes microseconds. CLOSEST_SYNC
                // picks the nearest sync frame.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                // For a 1280x720 frame in a 160x160 box, scale = min(1, min(0.125, 0.222)) =
                // 0.125, giving 160x90. Smaller frames are never enlarged.
                float scale = Math.min(1f, Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight()));
                VideoEditInfo info = new VideoEditInfo();
                info.bmp = scale < 1 ? Bitmap.createScaledBitmap(frame, Math.max(1, (int) (frame.getWidth() * scale)),
                        Math.max(1, (int) (frame.getHeight() * scale)), false) : frame;
                info.time = time;
                handler.sendMessage(Message.obtain(handler, MSG_SAVE_SUCCESS, info));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
