// Stand-in for PLDroidPlayer (com.pili.pldroid.player.widget.PLVideoTextureView): a video view on a
// device, so a plain one. It lays out like a FrameLayout and hands every playback call to a
// PLMediaPlayer stand-in; the buffering view shows while the player prepares.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private PLMediaPlayer player;
    private View bufferingIndicator;
    private View coverView;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private boolean bufferingEnabled = true;
    private PLOnPreparedListener onPrepared;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new PLMediaPlayer(context);
        player.setOnPreparedListener(preparedRelay);
    }

    private final PLOnPreparedListener preparedRelay = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (onPrepared != null) {
                onPrepared.onPrepared(preparedTime);
            }
        }
    };

    public void setAVOptions(AVOptions options) {
        PLMediaPlayer old = player;
        player = new PLMediaPlayer(getContext(), options);
        player.setOnPreparedListener(preparedRelay);
        old.release();
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        try {
            player.setDataSource(uri.toString(), headers);
        } catch (IOException e) {
            player.prepareAsync();
        }
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    /**
     * The ratio is only stored and a layout requested; this stub measures as a plain FrameLayout,
     * so the video is neither fitted nor cropped by it, unlike the library view.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setBufferingEnabled(boolean enabled) {
        bufferingEnabled = enabled;
    }

    public void start() {
        // The buffering view shows here only when start() begins from IDLE, and it is hidden again
        // on prepare; the library view also shows it on later buffering events.
        if (player.getPlayerState() == PlayerState.IDLE && bufferingEnabled && bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        player.start();
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
    }

    public void pause() {
        player.pause();
    }

    public void stopPlayback() {
        player.stop();
    }

    public boolean canPause() {
        return player.isPlaying();
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    /**
     * Gives 0 while IDLE and 100 in every other state, rather than the buffered share that the
     * library reports.
     */
    public int getBufferPercentage() {
        return player.getPlayerState() == PlayerState.IDLE ? 0 : 100;
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void addCache(String url) {
        player.addCache(url);
    }

    public void delCache(String url) {
        player.delCache(url);
    }

    public void addIOCache(String url) {
        player.addIOCache(url);
    }

    public void delIOCache(String url) {
        player.delIOCache(url);
    }

    public void setIOCacheSize(long size) {
        player.setIOCacheSize(size);
    }

    public void captureImage(long timestamp) {
        player.captureImage(timestamp);
    }

    public void setPlaySpeed(int speed) {
        player.setPlaySpeed(speed);
    }

    public HashMap<String, String> getMetadata() {
        return player.getMetadata();
    }

    public String getResponseInfo() {
        return player.getResponseInfo();
    }

    public long getVideoBitrate() {
        return player.getVideoBitrate();
    }

    public int getVideoFps() {
        return player.getVideoFps();
    }

    public PlayerState getPlayerState() {
        return player.getPlayerState();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        player.setOnInfoListener(l);
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        player.setOnCompletionListener(l);
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l);
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener l) {
        player.setOnImageCapturedListener(l);
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l);
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        player.setOnErrorListener(l);
    }
}
