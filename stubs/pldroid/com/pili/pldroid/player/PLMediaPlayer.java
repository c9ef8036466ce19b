// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLMediaPlayer): a media player on a device, so a
// plain one. It keeps the source, options, listeners and the play state, and counts the play clock;
// it decodes nothing, so the duration stays unknown (0) and no completion comes by itself.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PLMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVOptions options;
    private final Set<String> caches = new HashSet<>();
    private final Set<String> ioCaches = new HashSet<>();
    private PlayerState state = PlayerState.IDLE;
    private String dataSource;
    private Map<String, String> headers;
    private SurfaceHolder display;
    private long position;
    private long playStartedAt;
    private int playSpeed = 0x10001;
    private boolean startWhenPrepared;
    private boolean bufferingEnabled = true;
    private PLOnPreparedListener onPrepared;
    private PLOnInfoListener onInfo;
    private PLOnCompletionListener onCompletion;
    private PLOnVideoSizeChangedListener onVideoSizeChanged;
    private PLOnImageCapturedListener onImageCaptured;
    private PLOnSeekCompleteListener onSeekComplete;
    private PLOnErrorListener onError;

    public PLMediaPlayer(Context context) {
        this(context, new AVOptions());
    }

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setDataSource(String path) throws IOException {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        this.dataSource = path;
        this.headers = headers;
        this.position = options.getInteger("start-position", 0);
        this.state = PlayerState.IDLE;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    /**
     * Ignored here, so no wake lock is taken, unlike PLDroidPlayer.
     */
    public void setWakeMode(Context context, int mode) {
    }

    public void prepareAsync() {
        if (dataSource == null) {
            fail(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            return;
        }
        state = PlayerState.PREPARING;
        // The post takes the place of opening the stream: on the next main-looper turn it reports
        // connected and prepared with no network access, where PLDroidPlayer connects first and
        // can fail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PlayerState.PREPARING) {
                    return;
                }
                state = PlayerState.PREPARED;
                if (onInfo != null) {
                    onInfo.onInfo(PLOnInfoListener.MEDIA_INFO_CONNECTED, 0);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(0);
                }
                if (startWhenPrepared) {
                    startWhenPrepared = false;
                    start();
                }
            }
        });
    }

    private void fail(int code) {
        state = PlayerState.ERROR;
        if (onError != null) {
            onError.onError(code);
        }
    }

    public void start() {
        if (state == PlayerState.IDLE || state == PlayerState.PREPARING) {
            startWhenPrepared = dataSource != null;
            if (state == PlayerState.IDLE && dataSource != null) {
                prepareAsync();
            }
            return;
        }
        if (state == PlayerState.COMPLETED) {
            position = 0;
        }
        if (state != PlayerState.PLAYING && state != PlayerState.ERROR && state != PlayerState.RELEASED) {
            playStartedAt = SystemClock.uptimeMillis();
            state = PlayerState.PLAYING;
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            position = getCurrentPosition();
            state = PlayerState.PAUSED;
        }
    }

    public void stop() {
        position = getCurrentPosition();
        startWhenPrepared = false;
        state = PlayerState.IDLE;
    }

    public void release() {
        stop();
        state = PlayerState.RELEASED;
        display = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        if (state == PlayerState.PLAYING) {
            // Position follows the uptime clock scaled by the speed code, not decoded frames: with
            // 0x20001 the rate is 2*1000/1 = 2000, so 3000 ms of play adds 6000 ms.
            long rate = (playSpeed >> 16) * 1000L / Math.max(1, playSpeed & 0xFFFF);
            return position + (SystemClock.uptimeMillis() - playStartedAt) * rate / 1000L;
        }
        return position;
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        playStartedAt = SystemClock.uptimeMillis();
        if (onSeekComplete != null) {
            onSeekComplete.onSeekComplete();
        }
    }

    /** Speed code: numerator in the high 16 bits, denominator in the low 16 bits (0x10001 = 1/1). */
    public void setPlaySpeed(int speed) {
        position = getCurrentPosition();
        playStartedAt = SystemClock.uptimeMillis();
        playSpeed = speed;
    }

    public void addCache(String url) {
        caches.add(url);
    }

    public void delCache(String url) {
        caches.remove(url);
    }

    public void addIOCache(String url) {
        ioCaches.add(url);
    }

    public void delIOCache(String url) {
        ioCaches.remove(url);
    }

    public void setIOCacheSize(long size) {
    }

    /** Whether the player pauses to buffer; with nothing to buffer here it is only kept. */
    public void setBufferingEnabled(boolean enabled) {
        bufferingEnabled = enabled;
    }

    /** No frame is decoded, so there is nothing to capture: the callback gets no data. */
    public void captureImage(long timestamp) {
        if (onImageCaptured != null) {
            onImageCaptured.onImageCaptured(null);
        }
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> meta = new HashMap<>();
        if (dataSource != null) {
            meta.put("source", dataSource);
        }
        return meta;
    }

    public String getResponseInfo() {
        return dataSource == null ? "" : dataSource;
    }

    /**
     * Always 0 here, as is the frame rate below; PLDroidPlayer reports the values measured from
     * the stream.
     */
    public long getVideoBitrate() {
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfo = l;
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        onCompletion = l;
    }

    /**
     * Stored only: no size change is ever reported here, while PLDroidPlayer calls this listener
     * once the video size is known.
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) {
        onVideoSizeChanged = l;
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener l) {
        onImageCaptured = l;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        onError = l;
    }
}
