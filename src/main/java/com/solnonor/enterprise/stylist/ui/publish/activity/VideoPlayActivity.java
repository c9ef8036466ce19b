/*
 * Plays the local video whose path arrives in the "video_path" extra. A spinner shows until the
 * first frame renders, the clip loops when it ends, and any playback error shows a toast and
 * closes the screen; the back button also closes it.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;

/**
 * 播放视频
 */

public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnErrorListener,View.OnClickListener{

    private VideoView mVideoView;
    private ProgressBar mLoading;
    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_lay);
        // Null if the extra is missing.
        mVideoPath = getIntent().getStringExtra("video_path");
        initView();
    }

    private void initView() {
        findViewById(R.id.lsq_back).setOnClickListener(this);
        mVideoView = findViewById(R.id.video_view);
        mLoading = findViewById(R.id.pb);
        // Stays visible until the info listener sees the first rendered frame.
        mLoading.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.setOnCompletionListener(new VideoListener());
        mVideoView.setOnErrorListener(this);
        MediaController mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);
        // Playback starts only once the player is prepared, and the info listener is attached to
        // that prepared player.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // 视频开始播放
                            mLoading.setVisibility(View.GONE);
                            // Returning true marks the event as handled; other info codes are left
                            // to the default handling.
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        // VideoView holds a single completion listener, so this is the one that runs when playback
        // ends.
        mVideoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
    }

    // 播放完成后重新加载并播放
    class VideoListener implements MediaPlayer.OnCompletionListener{

        @Override
        public void onCompletion(MediaPlayer mp) {
            mLoading.setVisibility(View.GONE);
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.start();
        }
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener{

        @Override
        public void onCompletion(MediaPlayer mp) {
            // start after completion plays from the beginning again, so the clip loops.
            mVideoView.start();  //循环播放
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showStringToast("播放出错");
        finish();
        return false;
    }

    /**
     * The surface callbacks are empty; VideoView manages its own surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view that uses this click listener.
        if (v.getId() == R.id.lsq_back) {
            finish();
        }
    }
}
