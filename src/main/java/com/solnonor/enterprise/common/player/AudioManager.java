/*
 * Manages one process-wide audio player in static state, built on PLMediaPlayer. onPlay either
 * replaces the current player and starts a path, or stops playback. While a file plays, a
 * handler-driven runnable reports the remaining milliseconds every 500 ms. At completion the file
 * restarts from the beginning. A single static listener receives prepare, play, time and stop
 * callbacks.
 */
package com.solnonor.enterprise.common.player;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.solnonor.enterprise.common.base.CommonResources;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;

public class AudioManager {

    private static PLMediaPlayer mMediaPlayer;
    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, so first
     * use must happen on a thread that has a Looper.
     */
    private static Handler mHandler = new Handler();
    private static String mAudioPath;
    private static AVOptions mAVOptions;

    private AudioManager() {}


    public static void onPlay(Context context, boolean isPlay, String path){
        // With isPlay true and the same path the player is kept; any other call releases it.
        // Progress callbacks are removed first so no queued tick queries the released player.
        // Example: onPlay(ctx, true, "a") while "a" is current stops playback, while onPlay(ctx,
        // false, "a") restarts it. path must be non-null.
        if (mMediaPlayer != null && (!isPlay || !path.equals(mAudioPath))){
            mHandler.removeCallbacks(mRunnable);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMediaPlayer == null){
            mAVOptions = new AVOptions();
            // the unit of timeout is ms
            mAVOptions.setInteger("timeout", 10 * 1000);
            mMediaPlayer = new PLMediaPlayer(CommonResources.context, mAVOptions);
            // A partial wake lock keeps the CPU running during playback.
            mMediaPlayer.setWakeMode(CommonResources.context, PowerManager.PARTIAL_WAKE_LOCK);
        }

        if (!isPlay || !path.equals(mAudioPath)){
            startPlaying(path, context);
        } else {
            stopPlaying();
        }
    }

    public static void startPlaying(String audioPath, Context context) {
        if (mPlayListener != null){
            mPlayListener.videoPrepare();
        }
        try {
            mMediaPlayer.setDataSource(audioPath);
            // The path is remembered only after setDataSource succeeds, so a failed source leaves
            // the previous path for the comparison in onPlay.
            mAudioPath = audioPath;
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                @Override
                public void onPrepared(int i) {
                    mMediaPlayer.start();
                    if (mPlayListener != null){
                        mPlayListener.videoPlay();
                    }
                    updateSeekBar();
                }
            });
        } catch (IOException e) {
            Log.e("DDD", "prepare() failed " + e.toString());
            if (mPlayListener != null){
                mPlayListener.videoStop();
            }
        }
        // Playback loops: after completion the player seeks to zero and starts again, until
        // stopPlaying or onPlay releases it.
        mMediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
                if (mPlayListener != null){
                    mPlayListener.videoPlay();
                }
                updateSeekBar();
            }
        });
    }

    /**
     * mAudioPath is not cleared here. A later onPlay(ctx, true, samePath) therefore goes to
     * stopPlaying again rather than starting playback.
     */
    public static void stopPlaying() {
        if (mMediaPlayer != null){
            mHandler.removeCallbacks(mRunnable);
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mPlayListener != null){
                mPlayListener.videoStop();
            }
        }
    }

    /**
     * 更新进度条
     */
    private static void updateSeekBar() {
        mHandler.postDelayed(mRunnable, 500);
    }
    /**
     * 更新进度条
     */
    private static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null){
                // Reports remaining time: with a total of 30000 ms and a position of 12500 ms, the
                // listener receives 17500. It then reschedules itself, and the chain ends once the
                // player is null or the callbacks are removed.
                long currentPosition = mMediaPlayer.getCurrentPosition();
                final long totalDuration = mMediaPlayer.getDuration();
                if (mPlayListener != null){
                    mPlayListener.videoTimeChange((int) (totalDuration-currentPosition));
                }
                updateSeekBar();
            }
        }
    };

    public interface VideoPlayListener{
        void videoPrepare(); //准备播放

        void videoPlay(); //播放中

        void videoTimeChange(int duration); //播放时间

        void videoStop(); //播放停止
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null is allowed because
     * every callback site checks for it.
     */
    public static VideoPlayListener mPlayListener;
    public static void setVideoPlayListener(VideoPlayListener playListener){
        mPlayListener = playListener;
    }
}
