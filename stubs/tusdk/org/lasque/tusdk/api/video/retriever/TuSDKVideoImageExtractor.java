// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.api.video.retriever.TuSDKVideoImageExtractor): takes evenly spaced thumbnails from a video (through the platform's MediaMetadataRetriever) on a background thread and hands each to the delegate on the main thread.
package org.lasque.tusdk.api.video.retriever;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;


import org.lasque.tusdk.core.common.TuSDKMediaDataSource;
import org.lasque.tusdk.core.common.TuSDKMediaUtils;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each asyncExtractImageList call reads frameCount frames at times durationUs*i/frameCount on a
 * background thread, scaling a frame only when an output size is set. So 10 frames of a 5 s video
 * are read at 0, 0.5 s … 4.5 s, never at the very end. A missing source, a count under 1 or an
 * unreadable video gives an empty list.
 */
public class TuSDKVideoImageExtractor {
    private TuSdkSize outputImageSize;
    private TuSDKMediaDataSource source;
    private int frameCount = 10;

    public interface TuSDKVideoImageExtractorDelegate {
        void onVideoNewImageLoaded(Bitmap image);

        void onVideoImageListDidLoaded(List<Bitmap> images);
    }

    public static TuSDKVideoImageExtractor createExtractor() {
        return new TuSDKVideoImageExtractor();
    }

    public TuSDKVideoImageExtractor setOutputImageSize(TuSdkSize size) {
        outputImageSize = size;
        return this;
    }

    public TuSDKVideoImageExtractor setVideoDataSource(TuSDKMediaDataSource source) {
        this.source = source;
        return this;
    }

    public TuSDKVideoImageExtractor setExtractFrameCount(int count) {
        frameCount = count;
        return this;
    }

    public void asyncExtractImageList(final TuSDKVideoImageExtractorDelegate delegate) {
        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> images = extract(delegate);
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) delegate.onVideoImageListDidLoaded(images);
                    }
                });
            }
        });
    }

    private List<Bitmap> extract(final TuSDKVideoImageExtractorDelegate delegate) {
        List<Bitmap> images = new ArrayList<>();
        if (source == null || frameCount < 1) return images;
        long durationUs = TuSDKMediaUtils.getVideoInfo(source.getPath()).durationTimeUs;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getPath());
            for (int i = 0; i < frameCount; i++) {
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / frameCount, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) continue;
                if (outputImageSize != null && outputImageSize.isSize()) {
                    frame = Bitmap.createScaledBitmap(frame, outputImageSize.width, outputImageSize.height, true);
                }
                final Bitmap image = frame;
                images.add(image);
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) delegate.onVideoNewImageLoaded(image);
                    }
                });
            }
        } catch (RuntimeException e) {
            // not a readable video
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return images;
    }
}
