/*
 * Plays a single video passed in the intent extra "videoData" and starts playback as soon as the
 * screen is created. isPlay and isPause record whether playback has begun and whether the activity
 * is paused. Together they decide whether a rotation to landscape switches the player into full
 * screen.
 */
package com.solnonor.enterprise.stylist.ui.discover.newvideourl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

/**
 * 视频播放Activity
 */
public class VideoPlayActivityNew extends BaseActivity{

    //videoplayer
    private StandardViewPlayer mPlayerView;
    private boolean isPlay;
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_full_lay);
        // Must run after setContentView, because findViewById needs the inflated layout, and
        // before setUp uses mPlayerView.
        initPlayer();

        // 获取信息
        VideoData videoData = (VideoData) getIntent().getSerializableExtra("videoData");

        mPlayerView.setUp(VideoPlayActivityNew.this,videoData);

        //开始播放
        mPlayerView.start();
        isPlay = true;
    }

    /**
     * Creates a new center-cropped ImageView and starts loading faceUrl into it, with
     * player_default_image as the placeholder.
     */
    private ImageView setFaceImage(String faceUrl) {
        ImageView imageView = new ImageView(VideoPlayActivityNew.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadLargeImg(faceUrl,VideoPlayActivityNew.this,imageView,R.drawable.player_default_image);
        return imageView;
    }

    private void initPlayer() {
        mPlayerView = (StandardViewPlayer)findViewById(R.id.videoplayer);
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        super.onConfigurationChanged(newconfig);
        // 仅在播放中且未暂停时处理
        if(!isPlay || isPause) {
            return;
        }
        if (newconfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (!mPlayerView.isFullScreen) {
                // Passing the current data, position and auto-hide setting lets full screen
                // continue from the same point; the isFullScreen check prevents entering it twice.
                // Returning to portrait is not handled here.
                mPlayerView.enterFullScreen(mPlayerView.getVideoData(), mPlayerView.getCurrentPosition(), mPlayerView.autoHideUI);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onConfigurationChanged to skip orientation handling while the activity is not in
        // the foreground.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }
}
