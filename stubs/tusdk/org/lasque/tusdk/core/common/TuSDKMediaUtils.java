// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.common.TuSDKMediaUtils): reads a video file's format and length (through the platform's MediaMetadataRetriever).
package org.lasque.tusdk.core.common;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;


import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;

public class TuSDKMediaUtils {
    /** The video track's format (mime, width, height), or null when the file has no readable video. */
    public static MediaFormat getVideoFormat(TuSDKMediaDataSource source) {
        TuSDKVideoInfo info = getVideoInfo(source == null ? null : source.getPath());
        if (info.width <= 0 || info.height <= 0) return null;
        return MediaFormat.createVideoFormat("video/avc", info.width, info.height);
    }

    public static TuSDKVideoInfo getVideoInfo(String path) {
        TuSDKVideoInfo info = new TuSDKVideoInfo();
        if (path == null) return info;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.durationTimeUs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            info.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // not a readable video
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
