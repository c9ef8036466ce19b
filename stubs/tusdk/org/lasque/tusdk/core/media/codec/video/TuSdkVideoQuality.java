// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.media.codec.video.TuSdkVideoQuality): video encoder qualities (bit rate and frame rate).
package org.lasque.tusdk.core.media.codec.video;

public class TuSdkVideoQuality {
    public static final TuSdkVideoQuality RECORD_MEDIUM1 = new TuSdkVideoQuality(1200 * 1000, 24);
    public static final TuSdkVideoQuality RECORD_HIGH2 = new TuSdkVideoQuality(2500 * 1000, 30);

    private final int bitrate;
    private final int fps;

    private TuSdkVideoQuality(int bitrate, int fps) {
        this.bitrate = bitrate;
        this.fps = fps;
    }
}
