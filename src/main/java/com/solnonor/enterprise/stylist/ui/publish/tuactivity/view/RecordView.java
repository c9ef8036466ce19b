/*
 * Control layer over the camera preview for photo and video capture. In photo mode the record
 * button asks the camera for a still, and the camera listener saves the bitmap and opens
 * EditPictureActivity with its path. In video mode the button starts or pauses recording through
 * the delegate, and the host feeds state, progress, errors and completion back through
 * updateMovieRecordState and the updateViewOn methods, which drive the segmented progress ring,
 * the timer text and the rollback and confirm buttons. Filters change from the horizontal list or
 * from left and right gestures on the focus view, both through changeFilter.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.EditPictureActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.StickerGroupCategories;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.TuPictureVideoActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.FilterRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.TabPagerIndicator;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.TabViewPagerAdapter;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.components.camera.TuSdkVideoFocusTouchViewBase;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCamera;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCameraImpl;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.video.editor.TuSdkMediaFilterEffectData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拍照/录像页的操作层: 拍照模式下按键拍照并进入图片编辑, 录像模式下按键分段录制(最长60秒),
 * 可回删上一段、完成保存; 另有闪光灯、切换镜头、滤镜列表(左右滑动也可切换)和贴纸面板.
 * 宿主须先调用 setDelegate、setOnActivityDelete 和 setUpCamera.
 */
public class RecordView extends RelativeLayout implements View.OnClickListener {
    /**
     * Maximum recording length in seconds, used to turn the progress fraction into the timer text.
     */
    private static final int MAX_RECORDING_TIME = 60;

    /**
     * Implemented by the host: this view asks it to start, pause and stop recording and to close
     * the screen, and asks whether recording is under way.
     */
    public interface TuSDKMovieRecordDelegate {
        void finishRecordActivity();

        void startRecording();

        void pauseRecording();

        void stopRecording();

        boolean isRecording();
    }

    private TuSDKMovieRecordDelegate mDelegate;
    /**
     * Host activity, told whether to show its bottom bar and to show or hide loading; may be null.
     */
    private TuPictureVideoActivity onActivityDelete;
    /**
     * Set by setUpCamera; the switch, rollback and photo branches use it without a null check, so
     * setUpCamera must run before the user can tap them.
     */
    private TuSdkRecorderVideoCameraImpl mCamera;
    /**
     * Starts as the view's context and is replaced by the one given to setUpCamera; used for
     * strings and to start the edit screen.
     */
    private Context mContext;

    private CircleButtonView mRecordButton;
    private TextView mFlashButton;
    private TextView mRecordTime;
    private View mRollBackButton;
    private View mConfirmButton;
    private RecyclerView mFilterListView;
    private View mStickerLayout;
    private ViewPager mStickerViewPager;
    private TabPagerIndicator mTabPagerIndicator;
    private FilterRecyclerAdapter mFilterAdapter;

