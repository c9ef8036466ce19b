// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.media.codec.suit.TuSdkMediaFilePlayer): a video file player that renders to a SelesView. Decoding runs only in a licensed SDK (TuSdk.isLicensed): here it stays paused at its position; the duration is read from the file.
package org.lasque.tusdk.core.media.codec.suit;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.api.extend.TuSdkMediaPlayerListener;
import org.lasque.tusdk.core.common.TuSDKMediaUtils;
import org.lasque.tusdk.core.seles.filters.SelesFilter;
import org.lasque.tusdk.core.seles.output.SelesView;
import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;
import org.lasque.tusdk.core.utils.TLog;


/**
 * No frames are decoded in this stub: resume and pause only flip the flag and report state 0 or 1,
 * a seek only stores the clamped time, and the duration is 0 when the file's metadata can't be
 * read.
 */
public class TuSdkMediaFilePlayer {
    private final TuSdkMediaDataSource source;
    private final TuSdkMediaPlayerListener listener;
    private final SelesFilter filterBridge = new SelesFilter();
    private final long durationUs;
    private boolean pause = true;
    private long currentTimeUs;

    public TuSdkMediaFilePlayer(TuSdkMediaDataSource source, TuSdkMediaPlayerListener listener) {
        this.source = source;
        this.listener = listener;
        this.durationUs = TuSDKMediaUtils.getVideoInfo(source.getPath()).durationTimeUs;
    }

    public long durationUs() {
        return durationUs;
    }

    public boolean isPause() {
        return pause;
    }

    public void pause() {
        if (pause) return;
        pause = true;
        if (listener != null) listener.onStateChanged(1);
    }

    public void resume() {
        if (!TuSdk.isLicensed()) {
            TLog.e("%s: the SDK has no valid app key, the video does not play", getClass().getSimpleName());
            return;
        }
        pause = false;
        if (listener != null) listener.onStateChanged(0);
    }

    public void seekToPercentage(float percent) {
        currentTimeUs = (long) (durationUs * Math.max(0f, Math.min(1f, percent)));
        if (listener != null) listener.onProgress(currentTimeUs, source, durationUs);
    }

    public SelesView.SelesSurfaceRenderer getExtenalRenderer() {
        return filterBridge;
    }

    public SelesFilter getFilterBridge() {
        return filterBridge;
    }

    public void release() {
        pause = true;
        filterBridge.removeAllTargets();
    }
}
