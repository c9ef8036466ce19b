/*
 * Builds the short-video recording screen: a RelativeLayout that inflates its own layout, routes
 * almost every control through one shared click listener, and drives a TuSdk recorder camera for
 * filters, comic effects, skin and face-shape beauty, stickers, speed modes and segmented
 * recording. The host must call setOnActivityDelete and setUpCamera before any control or callback
 * runs, because nearly every handler reaches onActivityDelete and mCamera. Recording is started
 * and paused through the TuSDKMovieRecordDelegate. The camera's state and progress come back
 * through updateMovieRecordState, updateViewOnMovieRecordProgressChanged and
 * updateViewOnMovieRecordComplete, which update the segment progress ring, the time labels and the
 * MusicUtils playback. Panels are shown and hidden through a few setters that also tell the
 * activity whether to show its own bottom bar.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.EditPictureActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.StickerGroupCategories;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.BeautyPlasticRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.BeautyRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.FilterRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.TabPagerIndicator;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.TabViewPagerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicChoseActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.CircleButtonView;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.FilterConfigSeekbar;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.ParamsConfigView;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.VblogVideoActivity;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.utils.MusicUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.components.camera.TuSdkVideoFocusTouchViewBase;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCamera;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCameraImpl;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.video.editor.TuSdkMediaComicEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaFilterEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaPlasticFaceEffect;
import org.lasque.tusdk.video.editor.TuSdkMediaSkinFaceEffect;

public class VblogRecordView extends RelativeLayout {

    /**
     * Index of the first entry in each filter list. The filter-click listener never opens the
     * strength slider for this index, and the sticker tab indicator starts at it.
     */
    private static final int DEFAULT_POSITION = 0;
    /**
     * Static, so one fade-out instance is shared by every VblogRecordView. showHitTitle replaces
     * its listener and duration on each call.
     */
    private static final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);

    private RecyclerView mBeautyRecyclerView;
    private BeautyRecyclerAdapter mBeautyRecyclerAdapter;
    private BeautyPlasticRecyclerAdapter mBeautyPlasticRecyclerAdapter;
    // 底部栏
    private RelativeLayout mFilterBtn;
    private RelativeLayout mBeautyBtn;
    private RelativeLayout mFilterBtn2;
    private RelativeLayout mBeautyBtn2;
    private ImageView mHideBeauty;
    private ImageView mHideFilter;
    private TextView mFilterLine;
    private TextView mBeautyLine;
    private TextView mFilterLine2;
    private TextView mBeautyLine2;
    private LinearLayout mBeautyBottom;
    private LinearLayout mFilterBottom;
    /**
     * Host activity. It is used for bottom-bar visibility, the music path, loading dialogs and
     * launching the music picker, and must be set before any control or record-state callback
     * runs.
     */
    private VblogVideoActivity onActivityDelete;
    private TextView mSelectMusic;
    /**
     * Gets the same elapsed-time text as mVideoTimes. It is shown in place of the in-recording
     * progress row while recording is paused.
     */
    private TextView mVideoTimesOut;
    /**
     * Row shown only while a segment is being recorded; every pause, cancel or delete hides it.
     */
    private LinearLayout mVideoRecordPro;
    private ImageView mHideSticker;
    private TextView mRecording15s;
    private TextView mRecording30s;
    private TextView mRecording60s;
    private TextView mRecordingTimePoint;
    /**
     * Container of the 15/30/60 s selector. It is hidden when the record button is first pressed
     * and shown again once no segments remain.
     */
    private LinearLayout mRecordingTimes;

    private TextView mVideoTimes;
    private TextView mVideoTimesLine;
    private TextView mVideoTimesTotal;
    private TextView mVideoBack;

    // 滤镜
    private FilterRecyclerAdapter mComicsFilterAdapter;
    private RecyclerView mComicsFilterRecyclerView;
    /**
     * Camera callbacks, registered on the camera in setUpCamera.
     */
    protected TuSdkRecorderVideoCamera.TuSdkCameraListener mVideoCameraLinstener = new TuSdkRecorderVideoCamera.TuSdkCameraListener() {
        @Override
        public void onVideoCameraStateChanged(TuSdkStillCameraAdapter.CameraState state) {
            TLog.e("CameraState : %s", state);
        }


        @Override
        public void onFilterChanged(FilterWrap newFilter) {
        }

        @Override
        public void onVideoCameraScreenShot(Bitmap bitmap) {
            // Saves the screenshot and resumes camera capture, then opens the picture editor. The
            // saved path goes in as a one-element list, together with its parent directory, under
            // these two extra keys.
            String save = CommonUtils.saveBitmap(bitmap);
            mCamera.resumeCameraCapture();
            Intent intent = new Intent(mContext, EditPictureActivity.class);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(save);
            String parent = new File(save).getParent();
            intent.putStringArrayListExtra("save_select_picture_paths", paths);
            intent.putExtra("save_select_picture_dir", parent);
            mContext.startActivity(intent);
        }
    };
    private ParamsConfigView.FilterConfigViewSeekBarDelegate filterConfigViewSeekBarDelegate = new ParamsConfigView.FilterConfigViewSeekBarDelegate() {
        @Override
        public void onSeekbarDataChanged(FilterConfigSeekbar seekBar, SelesParameters.FilterArg filterArg) {
            // Pushes the slider value into the first filter effect on the camera, under the
            // argument's key. At least one filter effect must exist for get(0) to succeed;
            // setUpCamera applies one at startup.
            List<TuSdkMediaEffectData> sdkMediaFilterEffectDatas = mCamera
                    .mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeFilter);

            TuSdkMediaFilterEffectData sdkMediaFilterEffectData = (TuSdkMediaFilterEffectData) sdkMediaFilterEffectDatas.get(0);

            float progress = seekBar.getSeekbar().getProgress();
            sdkMediaFilterEffectData.submitParameter(filterArg.getKey(), progress);
        }
    };
    /**
     * Swipe and tap handling on the camera's focus view. Swipes are ignored while the beauty panel
     * (mSmartBeautyTabLayout) is visible.
     */
    private TuSdkVideoFocusTouchViewBase.GestureListener gestureListener = new TuSdkVideoFocusTouchViewBase.GestureListener() {

        @Override
        public void onLeftGesture() {
            if (mSmartBeautyTabLayout.getVisibility() == VISIBLE) {
                return;
            }
            // A left swipe steps forward with wrap-around. With 5 filters, index 4 goes back to 0
            // and any other index is incremented before the lookup. When isComicsFilterChecked is
            // true, the comic list and index are used instead.
            if (!isComicsFilterChecked) {
                changeVideoFilterCode(mFilterAdapter.getFilterList().get(mCurrentPosition < mFilterAdapter.getFilterList().size() - 1 ? ++mCurrentPosition : (mCurrentPosition = 0)));
            } else {
                changeVideoComicEffectCode(mComicsFilterAdapter.getFilterList().get(mComicsCurrentPosition < mComicsFilterAdapter.getFilterList().size() - 1 ? ++mComicsCurrentPosition : (mComicsCurrentPosition = 0)));
            }
        }

        @Override
        public void onRightGesture() {
            if (mSmartBeautyTabLayout.getVisibility() == VISIBLE)
                return;
            if (!isComicsFilterChecked) {
                // A right swipe steps back with wrap-around: index 0 becomes size - 1 (4 for 5
                // filters), otherwise the index drops by one. The assignment happens inside get(),
                // so mCurrentPosition already holds the new index when changeVideoFilterCode reads
                // it.
                changeVideoFilterCode(mFilterAdapter.getFilterList().get(mCurrentPosition = (mCurrentPosition > 0 ? mCurrentPosition : mFilterAdapter.getFilterList().size()) - 1));
            } else {
                changeVideoComicEffectCode(mComicsFilterAdapter.getFilterList().get(mComicsCurrentPosition = (mComicsCurrentPosition > 0 ? mComicsCurrentPosition : mComicsFilterAdapter.getFilterList().size()) - 1));
            }
        }

        // A tap on the preview closes the filter, beauty and sticker panels.
        @Override
        public void onClick() {
            setFilterContentVisible(false);
            setBeautyViewVisible(false);
            setStickerVisible(false);
            // The speed bar is restored to the user's last choice only while nothing has been
            // recorded.
            if (mRecordProgress.getProgress() == 0) {
                setSpeedViewVisible(isSpeedShow);
            }

            setBottomViewVisible(true);
            // setBottomViewVisible(true) has just told the activity to show its bottom bar. Once a
            // segment exists that is overridden here, so these two calls must stay in this order.
            if (mRecordProgress.getProgress() > 0) {
                onActivityDelete.onShowBottom(false);
            }
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    };
    private CircleButtonView mRecordProgress;
    // 美颜
    private TuSdkTextButton mBeautyButton;
    private TextView mCloseButton;
    private TuSdkTextButton mSpeedButton;
    private TextView mSwitchButton;
    private TuSdkTextButton mRollBackButton;
    private TuSdkTextButton mStickerWrapButton;
    private TuSdkTextButton mFilterButton;
    private TuSdkTextButton mConfirmButton;
    private ViewGroup mSpeedModeBar;
    private RelativeLayout mTopLayout;
    OrientationEventListener mScreenOrientationEventListener;
    private int mScreenExifOrientation;
    private LinearLayout mSmartBeautyTabLayout;
    private RecyclerView mFilterRecyclerView;
    private FilterRecyclerAdapter mFilterAdapter;
    private LinearLayout mFilterBody;

    private LinearLayout mBeautyBody;
    private TextView mFilterNameTextView;
    private LinearLayout mFilterContent;
    protected ParamsConfigView mFilterConfigView;
    private ParamsConfigView mBeautyPlasticsConfigView;
    private TuSdkRecorderVideoCamera.TuSdkMediaEffectChangeListener mMediaEffectChangeListener = new TuSdkRecorderVideoCamera.TuSdkMediaEffectChangeListener() {
        @Override
        public void didApplyingMediaEffect(TuSdkMediaEffectData tuSdkMediaEffectData) {
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    switch (tuSdkMediaEffectData.getMediaEffectType()) {
                        case TuSdkMediaEffectDataTypeFilter:
                            // 获取视频的滤镜参数
                            SelesParameters.FilterArg aDefault = tuSdkMediaEffectData.getFilterArg("mixied");
                            if (aDefault != null) {
                                mFilterConfigView.setFilterArgs(tuSdkMediaEffectData, Arrays.asList(aDefault));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void didRemoveMediaEffect(List<TuSdkMediaEffectData> tuSdkMediaEffectDatas) {

        }
    };
    /**
     * One listener serves every control, dispatched by view id. Most panel cases first hide the
     * other panels, then show their own and tell the activity whether its bottom bar should
     * appear.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lsq_closeButton:
                    // 关闭
                    if (getDelegate() != null) getDelegate().finishRecordActivity();
                    break;
                case R.id.hide_sticker:
                    setStickerVisible(false);
                    setBottomViewVisible(true);
                    setSpeedViewVisible(isSpeedShow);
                    onActivityDelete.onShowBottom(true);
                    break;
                // Removes every sticker effect from the camera. It also resets the shared static
                // selected-group id to 0 and rebinds the pager so no sticker shows as selected.
                case R.id.lsq_cancel_button:
                    mCamera.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdKMediaEffectDataTypeSticker);
                    TabViewPagerAdapter.mStickerGroupId = 0L;
                    mViewPager.getAdapter().notifyDataSetChanged();
                    break;
                case R.id.lsq_speedButton:
                    // 变速
                    isSpeedShow = mSpeedModeBar.getVisibility() == View.GONE;
                    setFilterContentVisible(false);
                    setStickerVisible(false);
                    setBeautyViewVisible(false);
                    setBottomViewVisible(true);
                    setSpeedViewVisible((mSpeedModeBar.getVisibility() == View.GONE));
                    break;
                // Opening stickers hides every other panel and both bottom bars before the sticker
                // panel slides in.
                case R.id.lsq_stickerWrap:
                    setFilterContentVisible(false);
                    setBeautyViewVisible(false);
                    setBottomViewVisible(false);
                    showStickerLayout();
                    setSpeedViewVisible(false);
                    onActivityDelete.onShowBottom(false);
                    break;
                // Both beauty entry points open the same panel.
                case R.id.lsq_beautyButton:
                case R.id.beauty_btn2:
                    setFilterContentVisible(false);
                    setBottomViewVisible(false);
                    setStickerVisible(false);
                    setBeautyViewVisible(true);
                    setSpeedViewVisible(false);
                    onActivityDelete.onShowBottom(false);
                    break;
                case R.id.hide_beauty:
                    setBeautyViewVisible(false);
                    setBottomViewVisible(true);
                    setSpeedViewVisible(isSpeedShow);
                    onActivityDelete.onShowBottom(true);
                    break;
                case R.id.lsq_tab_filter_btn:
                case R.id.filter_btn:
                    setBeautyViewVisible(false);
                    setBottomViewVisible(false);
                    setStickerVisible(false);
                    setSpeedViewVisible(false);
                    showFilterLayout();
                    onActivityDelete.onShowBottom(false);
                    break;
                // Closing the filter panel brings back the bottom bars and the speed bar as the
                // user last left it.
                case R.id.hide_filter:
                    setFilterContentVisible(false);
                    setBottomViewVisible(true);
                    setSpeedViewVisible(isSpeedShow);
                    onActivityDelete.onShowBottom(true);
                    break;
                case R.id.lsq_switchButton:
                    // 转换摄像头
                    mCamera.rotateCamera();

                case R.id.lsq_beauty_tab:
                case R.id.lsq_beauty_plastic_tab:
                    switchBeautyConfigTab(v);
                    break;
                // Asks for confirmation before removing the last recorded segment.
                case R.id.lsq_backWrap:
                    // 删除上一段
                    deleteDailog();
                    break;
                case R.id.lsq_confirmWrap:
                    // 停止
                    if (mCamera.getMovieDuration() < 3f) {
                        ToastUtils.showStringToast(getResources().getString(R.string.video_less));
                        return;
                    }
                    mCamera.stopRecording();
                    break;
                // Indexes 0, 1 and 2 select the 15, 30 and 60 second limits in switchTimeButton.
                case R.id.recording_15s:
                    switchTimeButton(0);
                    break;
                case R.id.recording_30s:
                    switchTimeButton(1);
                    break;
                case R.id.recording_60s:
                    switchTimeButton(2);
                    break;
                // The record button toggles: when the delegate reports recording it pauses,
                // otherwise it starts a new segment. Music selection is locked as soon as the
                // button is pressed. Only video_back, updateUI or deleting every segment unlock
                // it.
                case R.id.recording_view:
                    // 拍摄
                    if (getDelegate() == null) return;
                    mSelectMusic.setClickable(false);

                    if (mRecordMode == RecordType.SHORT_CLICK_RECORD) {
                        setSpeedViewVisible(false);
                        setBottomViewVisible(false);
                        onActivityDelete.onShowBottom(false);
                        mRecordProgress.setVisibility(VISIBLE);
                        mVideoTimes.setVisibility(View.VISIBLE);
                        mVideoBack.setVisibility(View.VISIBLE);
                        mRollBackButton.setVisibility(View.GONE);
                        mConfirmButton.setVisibility(View.GONE);
                        mVideoRecordPro.setVisibility(View.VISIBLE);
                        mVideoTimesOut.setVisibility(View.GONE);
                        setRecordingTimeVisable(false);
                        // Pause branch: music and recording pause together, rollback and confirm
                        // appear, and the paused time label replaces the progress row. The break
                        // skips the start branch.
                        if (getDelegate().isRecording()) {
                            mSpeedButton.setClickable(true);
                            MusicUtils.pausePlaying();
                            getDelegate().pauseRecording();
                            mRollBackButton.setVisibility(View.VISIBLE);
                            mConfirmButton.setVisibility(View.VISIBLE);
                            mVideoBack.setVisibility(View.GONE);

                            mVideoRecordPro.setVisibility(View.GONE);
                            mVideoTimesOut.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            LogUtils.d("AAa", "recordStatus" + mCamera.getRecordState());

                            // A new segment is refused once the recorded total reaches the chosen
                            // limit, for example 30 when the 30 s option is active. The buttons
                            // switch to the paused layout and a toast names the limit.
                            if (mCamera.getMovieDuration() >= recordingTime) {
                                mRollBackButton.setVisibility(View.VISIBLE);
                                mConfirmButton.setVisibility(View.VISIBLE);
                                mVideoBack.setVisibility(View.GONE);
                                mVideoTimesOut.setVisibility(View.GONE);
                                mVideoRecordPro.setVisibility(View.GONE);
                                ToastUtils.showStringToast(getStringFromResource("max_recordTime") + recordingTime + "s");
                                return;
                            }
                            // Device orientation is captured only when the first segment starts,
                            // so every later segment reports the same value through
                            // getVideoOriention.
                            if (mCamera.getMovieDuration() == 0) {
                                videoOriention = mScreenExifOrientation;
                                LogUtils.d("mScreenExifOrientationmScreenExifOrientation" + videoOriention);

                            }
                            // While a segment records, the top bar is hidden, the speed button is
                            // locked, the chosen music starts, and the sticker, filter and beauty
                            // buttons are hidden.
                            mTopLayout.setVisibility(View.GONE);
                            mSpeedButton.setClickable(false);
                            MusicUtils.onPlay(onActivityDelete);
                            setViewHideOrVisible(false);
                            getDelegate().startRecording();
                            setfunctionVisable(false);
                        }
                    }
                    break;
                // Discard path. reBack is set before pausing, so when the camera reports Paused,
                // updateMovieRecordState cancels the recording. The Canceled state that follows
                // clears every segment, resets the UI and clears reBack.
                case R.id.video_back:
                    reBack = true;
                    mSelectMusic.setClickable(true);
                    getDelegate().pauseRecording();
                    setfunctionVisable(true);
                    mTopLayout.setVisibility(View.VISIBLE);
                    setSpeedViewVisible(isSpeedShow);

                    break;
                // Opens the music picker with request code 3 and passes the last saved video path.
                // The path is null until updateViewOnMovieRecordComplete has run.
                case R.id.select_music:
                    Intent intent = new Intent(onActivityDelete, MusicChoseActivity.class);
                    intent.putExtra("path", mVideoPath);
                    onActivityDelete.startActivityForResult(intent, 3);
                    break;

            }
        }
    };
    /**
     * 美颜页面是否选中美肤栏
     */
    private boolean isBeautyChecked = true;
    /**
     * 默认美型参数
     */
    private HashMap<String, Float> mDefaultBeautyPercentParams = new HashMap<String, Float>() {{
        // Face-shape percentages applied when the plastic-face effect is first created.
        // onBeautySkin replaces the whole map with a preset for grades 1 to 4.
        put("eyeSize", 0.3f);
        put("chinSize", 0.2f);
        put("noseSize", 0.2f);
        put("mouthWidth", 0.5f);
        put("archEyebrow", 0.5f);
        put("jawSize", 0.5f);
        put("eyeAngle", 0.5f);
        put("eyeDis", 0.5f);
    }};
    /**
     * Key list behind the shape adapter: position n in the adapter picks entry n here. "reset"
     * sits at position 0, ahead of the eight shape keys used in mDefaultBeautyPercentParams.
     */
    private List<String> mBeautyPlastics = new ArrayList<String>() {{
        add("reset");
        add("eyeSize");
        add("chinSize");
        add("noseSize");
        add("mouthWidth");
        add("archEyebrow");
        add("jawSize");
        add("eyeAngle");
        add("eyeDis");
    }};
    /**
     * One config view serves both beauty tabs, so each slider value is routed by the active tab.
     * Skin keys go to the skin effect, shape keys to the plastic-face effect.
     */
    private ParamsConfigView.FilterConfigViewSeekBarDelegate mBeautyPlasticConfigViewSeekBarDelegate = new ParamsConfigView.FilterConfigViewSeekBarDelegate() {
        @Override
        public void onSeekbarDataChanged(FilterConfigSeekbar seekBar, SelesParameters.FilterArg filterArg) {
            if (isBeautyChecked) {
                submitSkinParamter(filterArg.getKey(), seekBar.getSeekbar().getProgress());
            } else {
                submitPlasticFaceParamter(filterArg.getKey(), seekBar.getSeekbar().getProgress());
            }
        }
    };
    /**
     * 滤镜列表当前显示列表位置
     */
    private int mCurrentPosition = DEFAULT_POSITION, mComicsCurrentPosition = DEFAULT_POSITION;
    /**
     * Decides which list the swipe gestures cycle through. Applying a regular filter resets the
     * comic list to its first entry, and applying a comic effect does the reverse.
     */
    private boolean isComicsFilterChecked = false;
    private FilterRecyclerAdapter.ItemClickListener mFilterItemClickListener = new FilterRecyclerAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {

            // Uses the old mCurrentPosition, so it must run before the assignment below. The
            // slider opens only when the already-selected, non-first filter is tapped while the
            // slider is hidden; every other tap hides it. Example: with filter 3 selected, tapping
            // 3 shows the slider, tapping 3 again hides it, and tapping 5 hides it and selects 5.
            mFilterConfigView.setVisibility(position != DEFAULT_POSITION && mCurrentPosition == position && mFilterConfigView.getVisibility() != VISIBLE ? VISIBLE : INVISIBLE);

            mCurrentPosition = position;
            changeVideoFilterCode(mFilterAdapter.getFilterList().get(mCurrentPosition));
        }
    };
    private FilterRecyclerAdapter.ItemClickListener mComicsFilterItemClickListener = new FilterRecyclerAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Records the comic index first, because changeVideoComicEffectCode scrolls and
            // highlights using mComicsCurrentPosition.
            mComicsCurrentPosition = position;
            changeVideoComicEffectCode(mComicsFilterAdapter.getFilterList().get(mComicsCurrentPosition));
        }
    };
    /**
     * Shared by the sticker and filter slide-in animations.
     */
    private ViewPropertyAnimatorListener mViewPropertyAnimatorListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            // Once an animation ends, detaches this listener from both views' animators so later
            // animations on them do not call it.
            ViewCompat.animate(mStickerLayout).setListener(null);
            ViewCompat.animate(mFilterContent).setListener(null);
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };
    private LinearLayout mBottom;
    /**
     * Set by video_back to mark a pending discard. updateMovieRecordState reads it on Paused and
     * Canceled and clears it after the full reset.
     */
    private boolean reBack;
    /**
     * Path of the last saved recording, set in updateViewOnMovieRecordComplete and passed to the
     * music picker.
     */
    private String mVideoPath;

    /**
     * Unlike the other constructors, this one neither inflates the layout nor calls init.
     */
    public VblogRecordView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor delegates here. init inflates the layout and binds every
     * control.
     */
    public VblogRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void setOnActivityDelete(VblogVideoActivity onActivityDelete) {
        this.onActivityDelete = onActivityDelete;
    }

    /**
     * Returns the controls to the idle layout: progress and paused labels, rollback and confirm
     * are hidden, the time selector, effect buttons and bottom bars are shown, and music selection
     * is unlocked. setViewHideOrVisible(true) runs after rollback and confirm are hidden, so it
     * shows them again if segments still exist.
     */
    public void updateUI() {
        mVideoTimes.setVisibility(View.GONE);
        mRollBackButton.setVisibility(View.GONE);
        mConfirmButton.setVisibility(View.GONE);
        mVideoRecordPro.setVisibility(View.GONE);
        setBottomViewVisible(true);
        setViewHideOrVisible(true);
        setRecordingTimeVisable(true);
        setBottomVisible(true);
        setfunctionVisable(true);
        onActivityDelete.onShowBottom(true);
        mVideoTimesOut.setVisibility(View.GONE);
        mVideoBack.setVisibility(View.GONE);
        mSelectMusic.setClickable(true);
    }

    public void setDelegate(TuSDKMovieRecordDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Only one record mode exists. mRecordMode is never reassigned, so the record button always
     * takes the tap-to-toggle branch.
     */
    public interface RecordType {
        int SHORT_CLICK_RECORD = 2;
    }

    private TuSDKMovieRecordDelegate mDelegate;

    /**
     * Implemented by the host to run the actual recording. The record button calls startRecording
     * and pauseRecording, and pauseRecording is called again when progress reaches the time limit.
     */
    public interface TuSDKMovieRecordDelegate {
        void finishRecordActivity();


        /**
         * 开始录像
         */
        void startRecording();

        /**
         * 暂停录像
         */
        void pauseRecording();

        void stopRecording();

        /**
         * Decides whether a record-button tap pauses or starts a segment.
         */
        boolean isRecording();
    }

    public TuSDKMovieRecordDelegate getDelegate() {
        return mDelegate;
    }

    public VblogRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected int getLayoutId() {
        return R.layout.v_blog_record_view;
    }

    /**
     * 获取预览顶部偏移百分比
     */
    protected float getPreviewOffsetTopPercent(int recordMode) {
        // Returns 0.1 for the tap-to-record mode and 0 for any other value.
        if (recordMode == RecordType.SHORT_CLICK_RECORD) return 0.1f;
        else return 0.0f;
    }

    /**
     * Fixed at the tap-to-record mode; the record-button case checks it before toggling.
     */
    private int mRecordMode = RecordType.SHORT_CLICK_RECORD;

    /**
     * True from the progress update that reaches the time limit until the next Paused state. There
     * it selects restarting the music player instead of pausing it.
     */
    private boolean isComplete = false;

    @SuppressLint("CutPasteId")
    protected void init(Context context) {
        // Must run before the findViewById calls below, because they search the inflated children.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mDimBg = (ImageView) findViewById(R.id.dim_bg);
        mBottom = (LinearLayout) findViewById(R.id.bottom);
        mSelectMusic = (TextView) findViewById(R.id.select_music);
        mSelectMusic.setOnClickListener(onClickListener);
        mVideoTimesOut = (TextView) findViewById(R.id.video_times_out);
        mVideoRecordPro = (LinearLayout) findViewById(R.id.video_record_pro);
        mHideSticker = (ImageView) findViewById(R.id.hide_sticker);
        mHideSticker.setOnClickListener(onClickListener);

        mRecordingTimes = (LinearLayout) findViewById(R.id.recording_times);
        mRecording15s = (TextView) findViewById(R.id.recording_15s);
        mRecording30s = (TextView) findViewById(R.id.recording_30s);
        mRecording60s = (TextView) findViewById(R.id.recording_60s);
        mRecordingTimePoint = (TextView) findViewById(R.id.recording_time_point);
        mRecording15s.setOnClickListener(onClickListener);
        mRecording30s.setOnClickListener(onClickListener);
        mRecording60s.setOnClickListener(onClickListener);

        // 录制时间线段
        mVideoTimes = (TextView) findViewById(R.id.video_times);
        mVideoTimesLine = (TextView) findViewById(R.id.video_times_line);
        mVideoTimesTotal = (TextView) findViewById(R.id.video_times_total);
        // The total label starts at the default 30 s limit; setRecordingTimeSelect changes it
        // later.
        mVideoTimesTotal.setText(recordingTime + "");
        mVideoBack = (TextView) findViewById(R.id.video_back);
        mVideoBack.setOnClickListener(onClickListener);

        // 美颜

        mHideBeauty = (ImageView) findViewById(R.id.hide_beauty);
        mHideFilter = (ImageView) findViewById(R.id.hide_filter);
        mFilterBtn = (RelativeLayout) findViewById(R.id.filter_btn);
        mBeautyBtn = (RelativeLayout) findViewById(R.id.beauty_btn);
        mFilterLine = (TextView) findViewById(R.id.filter_bottom_btn_line);
        mBeautyLine = (TextView) findViewById(R.id.beauty_bottom_btn_line);

        mFilterBtn2 = (RelativeLayout) findViewById(R.id.filter_btn2);
        mBeautyBtn2 = (RelativeLayout) findViewById(R.id.beauty_btn2);
        mFilterLine2 = (TextView) findViewById(R.id.filter_bottom_btn_line2);
        mBeautyLine2 = (TextView) findViewById(R.id.beauty_bottom_btn_line2);
        mBeautyBottom = (LinearLayout) findViewById(R.id.beauty_bottom);
        mFilterBottom = (LinearLayout) findViewById(R.id.filter_bottom);

        mFilterBtn.setOnClickListener(onClickListener);
        mHideBeauty.setOnClickListener(onClickListener);
        mHideFilter.setOnClickListener(onClickListener);
        mBeautyBtn2.setOnClickListener(onClickListener);
        mHideBeauty.setOnClickListener(onClickListener);

        mCloseButton = (TextView) findViewById(R.id.lsq_closeButton);
        mSwitchButton = (TextView) findViewById(R.id.lsq_switchButton);
        mSpeedButton = (TuSdkTextButton) findViewById(R.id.lsq_speedButton);
        mBeautyButton = (TuSdkTextButton) findViewById(R.id.lsq_beautyButton);

        // 顶部栏 Listener
        mCloseButton.setOnClickListener(onClickListener);
        mSwitchButton.setOnClickListener(onClickListener);
        mSpeedButton.setOnClickListener(onClickListener);
        mBeautyButton.setOnClickListener(onClickListener);

        // 变速栏 View
        mSpeedModeBar = (ViewGroup) findViewById(R.id.lsq_movie_speed_bar);
        // Each speed button carries a decimal-string tag that selectSpeedMode parses into a
        // SpeedMode ordinal. Tags must therefore be digits within the enum's range.
        final int count = mSpeedModeBar.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mSpeedModeBar.getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectSpeedMode(Integer.parseInt((String) view.getTag()));
                }
            });
        }


        mStickerWrapButton = (TuSdkTextButton) findViewById(R.id.lsq_stickerWrap);
        mStickerWrapButton.setOnClickListener(onClickListener);

        mFilterButton = (TuSdkTextButton) findViewById(R.id.lsq_tab_filter_btn);
        mFilterButton.setOnClickListener(onClickListener);

        // 底部栏 View
        mConfirmButton = (TuSdkTextButton) findViewById(R.id.lsq_confirmWrap);
        mConfirmButton.setOnClickListener(onClickListener);

        mRecordProgress = (CircleButtonView) findViewById(R.id.recording_view);
        mRecordProgress.setOnClickListener(onClickListener);

        mRollBackButton = (TuSdkTextButton) findViewById(R.id.lsq_backWrap);
        mRollBackButton.setOnClickListener(onClickListener);

        // 美颜视图
        mSmartBeautyTabLayout = (LinearLayout) findViewById(R.id.lsq_smart_beauty_layout);
        mBeautyBody = (LinearLayout) findViewById(R.id.beauty_body);

        // The beauty panel starts hidden.
        setBeautyLayout(false);


        mBeautyRecyclerView = (RecyclerView) findViewById(R.id.lsq_beauty_recyclerView);
        mBeautyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mBeautyRecyclerAdapter = new BeautyRecyclerAdapter(getContext());
        mBeautyRecyclerAdapter.setOnSkinItemClickListener(beautyItemClickListener);
        // Built from mBeautyPlastics, so adapter positions line up with the keys
        // switchBeautyPlasticConfig looks up.
        mBeautyPlasticRecyclerAdapter = new BeautyPlasticRecyclerAdapter(getContext(), mBeautyPlastics);
        mBeautyPlasticRecyclerAdapter.setOnBeautyPlasticItemClickListener(beautyPlasticItemClickListener);
        mFilterConfigView = (ParamsConfigView) findViewById(R.id.lsq_filter_config_view);
        mFilterConfigView.setSeekBarDelegate(filterConfigViewSeekBarDelegate);

        mBeautyPlasticsConfigView = (ParamsConfigView) findViewById(R.id.lsq_beauty_plastics_config_view);
        mBeautyPlasticsConfigView.setPrefix("lsq_beauty_");
        mBeautyPlasticsConfigView.setSeekBarDelegate(mBeautyPlasticConfigViewSeekBarDelegate);

        // 初始化滤镜列表
        this.initFilterRecyclerView();

        // 贴纸
        this.initStickerLayout();

        setRecordingTimeVisable(true);
        // Snaps the sensor angle to the nearest quarter turn. For example 100 becomes 90, 200
        // becomes 180 and 300 becomes 270, while 350, 20 or the -1 reported for an unknown
        // orientation become 0. The result is copied into videoOriention only when a first segment
        // starts.
        mScreenOrientationEventListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (45 <= rotation && rotation < 135) {
                    mScreenExifOrientation = 90;
                } else if (135 <= rotation && rotation < 225) {
                    mScreenExifOrientation = 180;
                } else if (225 <= rotation && rotation < 315) {
                    mScreenExifOrientation = 270;
                } else {
                    mScreenExifOrientation = 0;
                }
            }
        };
        // Enabled right away, so mScreenExifOrientation is tracked from construction on while the
        // view stays attached to a window.
        mScreenOrientationEventListener.enable();
    }

    /**
     * 获取选择音乐文字按钮
     *
     * @return 音乐提示按钮
     */
    public TextView musicTextView() {
        // Lets the host change the music button's text after a track is chosen.
        return mSelectMusic;
    }

    /**
     * 初始化录制进度控件
     */
    public void initRecordProgress() {
        // Clears the ring's segments and tags together with the music segment list, keeping the
        // three aligned. deleteDailog removes one entry from each for every deleted segment.
        mRecordProgress.clearProgressList();
        MusicUtils.clearMusicList();
        mRecordProgress.clearTag();
    }

    /**
     * Index of the selected limit: 0, 1 and 2 stand for 15, 30 and 60 s. It starts at 1 to match
     * the initial recordingTime.
     */
    private int mTimeLimit = 1;

    /**
     * Chosen maximum total length in seconds. Only 15, 30 or 60 are ever assigned, and
     * updateViewOnMovieRecordProgressChanged relies on that because 60 divides evenly by each.
     */
    private int recordingTime = 30;

    private void switchTimeButton(final int mode) {
        // Taps are ignored while the slide is still running or when that limit is already
        // selected.
        if (timeValueAnimator != null && timeValueAnimator.isRunning())
            return;
        if (mTimeLimit == mode)
            return;
        setRecordingTimeSelect(mode);
        // Xs holds the left edges of the three labels plus the right edge of the last one. Xs[i+1]
        // - Xs[i] is therefore each label's width plus its gap.
        final float[] Xs = getTimeButtonWidth();
        float moveX = 0;
        // moveX shifts the row so the newly selected label's center lands where the old one's was.
        // With 100-pixel slots at 0, 100 and 200 (end 300), 30 s to 60 s gives -50 - 50 = -100,
        // and 15 s to 60 s gives -50 - 100 - 50 = -200.
        if (mTimeLimit == 0 && mode == 1) {
            moveX = -((Xs[1] - Xs[0]) / 2) - ((Xs[2] - Xs[1]) / 2);
        } else if (mTimeLimit == 0 && mode == 2) {
            moveX = -((Xs[1] - Xs[0]) / 2) - (Xs[2] - Xs[1]) - ((Xs[3] - Xs[2]) / 2);
        } else if (mTimeLimit == 1 && mode == 0) {
            moveX = (Xs[1] - Xs[0]) / 2 + ((Xs[2] - Xs[1]) / 2);
        } else if (mTimeLimit == 1 && mode == 2) {
            moveX = -((Xs[2] - Xs[1]) / 2) - ((Xs[3] - Xs[2]) / 2);
        } else if (mTimeLimit == 2 && mode == 0) {
            moveX = (Xs[1] - Xs[0]) / 2 + (Xs[2] - Xs[1]) + ((Xs[3] - Xs[2]) / 2);
        } else if (mTimeLimit == 2 && mode == 1) {
            moveX = (Xs[2] - Xs[1]) / 2 + ((Xs[3] - Xs[2]) / 2);
        }
        // Animates from the positions captured in Xs, so shifts add up across successive
        // selections.
        timeValueAnimator = ValueAnimator.ofFloat(0, moveX);
        timeValueAnimator.setDuration(300);
        timeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                mRecording15s.setX(Xs[0] + x);
                mRecording30s.setX(Xs[1] + x);
                mRecording60s.setX(Xs[2] + x);
            }
        });
        timeValueAnimator.start();
        // The limit and index change at once, not when the 300 ms slide ends.
        mTimeLimit = mode;

        if (mode == 0) {
            recordingTime = 15;
        }
        if (mode == 1) {
            recordingTime = 30;
        }
        if (mode == 2) {
            recordingTime = 60;
        }

    }

    private ValueAnimator timeValueAnimator;

    private float[] getTimeButtonWidth() {
        // Returns the three labels' x positions plus the right edge of the last label, not their
        // widths.
        return new float[]{mRecording15s.getX(), mRecording30s.getX(), mRecording60s.getX(), mRecording60s.getX() + mRecording60s.getWidth()};
    }

    /***
     * 设置摄像机
     */
    public void setUpCamera(Context context, TuSdkRecorderVideoCameraImpl camera) {
        // Must run after construction and before any control is used. It stores the context and
        // camera, registers the camera, effect and gesture listeners, and applies the filter at
        // mCurrentPosition from the same list the filter adapter shows.
        mContext = context;
        mCamera = camera;
        mCamera.setCameraListener(mVideoCameraLinstener);
        mCamera.setMediaEffectChangeListener(mMediaEffectChangeListener);
        mCamera.getFocusTouchView().setGestureListener(gestureListener);
        // Skin beautifying is switched on 500 ms later through ThreadHelper.postDelayed rather
        // than inline.
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchConfigSkin(true);
            }
        }, 500);

        // Applies the first filter, which also gives the filter slider delegate the filter effect
        // it reads with get(0).
        changeVideoFilterCode(Arrays.asList(ApiConstant.EDITORFILTERS).get(mCurrentPosition));
    }

    /**
     * 初始化滤镜列表
     */
    private void initFilterRecyclerView() {
        mFilterNameTextView = (TextView) findViewById(R.id.lsq_filter_name);
        mFilterContent = (LinearLayout) findViewById(R.id.lsq_filter_content);
        mFilterBody = (LinearLayout) findViewById(R.id.filter_body);

        // The filter panel starts hidden; showFilterLayout slides it in.
        setFilterContentVisible(false);
        mFilterBody.setBackgroundColor(getResources().getColor(R.color.black_73));

        this.initFilterListView();
    }

    /**
     * 获取滤镜列表视图
     *
     * @return RecyclerView
     */
    public RecyclerView getFilterListView() {
        // Created once, on first call, and reused afterwards. The adapter's highlight starts at
        // mCurrentPosition.
        if (mFilterRecyclerView == null) {
            mFilterRecyclerView = (RecyclerView) findViewById(R.id.lsq_filter_list_view);
            mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mFilterAdapter = new FilterRecyclerAdapter();
            mFilterAdapter.setItemCilckListener(mFilterItemClickListener);
            mFilterAdapter.setCurrentPosition(mCurrentPosition);

            mFilterRecyclerView.setAdapter(mFilterAdapter);
        }
        return mFilterRecyclerView;
    }

    public RecyclerView getComicsFilterListView() {
        // Created lazily like the regular list; this adapter is told not to show the image
        // parameter.
        if (mComicsFilterRecyclerView == null) {
            mComicsFilterRecyclerView = (RecyclerView) findViewById(R.id.lsq_comics_filter_list_view);
            mComicsFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mComicsFilterAdapter = new FilterRecyclerAdapter();
            mComicsFilterAdapter.setShowImageParameter(false);
            mComicsFilterAdapter.setItemCilckListener(mComicsFilterItemClickListener);
            mComicsFilterRecyclerView.setAdapter(mComicsFilterAdapter);
        }
        return mComicsFilterRecyclerView;
    }

    /**
     * 初始化滤镜列表视图
     */
    protected void initFilterListView() {
        // Creates both adapters and fills their lists; the regular list stays hidden until
        // showFilterLayout. Both recycler views must exist before changeVideoFilterCode runs,
        // because it scrolls them.
        this.getFilterListView().setVisibility(View.GONE);
        this.getComicsFilterListView();
        mComicsFilterAdapter.setFilterList(Arrays.asList(ApiConstant.COMICSFILTERS));
        mFilterAdapter.setFilterList(Arrays.asList(ApiConstant.EDITORFILTERS));
    }

    /**
     * 展示滤镜配置面板
     */
    private void showFilterLayout() {
        // Starts the panel one full height below its place and slides it up over 200 ms. Before
        // the first layout pass the height is 0, so the panel simply appears.
        ViewCompat.setTranslationY(mFilterContent, mFilterContent.getHeight());
        ViewCompat.animate(mFilterContent).translationY(0).setDuration(200).setListener(mViewPropertyAnimatorListener);
        this.setFilterContentVisible(true);

        // Switches the shared bottom tabs to the filter side.
        mBeautyBottom.setVisibility(GONE);
        mFilterBottom.setVisibility(VISIBLE);
        mFilterLine2.setVisibility(VISIBLE);
        mBeautyLine2.setVisibility(GONE);

        // Redraws the strength slider only when a non-first filter is selected.
        if (mCurrentPosition > 0 && mFilterConfigView != null) {
            mFilterConfigView.invalidate();
        }
        final TextView filterTab = (TextView) findViewById(R.id.lsq_filter_tab);
        filterTab.setTag(1);
        filterTab.setOnClickListener(onClickListener);
        this.getFilterListView().setVisibility(View.VISIBLE);
    }

    /**
     * 修改视图滤镜
     */
    protected void changeVideoFilterCode(String filterCode) {
        // Builds a new filter effect for the code, caps its "mixied" argument at 0.7 of its range
        // when that argument exists, and hands the effect to the camera.
        TuSdkMediaFilterEffectData effectData = new TuSdkMediaFilterEffectData(filterCode);
        SelesParameters.FilterArg filterArg = effectData.getFilterArg("mixied");

        if (filterArg != null) {
            filterArg.setMaxValueFactor(0.7f);
        }
        mCamera.addMediaEffectData(effectData);

        // Highlights and scrolls to the selected filter and resets the comic list and index to 0.
        // It then flashes the localized name found under "lsq_filter_" plus the code.
        mFilterAdapter.setCurrentPosition(mCurrentPosition);
        mFilterRecyclerView.scrollToPosition(mCurrentPosition);
        mComicsFilterAdapter.setCurrentPosition(0);
        mComicsFilterRecyclerView.scrollToPosition(0);
        mComicsCurrentPosition = 0;
        showHitTitle(TuSdkContext.getString("lsq_filter_" + filterCode));
    }

    /**
     * Restarts the shared fade. Any running fade on the label is cleared, the label becomes
     * visible when the animation starts and gone when it ends, and the fade lasts 2 s.
     */
    private void showHitTitle(String text) {
        mFilterNameTextView.clearAnimation();
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFilterNameTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFilterNameTextView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mFilterNameTextView.setText(text);
        mFilterNameTextView.setAnimation(alphaAnimation);
        alphaAnimation.setDuration(2000);
        alphaAnimation.start();
    }

    /**
     * 修改漫画特效
     */
    protected void changeVideoComicEffectCode(String filterCode) {
        // Counterpart of changeVideoFilterCode for comic effects: applies the comic effect, then
        // resets the regular list and mCurrentPosition to 0.
        mCamera.addMediaEffectData(new TuSdkMediaComicEffectData(filterCode));
        mFilterAdapter.setCurrentPosition(0);
        mFilterRecyclerView.scrollToPosition(0);
        mComicsFilterAdapter.setCurrentPosition(mComicsCurrentPosition);
        mComicsFilterRecyclerView.scrollToPosition(mComicsCurrentPosition);
        mCurrentPosition = 0;
        showHitTitle(TuSdkContext.getString("lsq_filter_" + filterCode));
    }

    private TabViewPagerAdapter mStickerPagerAdapter;
    private ViewPager mViewPager;
    private TabPagerIndicator mTabPagerIndicator;
    private ImageView mStickerCancel;
    private LinearLayout mStickerLayout;
    private ImageView mDimBg;

    /**
     * Binds the sticker pager, tab indicator, cancel button and panel; the panel starts hidden.
     */
    private void initStickerLayout() {
        this.mViewPager = (ViewPager) findViewById(R.id.lsq_viewPager);
        this.mTabPagerIndicator = (TabPagerIndicator) findViewById(R.id.lsq_TabIndicator);
        this.mStickerCancel = (ImageView) findViewById(R.id.lsq_cancel_button);
        this.mStickerCancel.setOnClickListener(onClickListener);
        this.mStickerLayout = (LinearLayout) findViewById(R.id.lsq_sticker_layout);
        mStickerLayout.setBackgroundColor(getResources().getColor(R.color.black_73));

        setStickerVisible(false);
    }


    public void setBottomVisible(boolean isVisible) {
        // Shows or hides the view's own bottom bar; the activity's bar is controlled separately
        // through onShowBottom.
        mBottom.setVisibility(isVisible ? VISIBLE : GONE);

    }

    /**
     * Hides the activity's bottom bar and mBottom while stickers show, and brings both back when
     * they close. The null check matters because init calls this before setOnActivityDelete can
     * have run.
     */
    private void setStickerVisible(boolean isShow) {
        if (onActivityDelete != null) {
            onActivityDelete.onShowBottom(!isShow);
        }
        mStickerLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            setBottomVisible(false);
        } else {
            setBottomVisible(true);
        }
    }

    private void showStickerLayout() {
        // The panel is made visible before its translation is set, so the slide starts from its
        // full height below.
        this.setStickerVisible(true);

        ViewCompat.setTranslationY(mStickerLayout, mStickerLayout.getHeight());
        ViewCompat.animate(mStickerLayout).translationY(0).setDuration(200).setListener(mViewPropertyAnimatorListener);
    }

    /**
     * 设置贴纸适配器
     */
    public void setStickerAdapter(TabViewPagerAdapter adapter, List<StickerGroupCategories> tabs) {
        // Installs the sticker pages and binds the tab indicator from the first tab, with one
        // visible tab slot per category.
        this.mStickerPagerAdapter = adapter;
        this.mViewPager.setAdapter(this.mStickerPagerAdapter);
        this.mTabPagerIndicator.setViewPager(this.mViewPager, DEFAULT_POSITION);
        this.mTabPagerIndicator.setDefaultVisibleCounts(tabs.size());
        this.mTabPagerIndicator.setTabItems(tabs);
    }

    /**
     * 隐藏美颜配置栏
     */
    private void hideBeautyBarLayout() {
        this.mBeautyPlasticsConfigView.setVisibility(View.GONE);
    }

    /**
     * 切换美颜配置栏
     */
    private void switchBeautyConfigTab(View v) {
        // Highlights the chosen tab, swaps the shared recycler's adapter and hides the slider. The
        // flag set here decides where mBeautyPlasticConfigViewSeekBarDelegate sends slider values.
        switch (v.getId()) {
            case R.id.lsq_beauty_tab:
                isBeautyChecked = true;
                ((TextView) findViewById(R.id.lsq_beauty_tab)).setTextColor(getResources().getColor(R.color.c20));
                ((TextView) findViewById(R.id.lsq_beauty_plastic_tab)).setTextColor(getResources().getColor(R.color.gray1));
                findViewById(R.id.lsq_beauty_tab_line).setBackgroundResource(R.color.c20);
                findViewById(R.id.lsq_beauty_plastic_tab_line).setBackgroundResource(R.color.lsq_alpha_white_00);
                mBeautyRecyclerView.setAdapter(mBeautyRecyclerAdapter);
                this.hideBeautyBarLayout();
                break;
            case R.id.lsq_beauty_plastic_tab:
                mBeautyRecyclerAdapter.setmCurrentGrade(mBeautyRecyclerAdapter.getmCurrentGrade());
                isBeautyChecked = false;
                ((TextView) findViewById(R.id.lsq_beauty_tab)).setTextColor(getResources().getColor(R.color.gray1));
                ((TextView) findViewById(R.id.lsq_beauty_plastic_tab)).setTextColor(getResources().getColor(R.color.c20));
                findViewById(R.id.lsq_beauty_tab_line).setBackgroundResource(R.color.lsq_alpha_white_00);
                findViewById(R.id.lsq_beauty_plastic_tab_line).setBackgroundResource(R.color.c20);

                mBeautyRecyclerView.setAdapter(mBeautyPlasticRecyclerAdapter);
                // Scrolls to the entry before the current shape item, so one item appears ahead of
                // the selection.
                mBeautyRecyclerView.scrollToPosition(mBeautyPlasticRecyclerAdapter.getCurrentPos() - 1);
                this.hideBeautyBarLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the shared bottom tabs to the beauty side on every call, including when hiding.
     */
    private void setBeautyViewVisible(boolean isShow) {
        setBottomVisible(!isShow);
        mBeautyBottom.setVisibility(View.VISIBLE);
        mFilterLine.setVisibility(GONE);
        mBeautyLine.setVisibility(View.VISIBLE);

        mFilterBottom.setVisibility(GONE);
        if (isShow) {
            setBeautyLayout(true);
            setTextButtonDrawableTop(mBeautyButton, R.drawable.video_nav_ic_beauty_selected);
            final TextView beautyTab = (TextView) findViewById(R.id.lsq_beauty_tab);
            final TextView plasticTab = (TextView) findViewById(R.id.lsq_beauty_plastic_tab);

            beautyTab.setTag(0);
            plasticTab.setTag(1);
            beautyTab.setOnClickListener(onClickListener);
            plasticTab.setOnClickListener(onClickListener);

            // Reopens on whichever tab was last active.
            switchBeautyConfigTab(isBeautyChecked ? beautyTab : plasticTab);
        } else {
            setBeautyLayout(false);
            setTextButtonDrawableTop(mBeautyButton, R.drawable.video_nav_ic_beauty);
        }
    }

    private void setBeautyLayout(boolean isShow) {
        // The dark background is reapplied on every call, whether the panel is shown or hidden.
        mBeautyBody.setBackgroundColor(getResources().getColor(R.color.black_73));
        mSmartBeautyTabLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 开启图像美化
     */
    private void switchConfigSkin(boolean isChecked) {
        // Builds a replacement skin effect whose whitening and smoothing are capped at 0.6 and 0.7
        // of their ranges.
        TuSdkMediaSkinFaceEffect effectData = new TuSdkMediaSkinFaceEffect(isChecked);
        SelesParameters.FilterArg whiteArg = effectData.getFilterArg("whitening");
        whiteArg.setMaxValueFactor(0.6f);
        SelesParameters.FilterArg smoothArg = effectData.getFilterArg("smoothing");
        smoothArg.setMaxValueFactor(0.7f);

        List<TuSdkMediaEffectData> effectDatas = mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace);
        // With no skin effect yet on the camera, the new effect gets default percentages of 0.3
        // whitening and 0.6 smoothing and is added as is.
        if (effectDatas == null || mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace).size() == 0) {
            whiteArg.setPrecentValue(0.3f);
            smoothArg.setPrecentValue(0.6f);
            mCamera.addMediaEffectData(effectData);
            return;
        }

        // The existing effect is read before the new one is added, so its current percentages can
        // be copied onto the replacement. submitParameters then pushes them all in one call.
        TuSdkMediaSkinFaceEffect existEffect = (TuSdkMediaSkinFaceEffect) mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace).get(0);
        mCamera.addMediaEffectData(effectData);

        for (SelesParameters.FilterArg filterArg : existEffect.getFilterArgs()) {
            SelesParameters.FilterArg curArg = effectData.getFilterArg(filterArg.getKey());
            curArg.setPrecentValue(filterArg.getPrecentValue());
        }
        effectData.submitParameters();
    }

    /**
     * 设置美化参数
     */
    private void submitSkinParamter(String key, float percent) {
        // Does nothing when the camera has no skin effect, for example after onClear removed it.
        List<TuSdkMediaEffectData> effectDatas = mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace);
        if (effectDatas.size() == 0) return;

        TuSdkMediaSkinFaceEffect smartBeautyEffect = (TuSdkMediaSkinFaceEffect) effectDatas.get(0);
        smartBeautyEffect.submitParameter(key, percent);
    }

    /**
     * 切换美型配置栏
     */
    private void switchBeautyPlasticConfig(int position) {

        // Creates the plastic-face effect on first use and caps eyeSize, chinSize and noseSize at
        // 0.85, 0.8 and 0.6 of their ranges. It then applies the current default percentages
        // through submitPlasticFaceParamter, which finds the effect just added.
        if (mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace).size() == 0) {
            TuSdkMediaPlasticFaceEffect mediaPlasticFaceEffect = new TuSdkMediaPlasticFaceEffect();
            mCamera.addMediaEffectData(mediaPlasticFaceEffect);

            for (SelesParameters.FilterArg a : mediaPlasticFaceEffect.getFilterArgs()) {
                if (a.equalsKey("eyeSize")) {
                    a.setMaxValueFactor(0.85f);
                }

                if (a.equalsKey("chinSize")) {
                    a.setMaxValueFactor(0.8f);
                }

                if (a.equalsKey("noseSize")) {
                    a.setMaxValueFactor(0.6f);
                }
            }

            for (String key : mDefaultBeautyPercentParams.keySet()) {
                TLog.e("key -- %s", mDefaultBeautyPercentParams.get(key));
                submitPlasticFaceParamter(key, mDefaultBeautyPercentParams.get(key));
            }
        }
        // Shows a slider for the key at this position in mBeautyPlastics, read from the first
        // plastic effect. Unlike the filter slider, no effect-data object is passed to the config
        // view.
        TuSdkMediaEffectData plasticFilter = (TuSdkMediaEffectData) mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace).get(0);

        SelesParameters.FilterArg filterArg = plasticFilter.getFilterArg(mBeautyPlastics.get(position));
        mBeautyPlasticsConfigView.setFilterArgs(null, java.util.Arrays.asList(filterArg));
    }

    /***
     * 提交塑形参数
     */
    private void submitPlasticFaceParamter(String key, float percent) {
        List<TuSdkMediaEffectData> effectDatas = mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace);
        // Does nothing when the camera has no plastic-face effect.
        if (effectDatas.size() == 0) return;

        TuSdkMediaPlasticFaceEffect smartBeautyEffect = (TuSdkMediaPlasticFaceEffect) effectDatas.get(0);
        smartBeautyEffect.submitParameter(key, percent);
    }

    /**
     * 美肤控制项点击监听器
     */
    BeautyRecyclerAdapter.OnBeautyItemClickListener beautyItemClickListener = new BeautyRecyclerAdapter.OnBeautyItemClickListener() {
        @Override
        public void onClear() {
            // Clearing the skin preset sets grade 0 and removes both the skin and the plastic-face
            // effects.
            mBeautyRecyclerAdapter.setmCurrentGrade(0);
            hideBeautyBarLayout();
            mCamera.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace);
            mCamera.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace);
        }

        @Override
        public void onBeautySkin(int grade) {
            // Grades 1 to 4 pick a preset for both the shape map and the skin values; grade 3, for
            // example, sets whitening, smoothing and eyeSize to 0.4. Grade 0 and unknown grades
            // keep the current shape map and use 0 for both skin values.
            float whitening = 0f;
            float smoothing = 0f;
            switch (grade) {
                case 4:
                    mBeautyRecyclerAdapter.setmCurrentGrade(4);
                    mDefaultBeautyPercentParams = new HashMap<String, Float>() {{
                        put("eyeSize", 0.6f);
                        put("chinSize", 0.6f);
                        put("noseSize", 0.6f);
                        put("mouthWidth", 0.8f);
                        put("archEyebrow", 0.8f);
                        put("jawSize", 0.7f);
                        put("eyeAngle", 0.7f);
                        put("eyeDis", 0.6f);
                    }};
                    whitening = 0.6f;
                    smoothing = 0.7f;
                    break;
                case 3:
                    mBeautyRecyclerAdapter.setmCurrentGrade(3);
                    mDefaultBeautyPercentParams = new HashMap<String, Float>() {{
                        put("eyeSize", 0.4f);
                        put("chinSize", 0.4f);
                        put("noseSize", 0.4f);
                        put("mouthWidth", 0.6f);
                        put("archEyebrow", 0.6f);
                        put("jawSize", 0.6f);
                        put("eyeAngle", 0.6f);
                        put("eyeDis", 0.5f);
                    }};
                    whitening = 0.4f;
                    smoothing = 0.4f;
                    break;
                case 2:
                    mBeautyRecyclerAdapter.setmCurrentGrade(2);
                    mDefaultBeautyPercentParams = new HashMap<String, Float>() {{
                        put("eyeSize", 0.3f);
                        put("chinSize", 0.3f);
                        put("noseSize", 0.3f);
                        put("mouthWidth", 0.5f);
                        put("archEyebrow", 0.5f);
                        put("jawSize", 0.5f);
                        put("eyeAngle", 0.5f);
                        put("eyeDis", 0.5f);
                    }};
                    whitening = 0.3f;
                    smoothing = 0.3f;
                    break;
                case 1:
                    mBeautyRecyclerAdapter.setmCurrentGrade(1);
                    mDefaultBeautyPercentParams = new HashMap<String, Float>() {{
                        put("eyeSize", 0.1f);
                        put("chinSize", 0.1f);
                        put("noseSize", 0.1f);
                        put("mouthWidth", 0.2f);
                        put("archEyebrow", 0.2f);
                        put("jawSize", 0.2f);
                        put("eyeAngle", 0.2f);
                        put("eyeDis", 0.2f);
                    }};
                    whitening = 0.1f;
                    smoothing = 0.1f;
                    break;
                case 0:
                default:
                    break;
            }
            // If no plastic effect exists, one is created with the same caps as in
            // switchBeautyPlasticConfig. Either way the chosen shape preset is submitted key by
            // key.
            if (mCamera.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace).size() == 0) {
                TuSdkMediaPlasticFaceEffect mediaPlasticFaceEffect = new TuSdkMediaPlasticFaceEffect();
                mCamera.addMediaEffectData(mediaPlasticFaceEffect);

                for (SelesParameters.FilterArg a : mediaPlasticFaceEffect.getFilterArgs()) {
                    if (a.equalsKey("eyeSize")) {
                        a.setMaxValueFactor(0.85f);
                    }

                    if (a.equalsKey("chinSize")) {
                        a.setMaxValueFactor(0.8f);
                    }

                    if (a.equalsKey("noseSize")) {
                        a.setMaxValueFactor(0.6f);
                    }
                }


                for (String key : mDefaultBeautyPercentParams.keySet()) {
                    TLog.e("key -- %s", mDefaultBeautyPercentParams.get(key));
                    submitPlasticFaceParamter(key, mDefaultBeautyPercentParams.get(key));
                }
            } else {
                for (String key : mDefaultBeautyPercentParams.keySet()) {
                    TLog.e("key -- %s", mDefaultBeautyPercentParams.get(key));
                    submitPlasticFaceParamter(key, mDefaultBeautyPercentParams.get(key));
                }
            }
            // Redraws the shape slider so it shows the new preset values.
            mBeautyPlasticsConfigView.requestRender();

            // A fresh skin effect carrying the grade's percentages is added. Unlike
            // switchConfigSkin, it gets no maximum factors and copies nothing from an existing
            // effect.
            TuSdkMediaSkinFaceEffect skinFaceEffect = new TuSdkMediaSkinFaceEffect(true);

            SelesParameters.FilterArg whitenArg = skinFaceEffect.getFilterArg("whitening");
            SelesParameters.FilterArg smoothArg = skinFaceEffect.getFilterArg("smoothing");
            whitenArg.setPrecentValue(whitening);
            smoothArg.setPrecentValue(smoothing);
            mCamera.addMediaEffectData(skinFaceEffect);
        }
    };
    BeautyPlasticRecyclerAdapter.OnBeautyPlasticItemClickListener beautyPlasticItemClickListener = new BeautyPlasticRecyclerAdapter.OnBeautyPlasticItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The slider is shown before switchBeautyPlasticConfig fills it with the tapped key's
            // argument.
            mBeautyPlasticsConfigView.setVisibility(VISIBLE);
            switchBeautyPlasticConfig(position);
        }

        @Override
        public void onClear() {
            // Asks for confirmation; only the positive button removes the plastic-face effects.
            hideBeautyBarLayout();
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle(R.string.lsq_text_beauty_type);
            builder.setMessage(R.string.lsq_clear_beauty_plastic_hit);
            builder.setNegativeButton(R.string.lsq_audioRecording_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.lsq_audioRecording_next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCamera.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace);
                    dialog.dismiss();
                }

            });
            builder.show();
        }
    };

    /***
     * 切换变速栏显示状态
     */
    private void setSpeedViewVisible(boolean isShow) {
        // isSpeedChecked tracks what is currently shown. isSpeedShow, set only by the speed
        // button, is the user's choice that other panels restore.
        isSpeedChecked = isShow;
        if (isShow) {
            setTextButtonDrawableTop(mSpeedButton, R.drawable.video_nav_ic_speed_selected);
            mSpeedButton.setText("速度开");
            mSpeedButton.setTextColor(getResources().getColor(R.color.c66));
            mSpeedModeBar.setVisibility(View.VISIBLE);
        } else {
            setTextButtonDrawableTop(mSpeedButton, R.drawable.video_nav_ic_speed);
            mSpeedButton.setText("速度关");
            mSpeedButton.setTextColor(getResources().getColor(R.color.c20));
            mSpeedModeBar.setVisibility(View.GONE);
        }
    }

    /**
     * 选择变速模式
     */

    private void selectSpeedMode(int mode) {
        // Highlights the button whose tag equals mode and resets the style of all the others.
        int count = mSpeedModeBar.getChildCount();
        for (int i = 0; i < count; i++) {
            Button childView = (Button) mSpeedModeBar.getChildAt(i);
            if (mode == Integer.parseInt((String) (childView.getTag()))) {
                childView.setBackgroundResource(R.drawable.tusdk_view_widget_speed_button_bg);
                childView.setTextColor(getResources().getColor(R.color.c3));
            } else {
                childView.setBackgroundResource(R.color.c40);
                childView.setTextColor(getResources().getColor(R.color.c20));
            }
        }

        // The mode number is the SpeedMode ordinal, so tag "2" selects values()[2].
        TuSdkRecorderVideoCamera.SpeedMode speedMode = TuSdkRecorderVideoCamera.SpeedMode.values()[mode];
        mCamera.setSpeedMode(speedMode);
    }

    private boolean isSpeedChecked = false;
    private boolean isSpeedShow = false;

    /**
     * Bolds the selected limit's label and updates the total label. Positions 0, 1 and 2 mean 15,
     * 30 and 60; any other value just unbolds all three.
     */
    public void setRecordingTimeSelect(int position) {
        mRecording15s.setTypeface(position == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mRecording30s.setTypeface(position == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mRecording60s.setTypeface(position == 2 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        if (position == 0) {
            mVideoTimesTotal.setText("15");
        }
        if (position == 1) {
            mVideoTimesTotal.setText("30");
        }
        if (position == 2) {
            mVideoTimesTotal.setText("60");
        }
    }

    public void setRecordingTimeVisable(boolean isVisibled) {

        if (isVisibled) {
            mRecordingTimes.setVisibility(View.VISIBLE);
        } else {
            mRecordingTimes.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the sticker, filter and beauty buttons together; they are hidden while a
     * segment records.
     */
    public void setfunctionVisable(boolean isVisibled) {

        if (isVisibled) {
            mStickerWrapButton.setVisibility(View.VISIBLE);
            mFilterButton.setVisibility(View.VISIBLE);
            mBeautyButton.setVisibility(View.VISIBLE);

        } else {
            mStickerWrapButton.setVisibility(View.GONE);
            mFilterButton.setVisibility(View.GONE);
            mBeautyButton.setVisibility(View.GONE);

        }
    }

    /**
     * setCompoundDrawables draws the drawable within its current bounds, so the bounds are first
     * set to its minimum size.
     */
    private void setTextButtonDrawableTop(TuSdkTextButton view, @DrawableRes int id) {
        Drawable drawableTop = getResources().getDrawable(id);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        view.setCompoundDrawables(null, drawableTop, null, null);
    }

    /**
     * Tells the activity to show or hide its bottom bar. Rollback appears only when visibility is
     * requested, at least one segment exists and the camera is not recording. Both
     * onActivityDelete and mCamera must be set.
     */
    private void setBottomViewVisible(boolean isVisible) {
        onActivityDelete.onShowBottom(isVisible);
        mRollBackButton.setVisibility(isVisible && mRecordProgress.getRecordProgressListSize() > 0 && mCamera.getRecordState() != TuSdkRecorderVideoCamera.RecordState.Recording ? View.VISIBLE : View.GONE);
    }

    /**
     * Can only show rollback and confirm, and only when segments exist; a false argument changes
     * nothing.
     */
    private void setViewHideOrVisible(boolean isVisibled) {
        if (mRecordProgress.getRecordProgressListSize() > 0 && isVisibled) {
            mRollBackButton.setVisibility(View.VISIBLE);
            mConfirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滤镜列表显示状态
     */
    private void setFilterContentVisible(boolean isShow) {
        // The view's own bottom bar is shown exactly when the filter panel is hidden.
        setBottomVisible(!isShow);
        mFilterContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Reacts to the camera's record-state changes; the boolean argument is not read.
     */
    public void updateMovieRecordState(TuSdkRecorderVideoCamera.RecordState state, boolean recordSec) {

        if (state == TuSdkRecorderVideoCamera.RecordState.Paused) {
            mRecordProgress.pauseRecord();
            // isComplete marks a pause caused by reaching the time limit. In that case the player
            // is stopped and reloaded from the activity's music path. A normal pause only pauses
            // the music and calls MusicUtils.addMusicList.
            if (isComplete) {
                MusicUtils.stopPlaying();
                MusicUtils.InitMidiaPlayer(onActivityDelete.getMusicPath());
            } else {
                MusicUtils.pausePlaying();
                MusicUtils.addMusicList();
            }
            isComplete = false;
            // Stores the current progress as an interrupt mark; deleteDailog checks it when
            // deciding whether to drop a tag.
            if (mRecordProgress.getProgress() != 0) {
                mRecordProgress.addInterupt(mRecordProgress.getProgress());
            }

            setViewHideOrVisible(false);
            mRollBackButton.setVisibility(View.VISIBLE);
            mConfirmButton.setVisibility(View.VISIBLE);
            mVideoBack.setVisibility(View.GONE);
            mVideoRecordPro.setVisibility(View.GONE);
            // A pending discard from video_back cancels here, which leads to the Canceled branch
            // below.
            if (reBack) {
                mCamera.cancelRecording();
            }
        } else if (state == TuSdkRecorderVideoCamera.RecordState.RecordCompleted) {
            // On completion the speed button is unlocked and the player is stopped and reloaded
            // from the music path.
            mSpeedButton.setClickable(true);
            MusicUtils.pausePlaying();
            MusicUtils.stopPlaying();
            MusicUtils.InitMidiaPlayer(onActivityDelete.getMusicPath());
            setViewHideOrVisible(false);
        } else if (state == TuSdkRecorderVideoCamera.RecordState.Saving) {
            onActivityDelete.showLoading("");
        } else if (state == TuSdkRecorderVideoCamera.RecordState.Canceled) {
            // Every cancel unlocks speed and clears the music list. Only a discard started by
            // video_back also wipes the ring segments and restores the idle layout.
            mSpeedButton.setClickable(true);
            MusicUtils.pausePlaying();
            MusicUtils.clearMusicList();
            if (reBack) {
                mRecordProgress.clearProgressList();
                MusicUtils.clearMusicList();
                mRecordProgress.clearTag();
                mVideoTimes.setVisibility(View.GONE);
                mRollBackButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                setViewHideOrVisible(true);
                setBottomViewVisible(true);
                mVideoTimesOut.setVisibility(View.GONE);
                mVideoRecordPro.setVisibility(View.GONE);
                mVideoBack.setVisibility(View.GONE);
                mVideoTimesOut.setVisibility(View.GONE);
                setRecordingTimeVisable(true);
                reBack = false;
            }
        }

    }

    /**
     * 删除视频提示对话框
     */
    private void deleteDailog() {
        // The negative button carries the delete action; the positive button's listener does
        // nothing.
        int color = getResources().getColor(R.color.c66);
        int color2 = getResources().getColor(R.color.c4);
        new CommonDialog.Builder(mContext)
                .setContentMessage("确定删除上段视频吗?")
                .setNegetiveTextAttr("确定", color)
                .setPositiveTextAttr("取消", color2)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each delete pops the camera's last fragment together with the matching
                        // ring segment and music entry, keeping the three lists in step. With no
                        // segments, nothing is removed.
                        if (mRecordProgress.getRecordProgressListSize() > 0) {
                            LogUtils.d("mRecordProgress", "mRecordProgress.getRecordProgressListSize()" + mRecordProgress.getRecordProgressListSize());
                            mSpeedButton.setClickable(true);
                            mCamera.popVideoFragment();
                            mRecordProgress.removePreSegment();
                            MusicUtils.deleteMusicLast();
                            if (mRecordProgress.getInterupt() != 0) {
                                mRecordProgress.removeLastTag();
                            }
                            // Deleting the last segment cancels the recording and restores the
                            // idle layout: time selector, effect buttons, top bar, music button
                            // and the user's speed-bar choice.
                            if (mRecordProgress.getRecordProgressListSize() == 0) {

                                mCamera.cancelRecording();
                                mVideoTimes.setVisibility(View.GONE);
                                mRollBackButton.setVisibility(View.GONE);
                                mConfirmButton.setVisibility(View.GONE);

                                setViewHideOrVisible(true);
                                onActivityDelete.onShowBottom(true);
                                mVideoTimesOut.setVisibility(View.GONE);
                                mVideoBack.setVisibility(View.GONE);
                                setRecordingTimeVisable(true);
                                setBottomViewVisible(true);
                                setfunctionVisable(true);

                                mSelectMusic.setClickable(true);
                                mTopLayout.setVisibility(VISIBLE);
                                setSpeedViewVisible(isSpeedShow);
                            }
                        }

                        // The progress row is hidden whether or not anything was deleted.
                        mVideoRecordPro.setVisibility(View.GONE);

                    }
                })
                .create().show();
    }

    /**
     * 每次按下录制时，相应的改变录制进度值
     */
    public void updateViewOnMovieRecordProgressChanged(float recordTime, float duration) {

        // Progress reports that arrive after a cancel are ignored.
        if (mCamera.getRecordState() == TuSdkRecorderVideoCamera.RecordState.Canceled) {
            return;
        }

        // The text treats recordTime as a fraction of 60 s, rounded half-up to one decimal, so
        // 0.25 shows as "15.0s". The ring instead scales by count = 60 / recordingTime. With a 15
        // s limit, count is 4, so 0.25 fills the ring, sets isComplete, shows "15s" and pauses
        // recording.
        float pro = recordTime * 60;
        float tade = new BigDecimal(pro).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        int count = 60 / recordingTime;
        // The three limit branches run the same steps and differ only in the count computed above.
        if (recordingTime == 30) {
            mRecordProgress.setProgress(recordTime * count);
            if (recordTime * count >= 1) {
                isComplete = true;
                mVideoTimes.setText(recordingTime + "s");
                mVideoTimesOut.setText(recordingTime + "s");
                getDelegate().pauseRecording();
            } else {
                mVideoTimes.setText(tade + "s");
                mVideoTimesOut.setText(tade + "s");
            }
        } else if (recordingTime == 15) {
            mRecordProgress.setProgress(recordTime * count);
            if (recordTime * count >= 1) {
                isComplete = true;
                mVideoTimes.setText(recordingTime + "s");
                mVideoTimesOut.setText(recordingTime + "s");
                getDelegate().pauseRecording();
            } else {
                mVideoTimes.setText(tade + "s");
                mVideoTimesOut.setText(tade + "s");
            }
        } else if (recordingTime == 60) {
            mRecordProgress.setProgress(recordTime * count);
            if (recordTime * count >= 1) {
                isComplete = true;
                mVideoTimes.setText(recordingTime + "s");
                mVideoTimesOut.setText(recordingTime + "s");
                getDelegate().pauseRecording();
            } else {
                mVideoTimes.setText(tade + "s");
                mVideoTimesOut.setText(tade + "s");
            }
        }
    }

    /**
     * 重置录制按钮UI状态
     */
    public void updateViewOnMovieRecordFailed(TuSdkRecorderVideoCamera.RecordError errorType, boolean hasInitializeError) {

        // Each known error shows its own toast; other error types show none.
        if (errorType == TuSdkRecorderVideoCamera.RecordError.MoreMaxDuration) {
            ToastUtils.showStringToast(getStringFromResource("over_max_recordTime"));
        } else if (errorType == TuSdkRecorderVideoCamera.RecordError.SaveFailed) {
            ToastUtils.showStringToast(getStringFromResource("new_movie_error_saving"));
        } else if (errorType == TuSdkRecorderVideoCamera.RecordError.InvalidRecordingTime) {
            ToastUtils.showStringToast("时间太短啦，最少拍3秒～～");
        }
        // After any failure, rollback and confirm reappear if segments exist.
        setViewHideOrVisible(true);

    }

    /**
     * 录制完毕相应的反馈
     */
    public void updateViewOnMovieRecordComplete(boolean save, String savePath) {
        // Hides the loading shown for the Saving state, keeps the saved path for the music picker
        // and stops the music.
        onActivityDelete.hideLoading();
        mVideoPath = savePath;
        MusicUtils.stopPlaying();
    }

    protected String getStringFromResource(String name) {
        // The name must exist as a string resource. getIdentifier returns 0 for an unknown name,
        // and getString then throws Resources.NotFoundException.
        int resId = getResources().getIdentifier(name, "string", mContext.getPackageName());
        return getResources().getString(resId);
    }

    /**
     * 调用摄像机
     */
    protected TuSdkRecorderVideoCameraImpl mCamera;

    /***
     * 上下文
     */
    private Context mContext;

    public int getVideoOriention() {
        // Orientation snapped from the sensor when the first segment of the current recording
        // started; 0 until then.
        return videoOriention;
    }

    private int videoOriention = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScreenOrientationEventListener != null) {
            mScreenOrientationEventListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mScreenOrientationEventListener != null) {
            mScreenOrientationEventListener.disable();
        }
        if (mFilterNameTextView != null) {
            mFilterNameTextView.clearAnimation();
        }
        alphaAnimation.setAnimationListener(null);
    }

    private void switchFilterConfigTab(View v) {
    }
}
