/*
 * Hosts a two-page pager for picking existing pictures and, when the caller allows it, shooting
 * photos or recording video. A bottom mode bar holds three labels, PICTURE, PICTURE_SHOOT and
 * VIDEO_RECORD, which the user can tap or swipe. Each mode change slides the labels, recolours
 * them, moves the pager and tells the camera fragment its mode. mRecordMode holds the current
 * mode; chooseItem mirrors it as a public value. A broadcast registered in onCreate and removed in
 * onDestroy closes the screen once choosing is finished.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择、拍照，录像页面聚合
 */
public class TuPictureVideoActivity extends BaseActivity {

    /**
     * 选图的Fragment
     */
    private ChosepictureFragment mChoseAndTailorFragment;
    /**
     * 拍照、录像的Fragment
     */
    private TuPictureVideoFragment mTuPictureVideoFragment;
    /**
     * Holds page 0, the picker, and page 1, the camera fragment, when that page is added.
     */
    private StaticViewPager mStaticVp;
    /**
     * 底部Tab栏
     */
    private LinearLayout mTabll;
    /**
     * 记录选择的条目
     */
    public int chooseItem = 1;
    /**
     * Comes from the "start_mode" intent extra; it is passed to both fragments and checked against
     * "work_publish" and "video".
     */
    private String mStartMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_picture_video);
        // A missing "max_count" extra falls back to 9, and a missing "chooseItem" falls back to 1.
        // These extras are read before any fragment is built so that each fragment gets them in
        // its arguments.
        mStartMode = getIntent().getStringExtra("start_mode");
        int maxCount = getIntent().getIntExtra("max_count",9); //选图的最大张数
        String from =getIntent().getStringExtra("From");
        chooseItem = getIntent().getIntExtra("chooseItem",1);
        mTabll = findViewById(R.id.tab_ll);
        mStaticVp = findViewById(R.id.static_vp);
        //用来存放Fragment的集合
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        //创建Fragment对象
        mChoseAndTailorFragment = new ChosepictureFragment();
        //设置参数，跳入fragment的模式,和传入最大张数可选
        mChoseAndTailorFragment.setArguments(getBundle(mStartMode, maxCount, from));
        //将创建的Fragment对象加入集合中
        fragmentList.add(mChoseAndTailorFragment);
        // The camera page and the mode bar exist only when "From" is not "NormalPublish" and the
        // start mode is not "work_publish". Otherwise only the picker page is shown, the tab bar
        // is hidden, initTabs is never run and mTuPictureVideoFragment stays null.
        if (!"NormalPublish".equals(from) && !"work_publish".equals(mStartMode)){
            //创建Fragment对象
            mTuPictureVideoFragment = new TuPictureVideoFragment();
            //设置参数，跳入fragment的模式,和传入最大张数可选
            mTuPictureVideoFragment.setArguments(getBundle(mStartMode, maxCount, from));
            //将创建的Fragment对象加入集合中
            fragmentList.add(mTuPictureVideoFragment);
            //绑定适配器和设置数据
            mStaticVp.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragmentList));
            //初始化点击底部的Tab事件监听
            initTabs();
        }else {
            mTabll.setVisibility(View.GONE);
            mStaticVp.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragmentList));
        }

        // 选图完毕的广播接收器
        mChooseFinishReciver = new ChooseFinishReciver();
        // Any broadcast with the choose-finish action closes this activity, wherever it was sent
        // from.
        IntentFilter intentFilter = new IntentFilter(AppConstant.RESOURCE_CHOOSE_FINISH.value);
        registerReceiver(mChooseFinishReciver, intentFilter);
        // Video start mode moves the bar to VIDEO_RECORD 200 ms after creation. It uses the same
        // path as a tap, so the labels, the pager and the fragment change together.
        if ("video".equals(mStartMode)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchCameraModeButton(RecordType.VIDEO_RECORD);
                }
            },200);
        }
    }

    /**
     * 为fragment传入起始模式，进入相机之后显示正确的模式
     * @param mStartMode 进入fragment的模式
     * @param maxCount 进入fragment能选择的最大张数
     * @param from 来源
     * */
    private Bundle getBundle(String mStartMode, int maxCount, String from) {
        // Both fragments get the same three keys, so they read the start mode, the pick limit and
        // the source in the same way.
        Bundle bundle = new Bundle();
        bundle.putString("start_mode", mStartMode);
        bundle.putInt("max_count", maxCount);
        bundle.putString("from", from);
        return bundle;
    }

    /**
     * 选中图片或视频预览网格存放图片的文件夹
     */
    private String createSaveSelectPictureDir() {
        // Builds a folder under the app's external cache directory. Any folder already there is
        // deleted first, so the returned path always points to an empty, freshly made folder.
        String filePath = getExternalCacheDir() + File.separator
                + "solnonor_editor_picture_temp";

        File saveDir = new File(filePath);
        if (saveDir.exists()) {
            CommonUtils.deleteDirectory(filePath);
        }
        saveDir.mkdir();
        return saveDir.getPath();
    }

    private BroadcastReceiver mChooseFinishReciver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mChooseFinishReciver);
    }

    public class ChooseFinishReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again here even though the IntentFilter already limits this
            // receiver to that action.
            if (AppConstant.RESOURCE_CHOOSE_FINISH.value.equals(intent.getAction())) {
                finish();
            }
        }

    }
    /**
     * Maps a bar mode to a pager page. PICTURE goes to page 0, and both camera modes go to page 1.
     * The camera fragment is sent PICTURE for photo shooting and VIDEO_RECORD for video, and
     * chooseItem is set to 0, 1 or 2.
     */
    private void updateViewPager(int id) {
        if (id == RecordType.PICTURE) {
            chooseItem = 0;
            mStaticVp.setCurrentItem(0, true);
        }else {
            mStaticVp.setCurrentItem(1, true);
            if (id == RecordType.PICTURE_SHOOT) {
                chooseItem = 1;
                mTuPictureVideoFragment.setPosition(RecordType.PICTURE);
            }else {
                chooseItem = 2;
                mTuPictureVideoFragment.setPosition(RecordType.VIDEO_RECORD);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // When the picker's folder list is open, Back only closes that list. The activity is not
        // closed until the list is hidden.
        if (mChoseAndTailorFragment.mRecyDirType.getVisibility() == View.VISIBLE) {
            mChoseAndTailorFragment.hideRecyDir();
            return;
        }
        super.onBackPressed();
    }

    /**
     * One listener handles the bar and all three labels, and onTouch tells them apart by view id.
     * The start state, page 1 with the fragment in photo mode, matches mRecordMode's first value,
     * PICTURE_SHOOT.
     */
    private void initTabs() {
        mModeBarLayout = findViewById(R.id.mode_bar_layout);
        mModeBarLayout.setOnTouchListener(onModeBarTouchListener);

        mMenuFirstPicture = findViewById(R.id.menu_first_picture);
        mMenuSecondShootPicture = findViewById(R.id.menu_second_shoot_picture);
        mMenuThreeVideo = findViewById(R.id.menu_three_video);
        mMenuFirstPicture.setOnTouchListener(onModeBarTouchListener);
        mMenuSecondShootPicture.setOnTouchListener(onModeBarTouchListener);
        mMenuThreeVideo.setOnTouchListener(onModeBarTouchListener);
        mStaticVp.setCurrentItem(1);
        mTuPictureVideoFragment.setPosition(RecordType.PICTURE);

    }


    /**
     * 显示或隐藏底部Tab
     * @param isShow true显示，false隐藏
     * */
    public void onShowBottom(boolean isShow) {
        // Toggles only the tab bar's visibility; the mode, the pager page and the labels are left
        // as they are.
        if (isShow){
            mTabll.setVisibility(View.VISIBLE);
        }else {
            mTabll.setVisibility(View.GONE);
        }
    }

    /**
     * Mode numbers are used for label colours, label offsets and pager pages; PICTURE maps to page
     * 0 and both other modes map to page 1.
     */
    public interface RecordType {
        int PICTURE = 0;
        int PICTURE_SHOOT = 1;
        int VIDEO_RECORD = 2;
    }

    private RelativeLayout mModeBarLayout;         //滑动区域

    private TextView mMenuFirstPicture;            //第一个
    private TextView mMenuSecondShootPicture;      //第二个
    private TextView mMenuThreeVideo;              //第三个

    /**
     * This must match the page chosen in initTabs, because switchCameraModeButton works out
     * offsets from this old value before replacing it.
     */
    private int mRecordMode = RecordType.PICTURE_SHOOT;  //记录当前模式

    //滑动距离大于该值响应操作
    private static final int FLING_MIN_DISTANCE = 20;//滑动最小距离
    private ValueAnimator valueAnimator;

    private float mPosX;
    private float mCurPosX;

    private View.OnTouchListener onModeBarTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // A DOWN event records the start point and resets mCurPosX to 0. A value of 0
                    // later means no MOVE event came in between, so the gesture counts as a tap.
                    mPosX = event.getX();
                    mCurPosX = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    mCurPosX = event.getX();
                    // A drag of more than 20 px to the right steps one mode to the left, and a
                    // drag to the left steps one mode to the right. The end modes do not wrap
                    // around. While the 300 ms animation runs, further steps are ignored by the
                    // guard in switchCameraModeButton.
                    if (mCurPosX - mPosX > 0  && (Math.abs(mCurPosX - mPosX) > FLING_MIN_DISTANCE)) {
                        if(mRecordMode == RecordType.PICTURE_SHOOT) {
                            switchCameraModeButton(RecordType.PICTURE);   //向右滑动
                        } else if(mRecordMode == RecordType.VIDEO_RECORD) {
                            switchCameraModeButton(RecordType.PICTURE_SHOOT);
                        }
                        return false;
                    } else if (mCurPosX - mPosX < 0  && (Math.abs(mCurPosX - mPosX) > FLING_MIN_DISTANCE)) {
                        if(mRecordMode == RecordType.PICTURE) {
                            switchCameraModeButton(RecordType.PICTURE_SHOOT); //向左滑动
                        } else if(mRecordMode == RecordType.PICTURE_SHOOT) {
                            switchCameraModeButton(RecordType.VIDEO_RECORD);
                        }
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A gesture that moved less than 20 px, or never moved, is a tap and selects
                    // the touched label. Touches on the bar background match no case and do
                    // nothing.
                    if (Math.abs(mCurPosX - mPosX) < FLING_MIN_DISTANCE || mCurPosX==0) {
                        int id = view.getId();
                        switch (id) {
                            case R.id.menu_first_picture:
                                switchCameraModeButton(RecordType.PICTURE);
                                break;
                            case R.id.menu_second_shoot_picture:
                                switchCameraModeButton(RecordType.PICTURE_SHOOT);
                                break;
                            case R.id.menu_three_video:
                                switchCameraModeButton(RecordType.VIDEO_RECORD);
                                break;
                            default:break;
                        }
                    }
                    return false;
            }
            return false;
        }
    };

    /**
     * 添加动画
     * */
    private void switchCameraModeButton(int mode) {
        // Calls are ignored while a slide is still running or when the mode would not change. This
        // keeps the labels from jumping partway through a slide and prevents a second page change.
        if (valueAnimator != null && valueAnimator.isRunning() || mRecordMode == mode) {
            return;
        }

        mMenuFirstPicture.setTextColor(mode == RecordType.PICTURE ? getResources().getColor(R.color.c20) : getResources().getColor(R.color.c4));
        mMenuSecondShootPicture.setTextColor(mode == RecordType.PICTURE_SHOOT ? getResources().getColor(R.color.c20) :getResources().getColor(R.color.c4));
        mMenuThreeVideo.setTextColor(mode == RecordType.VIDEO_RECORD ? getResources().getColor(R.color.c20) : getResources().getColor(R.color.c4));

        // Positions are read now, after any earlier slide has finished, so each new slide starts
        // from where the labels are at rest.
        final float[] buttonX = getModeButtonWidth();   //获取按钮位置
        float targetTranslationX = 0.0f;
        if (mRecordMode == RecordType.PICTURE && mode == RecordType.PICTURE_SHOOT) {
            // Each offset moves the new label's centre to the old label's centre by adding
            // half-widths, and whole widths for any label skipped. For example, with labels at
            // 100, 200 and 300 and the third one 100 wide, buttonX is {100, 200, 300, 400}. Going
            // from PICTURE to VIDEO_RECORD gives -50 - 100 - 50 = -200.
            targetTranslationX = - (buttonX[1] - buttonX[0]) / 2 - (buttonX[2] - buttonX[1]) / 2;
        } else if (mRecordMode == RecordType.PICTURE  && mode == RecordType.VIDEO_RECORD) {
            targetTranslationX = - (buttonX[1] - buttonX[0]) / 2 - (buttonX[2] - buttonX[1]) - (buttonX[3] - buttonX[2]) / 2;
        } else if (mRecordMode == RecordType.PICTURE_SHOOT && mode == RecordType.PICTURE) {
            targetTranslationX = (buttonX[1] - buttonX[0]) / 2 + (buttonX[2] - buttonX[1]) / 2;
        } else if (mRecordMode == RecordType.PICTURE_SHOOT && mode == RecordType.VIDEO_RECORD) {
            targetTranslationX = - (buttonX[2] - buttonX[1]) / 2 - (buttonX[3] - buttonX[2]) / 2;
        } else if (mRecordMode == RecordType.VIDEO_RECORD && mode == RecordType.PICTURE) {
            targetTranslationX = (buttonX[1] - buttonX[0]) / 2  + (buttonX[2] - buttonX[1]) + (buttonX[3] - buttonX[2]) / 2;
        } else if (mRecordMode == RecordType.VIDEO_RECORD && mode == RecordType.PICTURE_SHOOT) {
            targetTranslationX = (buttonX[2] - buttonX[1]) / 2 + (buttonX[3] - buttonX[2]) / 2;
        }

        // The animator runs from 0 to the target, and every label is placed at its start X plus
        // the current value, so all three move together.
        valueAnimator = ValueAnimator.ofFloat(0, targetTranslationX);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mMenuFirstPicture.setX(buttonX[0] + value);
                mMenuSecondShootPicture.setX(buttonX[1] + value);
                mMenuThreeVideo.setX(buttonX[2] + value);

            }
        });
        valueAnimator.start();
        //更新fragment中pager
        updateViewPager(mode);


        // This is set last because the offset branches above need the old mode.
        mRecordMode = mode;
    }

    /**
     * Returns four values: the left X of each label, then the right edge of the third label. The
     * widths come from the differences between them, which assumes the labels sit next to each
     * other.
     */
    private float[] getModeButtonWidth() {
        return new float[] {
                mMenuFirstPicture.getX(), mMenuSecondShootPicture.getX(), mMenuThreeVideo.getX(), mMenuThreeVideo.getX() + mMenuThreeVideo.getWidth()
        };
	}

}
