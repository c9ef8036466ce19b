// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkTimeRange): a time range in microseconds.
package org.lasque.tusdk.video.editor;

public class TuSdkTimeRange {
    private long startTimeUs;
    private long endTimeUs;

    public static TuSdkTimeRange makeTimeUsRange(long startTimeUs, long endTimeUs) {
        TuSdkTimeRange range = new TuSdkTimeRange();
        range.startTimeUs = startTimeUs;
        range.endTimeUs = endTimeUs;
        return range;
    }
}
