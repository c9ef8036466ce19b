/*
 * Hosts the vlog publish flow in a pager of fragments: a resource chooser page and, unless
 * launched with From=NormalPublish, a recording page switched through a sliding picture/video mode
 * bar. Swipes or taps on the bar run switchCameraModeButton. That method animates the labels, then
 * moves the pager through updateViewPager, keeping mRecordMode and chooseItem in step. Background
 * music picked in another screen comes back through onActivityResult, is played by MusicUtils and
 * mutes the microphone, while openMic undoes the mute on pause and destroy. A broadcast with the
 * resource-choose-finish action closes the activity; its receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.fragment.VblogResourseChoseFragment;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.utils.MusicUtils;

import java.util.ArrayList;

public class VblogVideoActivity extends BaseActivity {
    private StaticViewPager mStaticVp;
    private LinearLayout mTabll;

    private VblogResourseChoseFragment mChoseAndTailorFragment;
    private TuVblogVideoFragment mTuPictureVideoFragment;

    /**
     * Path of the chosen background music; an empty string means none, and getMusicPath hands it
     * out as is.
     */
    private String mPath = "";
    private AudioManager audioManager;

    public int chooseItem = 1;  // 0 表示图片，  1表示视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vblog_video);

        String from = getIntent().getStringExtra("From");

        mTabll = (LinearLayout) findViewById(R.id.tab_ll);
        mStaticVp = (StaticViewPager) findViewById(R.id.static_vp);
        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        mChoseAndTailorFragment = new VblogResourseChoseFragment();
        fragmentList.add(mChoseAndTailorFragment);
        // With NormalPublish only the chooser page exists and the tab bar stays hidden. initTabs
        // never runs, so the mode bar gets no listeners and mTuPictureVideoFragment stays null.
        if ("NormalPublish".equals(from)) {
            mTabll.setVisibility(View.GONE);
            mStaticVp.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragmentList));
        } else {
            mTuPictureVideoFragment = new TuVblogVideoFragment();
            fragmentList.add(mTuPictureVideoFragment);
            mStaticVp.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragmentList));
            // Runs after the adapter is set because initTabs moves the pager to page 1.
            initTabs();
        }

        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        mChooseFinishReciver = new ChooseFinishReciver();
        IntentFilter intentFilter = new IntentFilter(AppConstant.RESOURCE_CHOOSE_FINISH.value);
        this.registerReceiver(mChooseFinishReciver, intentFilter);

        openMic();
    }

    public void onShowBottom(boolean isShow){
        if (isShow)
            mTabll.setVisibility(View.VISIBLE);
        else
            mTabll.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mChooseFinishReciver);
        // Music is stopped and the mic unmuted so neither outlives the screen.
        MusicUtils.stopPlaying();
        openMic();
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Page 0 is the chooser fragment and page 1 the recording fragment, so PICTURE maps to page 0
     * and any other mode to page 1; chooseItem and the tab bar color follow the page.
     */
    private void updateViewPager(int mode) {
        if (mode == RecordType.PICTURE) {
            chooseItem = 0;
            mStaticVp.setCurrentItem(0, true);
            mTabll.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            chooseItem = 1;
            mStaticVp.setCurrentItem(1, true);
            mTabll.setBackgroundColor(getResources().getColor(R.color.c40));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }




    /**
     * Values of mRecordMode; they match the page indexes used in updateViewPager.
     */
    public interface RecordType {
        int PICTURE = 0;
        int VIDEO_RECORD = 1;
    }


    private RelativeLayout mModeBarLayout;
    private TextView mMenuFirstPicture, mMenuSecondVideo, mMenuThree;
    private BroadcastReceiver mChooseFinishReciver;

    private void initTabs() {
        mModeBarLayout = (RelativeLayout) findViewById(R.id.mode_bar_layout);
        mModeBarLayout.setOnTouchListener(onModeBarTouchListener);

        mMenuFirstPicture = (TextView) findViewById(R.id.menu_first_picture);
        mMenuSecondVideo = (TextView) findViewById(R.id.menu_second_video);
        mMenuThree = (TextView) findViewById(R.id.menu_three);
        mMenuFirstPicture.setOnTouchListener(onModeBarTouchListener);
        mMenuSecondVideo.setOnTouchListener(onModeBarTouchListener);

        // Page 1 agrees with the starting values of mRecordMode and chooseItem, both 1, so bar,
        // fields and pager match before any swipe.
        mStaticVp.setCurrentItem(1);
    }

    /**
     * Mode the bar currently shows; it changes at the start of a slide, not when the animation
     * ends.
     */
    private int mRecordMode = 1;
    /**
     * X where the touch went down and the latest X during the drag, in the touched view's pixels;
     * mCurPosX 0 marks that no move has come since DOWN.
     */
    private float mPosX, mCurPosX;
    private ValueAnimator valueAnimator;
    /**
     * Travel in pixels above which a move counts as a swipe and below which an UP counts as a tap.
     */
    private static final int FLING_MIN_DISTANCE = 20;

    private View.OnTouchListener onModeBarTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    mCurPosX = event.getX();
                    // A rightward drag of more than 20 px selects PICTURE and a leftward one
                    // VIDEO_RECORD; DOWN at 100 and MOVE at 130 gives +30, so the bar switches to
                    // pictures, and later moves of the same drag find the mode already set.
                    if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > FLING_MIN_DISTANCE)) {
                        if (mRecordMode == RecordType.VIDEO_RECORD) {
                            switchCameraModeButton(RecordType.PICTURE);
                        }
                        return false;
                    } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > FLING_MIN_DISTANCE)) {
                        if (mRecordMode == RecordType.PICTURE) {
                            switchCameraModeButton(RecordType.VIDEO_RECORD);
                        }
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_DOWN:
                    // Returning true on DOWN keeps the rest of the gesture coming to this
                    // listener; resetting mCurPosX lets the UP check tell a tap from a drag.
                    mPosX = event.getX();
                    mCurPosX = 0;
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap is an UP with under 20 px of travel or no move at all; it selects the
                    // touched label's mode, while a tap on the bar layout itself matches neither
                    // id and does nothing.
                    if (Math.abs(mCurPosX - mPosX) < FLING_MIN_DISTANCE || mCurPosX == 0) {
                        int i = v.getId();
                        if (i == R.id.menu_first_picture) {
                            VblogVideoActivity.this.switchCameraModeButton(RecordType.PICTURE);
                        } else if (i == R.id.menu_second_video) {
                            VblogVideoActivity.this.switchCameraModeButton(RecordType.VIDEO_RECORD);
                        }
                    }
                    return false;
            }
            return false;
        }
    };


    private void switchCameraModeButton(final int mode) {
        // A switch is ignored while the previous slide runs, so the label positions read below are
        // never mid-animation values.
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                return;
            }
        }
        if (mRecordMode == mode) {
            return;
        }
        float offset;
        // Left edges of the three labels plus the right edge of the third; differences between
        // neighbors serve as label widths.
        final float[] buttonX = getModeButtonWidth();
        // Moving between adjacent labels shifts the row by the distance between their centers,
        // half of each width: with edges 100, 300, 500, 700, picture to video gives -(200/2) -
        // (200/2) = -200, a 200 px slide left, and video to picture gives +200.
        if (mRecordMode == RecordType.PICTURE && mode == RecordType.VIDEO_RECORD) {
            offset = -(buttonX[1] - buttonX[0]) / 2 - (buttonX[2] - buttonX[1]) / 2;
        } else if (mRecordMode == RecordType.PICTURE && mode == 2) {
            offset = -(buttonX[1] - buttonX[0]) / 2 - (buttonX[3] - buttonX[2]) / 2 - (buttonX[2] - buttonX[1]);
        } else if (mRecordMode == RecordType.VIDEO_RECORD && mode == RecordType.PICTURE) {
            offset = (buttonX[1] - buttonX[0]) / 2 + (buttonX[2] - buttonX[1]) / 2;
        } else if (mRecordMode == RecordType.VIDEO_RECORD && mode == 2) {
            offset = -(buttonX[2] - buttonX[1]) / 2 - (buttonX[3] - buttonX[2]) / 2;
        } else {
            offset = 0;
        }

        // Animates 0 to offset over 300 ms, placing every label at its starting x plus the current
        // value so the row moves as one block.
        valueAnimator = ValueAnimator.ofFloat(0, offset);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (Float) animator.getAnimatedValue();
                mMenuFirstPicture.setX(buttonX[0] + value);
                mMenuSecondVideo.setX(buttonX[1] + value);
                mMenuThree.setX(buttonX[2] + value);
            }
        });
        valueAnimator.start();

        // Pager and mRecordMode change at once rather than when the slide ends; the
        // running-animation check above blocks further switches meanwhile.
        updateViewPager(mode);

        VblogVideoActivity.this.mRecordMode = mode;
    }

    @Override
    public void onPause() {
        super.onPause();
            // Unmutes the microphone whenever the screen leaves the foreground, even if music had
            // muted it.
            openMic();
    }

    private float[] getModeButtonWidth() {
        return new float[]{mMenuFirstPicture.getX(), mMenuSecondVideo.getX(), mMenuThree.getX(),
                mMenuThree.getX() + mMenuThree.getWidth()};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3 returns from the music picker: result 2 carries a chosen track in path and
        // name, result 3 clears the choice.
        if (requestCode == 3 && resultCode == 2) {
            String path = data.getStringExtra("path");
            String musicName = data.getStringExtra("name");
            // An empty path leaves the previous music, name and mic state untouched.
            if (TextUtils.isEmpty(path)) return;
            mPath = path;
            MusicUtils.InitMidiaPlayer(mPath);
            setMusicName(musicName);
            closeMic();
        } else if (requestCode == 3 && resultCode == 3) {
            mPath = "";
            setMusicName("");
            MusicUtils.stopPlaying();
            openMic();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getMusicPath() {
        return mPath;
    }


    public void setMusicName(String musicName) {
        // Needs the recording fragment, which exists only when the activity was not opened with
        // From=NormalPublish.
        mTuPictureVideoFragment.getMusicTextView().setText(musicName);
    }


    /**
     * closeMic and openMic share the lazily fetched AudioManager and the same mode and speaker
     * settings; they differ only in the mute flag.
     */
    public void closeMic() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(true);
        audioManager.setSpeakerphoneOn(true);
    }

    public void openMic() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(true);
    }

    public class ChooseFinishReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check repeats the filter given at registration.
            if (AppConstant.RESOURCE_CHOOSE_FINISH.value.equals(intent.getAction()))
                VblogVideoActivity.this.finish();
        }
    }
}