    /**
     * Capture mode from TuPictureVideoActivity.RecordType; any value other than VIDEO_RECORD takes
     * photos.
     */
    private int mCurrentPosition = TuPictureVideoActivity.RecordType.PICTURE;
    private CameraConfigs.CameraFlash mFlashMode = CameraConfigs.CameraFlash.Off;
    /**
     * Index of the active filter in the adapter's list, kept so gestures step from it and
     * setUpCamera can reapply it.
     */
    private int mFilterPosition = 0;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.lsq_record_view, this, true);
        findViewById(R.id.lsq_closeButton).setOnClickListener(this);
        findViewById(R.id.lsq_switchButton).setOnClickListener(this);
        findViewById(R.id.lsq_tab_filter_btn).setOnClickListener(this);
        findViewById(R.id.lsq_stickerWrap).setOnClickListener(this);
        mFlashButton = (TextView) findViewById(R.id.lsq_flashButton);
        mFlashButton.setOnClickListener(this);
        mRecordButton = (CircleButtonView) findViewById(R.id.lsq_record_button);
        mRecordButton.setOnClickListener(this);
        mRollBackButton = findViewById(R.id.lsq_backWrap);
        mRollBackButton.setOnClickListener(this);
        mConfirmButton = findViewById(R.id.lsq_confirmWrap);
        mConfirmButton.setOnClickListener(this);
        mRecordTime = (TextView) findViewById(R.id.lsq_record_time);
        mStickerLayout = findViewById(R.id.lsq_sticker_layout);
        mStickerViewPager = (ViewPager) findViewById(R.id.lsq_viewPager);
        mTabPagerIndicator = (TabPagerIndicator) findViewById(R.id.lsq_TabIndicator);

        mFilterListView = (RecyclerView) findViewById(R.id.lsq_filter_list);
        mFilterListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mFilterAdapter = new FilterRecyclerAdapter();
        // Arrays.asList gives a fixed-size list backed by the constant array.
        mFilterAdapter.setFilterList(Arrays.asList(ApiConstant.EDITORFILTERS));
        // The parameter icon is never shown in this list.
        mFilterAdapter.setShowImageParameter(false);
        mFilterAdapter.setItemCilckListener(new FilterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                changeFilter(position);
            }
        });
        mFilterListView.setAdapter(mFilterAdapter);
    }

    public void setDelegate(TuSDKMovieRecordDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void setOnActivityDelete(TuPictureVideoActivity activity) {
        this.onActivityDelete = activity;
    }

    public void setUpCamera(Context context, TuSdkRecorderVideoCameraImpl camera) {
        this.mContext = context;
        this.mCamera = camera;
        mCamera.setCameraListener(mCameraListener);
        mCamera.getFocusTouchView().setGestureListener(mGestureListener);
        // Applies the remembered filter now that a camera exists; earlier changeFilter calls only
        // moved the highlight.
        changeFilter(mFilterPosition);
    }

    public void setStickerAdapter(TabViewPagerAdapter adapter, List<StickerGroupCategories> tabs) {
        if (adapter == null || tabs == null) return;
        mStickerViewPager.setAdapter(adapter);
        // The pager is set first so the indicator stores page 0 before the tabs read it.
        mTabPagerIndicator.setViewPager(mStickerViewPager, 0);
        // Fits every category tab into one screen width, e.g. 4 categories on a 1080 px screen
        // give 270 px each; an empty list is clamped to 1.
        mTabPagerIndicator.setDefaultVisibleCounts(tabs.size());
        mTabPagerIndicator.setTabItems(tabs);
    }

    /**
     * 切换拍照/录像模式
     *
     * @param position TuPictureVideoActivity.RecordType
     */
    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
        // Switching modes clears the progress ring and hides the segment buttons.
        initRecordProgress();
    }

    public void updateFlashMode(CameraConfigs.CameraFlash flashMode) {
        mFlashMode = flashMode;
        if (mCamera != null) mCamera.setFlashMode(flashMode);
        // The button shows as selected for any mode other than Off.
        mFlashButton.setSelected(flashMode != CameraConfigs.CameraFlash.Off);
    }

    /**
     * 清空已录制的分段, 回到未录制的状态
     */
    public void initRecordProgress() {
        mRecordButton.clearProgressList();
        mRecordButton.clearTag();
        mRecordButton.setProgress(0);
        mRecordTime.setVisibility(GONE);
        setSegmentButtonsVisible(false);
    }

    /**
     * 编辑页放弃了视频, 丢弃已录的分段
     */
    public void updateUI() {
        if (mCamera != null) mCamera.cancelRecording();
        initRecordProgress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lsq_closeButton) {
            if (mDelegate != null) mDelegate.finishRecordActivity();
        } else if (id == R.id.lsq_switchButton) {
            mCamera.rotateCamera();
        } else if (id == R.id.lsq_flashButton) {
            // Toggles only between Off and Torch.
            updateFlashMode(mFlashMode == CameraConfigs.CameraFlash.Off ? CameraConfigs.CameraFlash.Torch : CameraConfigs.CameraFlash.Off);
        } else if (id == R.id.lsq_tab_filter_btn) {
            // The filter list and the sticker panel exclude each other; opening one hides the
            // other.
            mStickerLayout.setVisibility(GONE);
            mFilterListView.setVisibility(mFilterListView.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (id == R.id.lsq_stickerWrap) {
            mFilterListView.setVisibility(GONE);
            mStickerLayout.setVisibility(mStickerLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (id == R.id.lsq_record_button) {
            onRecordButtonClick();
        } else if (id == R.id.lsq_backWrap) {
            // 回删上一段
            if (mRecordButton.removePreSegment()) {
                // Only when the ring really dropped a segment are its tag and the camera's last
                // video fragment removed too, keeping the ring and the recorded fragments aligned.
                mRecordButton.removeLastTag();
                mCamera.popVideoFragment();
            }
            // With nothing left the view returns to the unrecorded state, which also hides
            // rollback and confirm.
            if (mRecordButton.getRecordProgressListSize() == 0) initRecordProgress();
        } else if (id == R.id.lsq_confirmWrap) {
            if (mDelegate != null) mDelegate.stopRecording();
        }
    }

    private void onRecordButtonClick() {
        // The still arrives later in onVideoCameraScreenShot.
        if (mCurrentPosition != TuPictureVideoActivity.RecordType.VIDEO_RECORD) {
            mCamera.captureImage();
            return;
        }
        if (mDelegate == null) return;
        // In video mode the button toggles between start and pause using the host's recording
        // flag; with no delegate it does nothing.
        if (mDelegate.isRecording()) {
            mDelegate.pauseRecording();
        } else {
            mDelegate.startRecording();
        }
    }

    private void setSegmentButtonsVisible(boolean visible) {
        // Rollback and confirm appear only when asked for and at least one segment exists, e.g. a
        // pause with 2 segments shows both, while any call with false hides both.
        boolean hasSegments = visible && mRecordButton.getRecordProgressListSize() > 0;
        mRollBackButton.setVisibility(hasSegments ? VISIBLE : GONE);
        mConfirmButton.setVisibility(hasSegments ? VISIBLE : GONE);
        // The host's bottom bar shows only when nothing has been recorded: no segments and zero
        // progress.
        if (onActivityDelete != null) onActivityDelete.onShowBottom(mRecordButton.getRecordProgressListSize() == 0 && mRecordButton.getProgress() == 0);
    }

    public void updateMovieRecordState(TuSdkRecorderVideoCamera.RecordState state, boolean isRecording) {
        if (state == TuSdkRecorderVideoCamera.RecordState.Recording) {
            mFilterListView.setVisibility(GONE);
            mStickerLayout.setVisibility(GONE);
            mRecordTime.setVisibility(VISIBLE);
            setSegmentButtonsVisible(false);
            // Forces the bottom bar hidden, since the call above asks to show it when recording
            // has just begun with no segments and zero progress.
            if (onActivityDelete != null) onActivityDelete.onShowBottom(false);
        } else if (state == TuSdkRecorderVideoCamera.RecordState.Paused) {
            mRecordButton.pauseRecord();
            // Marks the current progress as a segment boundary on the ring; zero progress adds no
            // mark.
            if (mRecordButton.getProgress() != 0) mRecordButton.addInterupt(mRecordButton.getProgress());
            setSegmentButtonsVisible(true);
        } else if (state == TuSdkRecorderVideoCamera.RecordState.Saving) {
            // Loading is hidden again by the failure or completion callbacks below.
            if (onActivityDelete != null) onActivityDelete.showLoading("");
        } else if (state == TuSdkRecorderVideoCamera.RecordState.Canceled) {
            initRecordProgress();
        }
    }

    /**
     * @param duration 已录制的时长占最长时长的比例
     */
    public void updateViewOnMovieRecordProgressChanged(float duration, float progress) {
        // Progress reports after a cancel are ignored so they cannot redraw the cleared ring.
        if (mCamera != null && mCamera.getRecordState() == TuSdkRecorderVideoCamera.RecordState.Canceled) return;
        mRecordButton.setProgress(duration);
        // The fraction times 60 gives seconds, e.g. 0.25 shows "15.0s".
        mRecordTime.setText(String.format("%.1fs", duration * MAX_RECORDING_TIME));
        // Reaching the full fraction pauses recording, capping a take at MAX_RECORDING_TIME
        // seconds.
        if (duration >= 1 && mDelegate != null) mDelegate.pauseRecording();
    }

    public void updateViewOnMovieRecordFailed(TuSdkRecorderVideoCamera.RecordError errorType, boolean isRecording) {
        // Error types not listed here show no message but still reach the cleanup below.
        if (errorType == TuSdkRecorderVideoCamera.RecordError.MoreMaxDuration) {
            ToastUtils.showStringToast(mContext.getString(R.string.over_max_recordTime));
        } else if (errorType == TuSdkRecorderVideoCamera.RecordError.SaveFailed) {
            ToastUtils.showStringToast(mContext.getString(R.string.new_movie_error_saving));
        } else if (errorType == TuSdkRecorderVideoCamera.RecordError.InvalidRecordingTime
                || errorType == TuSdkRecorderVideoCamera.RecordError.LessMinRecordingTime) {
            ToastUtils.showStringToast(mContext.getString(R.string.video_less));
        }
        if (onActivityDelete != null) onActivityDelete.hideLoading();
        // Shows rollback and confirm again when segments remain, so the recording can be continued
        // or trimmed.
        setSegmentButtonsVisible(true);
    }

    /**
     * 录制的视频已保存并交给编辑页
     */
    public void updateViewOnMovieRecordComplete(boolean isRecording) {
        if (onActivityDelete != null) onActivityDelete.hideLoading();
        // Resets the ring and buttons for a fresh recording.
        initRecordProgress();
    }

    private void changeFilter(int position) {
        mFilterPosition = position;
        // Throws if position is outside the filter list.
        String code = mFilterAdapter.getFilterList().get(position);
        mFilterAdapter.setCurrentPosition(position);
        mFilterListView.scrollToPosition(position);
        // Without a camera the filter is only highlighted and remembered; setUpCamera applies it
        // later.
        if (mCamera != null) mCamera.addMediaEffectData(new TuSdkMediaFilterEffectData(code));
        // The first entry gets no name toast.
        if (position > 0) ToastUtils.showStringToast(TuSdkContext.getString("lsq_filter_" + code.toLowerCase()));
    }

    private TuSdkVideoFocusTouchViewBase.GestureListener mGestureListener = new TuSdkVideoFocusTouchViewBase.GestureListener() {
        @Override
        public void onLeftGesture() {
            int size = mFilterAdapter.getFilterList().size();
            // Steps forward with wraparound, e.g. with 5 filters index 4 goes to 0.
            changeFilter((mFilterPosition + 1) % size);
        }

        @Override
        public void onRightGesture() {
            int size = mFilterAdapter.getFilterList().size();
            // Adding size before the modulo keeps the result non-negative, e.g. with 5 filters
            // index 0 goes to 4.
            changeFilter((mFilterPosition - 1 + size) % size);
        }

        @Override
        public void onClick() {
            // A tap on the preview closes both panels.
            mFilterListView.setVisibility(GONE);
            mStickerLayout.setVisibility(GONE);
        }
    };

    private TuSdkRecorderVideoCamera.TuSdkCameraListener mCameraListener = new TuSdkRecorderVideoCamera.TuSdkCameraListener() {
        // The filter and camera-state callbacks are left empty; only the still capture result is
        // handled.
        @Override
        public void onFilterChanged(FilterWrap filter) {
        }

        @Override
        public void onVideoCameraStateChanged(TuSdkStillCameraAdapter.CameraState state) {
        }

        @Override
        public void onVideoCameraScreenShot(Bitmap bitmap) {
            // 保存照片并进入图片编辑
            String save = CommonUtils.saveBitmap(bitmap);
            mCamera.resumeCameraCapture();
            // The edit screen receives a one-item path list plus the folder that holds the saved
            // file.
            ArrayList<String> paths = new ArrayList<>();
            paths.add(save);
            Intent intent = new Intent(mContext, EditPictureActivity.class);
            intent.putStringArrayListExtra("save_select_picture_paths", paths);
            intent.putExtra("save_select_picture_dir", new File(save).getParent());
            mContext.startActivity(intent);
        }
    };
}
