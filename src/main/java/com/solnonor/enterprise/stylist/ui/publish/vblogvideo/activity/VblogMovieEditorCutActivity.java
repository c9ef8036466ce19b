/*
 * Lets the user pick a time range of a local video, preview it, and transcode only that range
 * before moving on to the editor screen. onCreate must build the views before the player, because
 * the player reads the intent's bean and attaches its output view to the content area created
 * there. Moving a range bar stores the left or right bound in microseconds, updates the selected
 * length in seconds, and seeks the player to that edge. Tapping next checks that the length is
 * between 3 and 120 seconds, then starts a lazily created transcoder. The transcoder's listener
 * restores the UI and opens the editor with the new file's path. mComplete is the shared flag that
 * blocks repeated next taps and back presses while transcoding runs.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.ScreenAdapterActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorcutview.TuSdkMovieScrollContent;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.playview.TuSdkRangeSelectionBar;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.editor.VblogMovieEditorActivity;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.view.VblogEditorCutView;

import java.util.List;

import org.lasque.tusdk.api.video.retriever.TuSDKVideoImageExtractor;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.api.extend.TuSdkMediaPlayerListener;
import org.lasque.tusdk.core.common.TuSDKMediaDataSource;
import org.lasque.tusdk.core.common.TuSDKMediaUtils;
import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.media.codec.suit.TuSdkMediaFilePlayer;
import org.lasque.tusdk.core.media.suit.TuSdkMediaSuit;
import org.lasque.tusdk.core.seles.output.SelesView;
import org.lasque.tusdk.core.seles.sources.TuSdkEditorTranscoder;
import org.lasque.tusdk.core.seles.sources.TuSdkEditorTranscoderImpl;
import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.JVMUtils;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.video.editor.TuSdkTimeRange;

public class VblogMovieEditorCutActivity extends ScreenAdapterActivity {

    private static final String TAG = "MovieEditorCutActivity";
    /**
     * Registered at the end of initView and unregistered in onDestroy.
     */
    private BroadcastReceiver mChooseFinishReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_editor_cut);
        initView();
        // Must run after initView, since it needs data and mContent, which initView sets.
        initPlayer();
    }

    private ImageView mBackBtn;
    private TextView mNextBtn;
    private ImageView mPlayBtn;
    // 视频时长
    private long mDurationTimeUs;
    // 最小裁剪时长
    private long mMinCutTimeUs = 3000000;
    // 左右两个裁剪点
    private long mLeftTimeRangUs, mRightTimeRangUs;
    /**
     * Selected length in seconds, checked against the 3 to 120 range when next is tapped.
     */
    private float mSelectTime;
    // 裁剪view
    private VblogEditorCutView mEditorCutView;
    private SelesView mVideoView;
    private RelativeLayout mContent;
    private FrameLayout mLoadContent;
    private CircleProgressView mLoadProgress;
    /**
     * True from an accepted next tap until the transcoder reports completion or an error.
     */
    private boolean mComplete;
    private BeautyPublishBean data;


    private void initView() {
        data = (BeautyPublishBean) getIntent().getSerializableExtra("data");

        // Until a range bar is dragged, the length check on next uses this value from the bean,
        // not one derived from mDurationTimeUs.
        mSelectTime = data.getVideoDuration() / 1000;
        mEditorCutView = new VblogEditorCutView(this);

        mBackBtn = (ImageView) findViewById(R.id.lsq_back);
        mBackBtn.setOnClickListener(mOnClickListener);
        mNextBtn = (TextView) findViewById(R.id.lsq_next);
        mNextBtn.setOnClickListener(mOnClickListener);

        mPlayBtn = (ImageView) findViewById(R.id.lsq_play_btn);
        mLoadContent = (FrameLayout) findViewById(R.id.lsq_editor_cut_load);
        mLoadProgress = (CircleProgressView) findViewById(R.id.lsq_editor_cut_load_parogress);

        // 拖动播放指针
        mEditorCutView.setOnPlayPointerChangeListener(new TuSdkMovieScrollContent.OnPlayProgressChangeListener() {
            @Override
            public void onProgressChange(float percent) {
                // Pauses first so playback does not move the pointer away from where the user
                // dropped it.
                if (!mVideoPlayer.isPause()) {
                    mVideoPlayer.pause();
                }
                mVideoPlayer.seekToPercentage(percent);
            }
        });

        // 设置 最小时长监听
        mEditorCutView.getLineView().setExceedCriticalValueListener(new TuSdkRangeSelectionBar.OnExceedCriticalValueListener() {
            @Override
            public void onMinValueExceed() {
                // With the default 3,000,000 µs, integer division gives 3, so the toast names 3
                // seconds.
                String msg = String.format("特效时长最少%s秒", (int) (mMinCutTimeUs / 1000000));
                TuSdk.messageHub().showToast(VblogMovieEditorCutActivity.this, msg);
            }

            @Override
            public void onMaxValueExceed() {
            }

        });

        mEditorCutView.setOnSelectCeoverTimeListener(new TuSdkRangeSelectionBar.OnSelectRangeChangedListener() {
            @Override
            public void onSelectRangeChanged(float leftPercent, float rightPercent, int selectedBar) {
                Log.i(TAG, "onSelectRangeChanged: " + leftPercent + "__" + rightPercent + "__" + selectedBar + mVideoPlayer.durationUs());
                // 0 is the left bar and 1 the right bar; any other value changes nothing. Example:
                // with durationUs 10,000,000 and leftPercent 0.25, the left bound becomes
                // 2,500,000. With the right bound at 10,000,000, the length becomes 7.5 s.
                if (selectedBar == 0) {
                    mLeftTimeRangUs = (long) (mVideoPlayer.durationUs() * leftPercent);
                    mSelectTime = (mRightTimeRangUs - mLeftTimeRangUs) / 1000000f;
                    mEditorCutView.setRangTime(mSelectTime);
                    if (!mVideoPlayer.isPause()) {
                        mVideoPlayer.pause();
                    }
                    // Moves the pointer and the player to the bar just moved, so the preview shows
                    // the frame at that edge.
                    mEditorCutView.setVideoPlayPercent(leftPercent);
                    mVideoPlayer.seekToPercentage(leftPercent);
                } else if (selectedBar == 1) {
                    mRightTimeRangUs = (long) (mVideoPlayer.durationUs() * rightPercent);
                    mSelectTime = (mRightTimeRangUs - mLeftTimeRangUs) / 1000000f;
                    mEditorCutView.setRangTime(mSelectTime);
                    if (!mVideoPlayer.isPause()) {
                        mVideoPlayer.pause();
                    }
                    mEditorCutView.setVideoPlayPercent(rightPercent);
                    mVideoPlayer.seekToPercentage(rightPercent);
                }
            }
        });
        mContent = (RelativeLayout) findViewById(R.id.lsq_content);
        mContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 播放与暂停
                if (mVideoPlayer == null) {
                    return;
                }
                if (mVideoPlayer.isPause()) {
                    mVideoPlayer.resume();
                } else {
                    mVideoPlayer.pause();
                }
            }
        });

        // Read from the file's metadata. The right bound starts at the full length and the left
        // bound at its default 0, so the whole video is selected at first.
        mDurationTimeUs = TuSDKMediaUtils.getVideoInfo(data.getVideoPath()).durationTimeUs;
        mRightTimeRangUs = mDurationTimeUs;
        mEditorCutView.setRangTime(mDurationTimeUs / 1000000f);
        mEditorCutView.setTotalTime(mDurationTimeUs);
        loadVideoThumbList();

        mChooseFinishReciver = new ChooseFinishReciver();
        IntentFilter filter = new IntentFilter(AppConstant.RESOURCE_CHOOSE_FINISH.value);
        registerReceiver(mChooseFinishReciver,filter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is not resumed in onResume; the user must tap again.
        if (mVideoPlayer != null && !mVideoPlayer.isPause()) {
            mVideoPlayer.pause();
        }
    }

    /**
     * Only the buttons and the content area; the cut view has its own enable call.
     */
    private void setEnable(boolean enable) {
        mBackBtn.setEnabled(enable);
        mNextBtn.setEnabled(enable);
        mPlayBtn.setEnabled(enable);
        mContent.setEnabled(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEditorCutView != null) {
            // onLoadComplete does not re-enable the cut view, so this is what unlocks it after
            // returning from the editor.
            mEditorCutView.setEnable(true);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lsq_back:
                    showBackHint();
                    break;
                case R.id.lsq_next:
                    // 完成选取
                    if (mComplete) {
                        return;
                    }
                    // Set before validation, so a second tap during transcoding returns early; it
                    // is cleared again when the range is rejected.
                    mComplete = true;
                    // Example: 2.5 s or 130 s is rejected with a toast, while 3.0 s and 120.0 s
                    // pass.
                    if (mSelectTime > 120f || mSelectTime < 3f) {
                        mComplete = false;
                        ToastUtils.showStringToast("请选择视频3s至120s内");
                        return;
                    }
                    setEnable(false);
                    mVideoPlayer.pause();
                    mPlayBtn.setVisibility(View.GONE);
                    // Reads from the bean's current path and outputs only the range between the
                    // two bounds.
                    getTransCoder().setVideoDataSource(new TuSdkMediaDataSource(data.getVideoPath()));
                    // 时间范围
                    getTransCoder().setTimeRange(TuSdkTimeRange.makeTimeUsRange(mLeftTimeRangUs, mRightTimeRangUs));
                    getTransCoder().startTransCoder();
                    mLoadContent.setVisibility(View.VISIBLE);
                    mEditorCutView.setEnable(false);
                    break;
            }
        }
    };

    private TuSdkMediaFilePlayer mVideoPlayer;
    private TuSdkMediaPlayerListener mMediaPlayerListener = new TuSdkMediaPlayerListener() {

        @Override
        public void onStateChanged(int state) {
            // 转码进行中时不切换播放按钮
            if (getTransCoder().getStatus() != 1) {
                mPlayBtn.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onFrameAvailable() {
            // Each decoded frame asks the SelesView to draw.
            mVideoView.requestRender();
        }

        ;

        @Override
        public void onProgress(long currentTimeUs, TuSdkMediaDataSource source, long durationUs) {
            if (mEditorCutView == null) {
                return;
            }

            // Example: 2,000,000 of 8,000,000 µs puts the pointer at 0.25.
            mEditorCutView.setVideoPlayPercent((float) currentTimeUs / durationUs);
        }

        ;

        ;

        @Override
        public void onCompleted(Exception e, TuSdkMediaDataSource source) {
            // Playback errors are only logged; the UI is left as it is.
            if (e != null) {
                TLog.e(e);
            }
        }
    };

    private TuSdkEditorTranscoder mTransCoder;
    private TuSdkEditorTranscoder.TuSdkTranscoderProgressListener mTranscoderListener = new TuSdkEditorTranscoder.TuSdkTranscoderProgressListener() {

        @Override
        public void onProgressChanged(float progress) {
            // Scales 0–1 progress to the view's 0–100 range, so 0.42 shows 42.
            mLoadProgress.setValue(progress * 100f);
        }

        ;

        @Override
        public void onLoadComplete(TuSDKVideoInfo videoInfo, TuSdkMediaDataSource dataSource) {
            mComplete = false;
            setEnable(true);
            mLoadContent.setVisibility(View.GONE);
            mLoadProgress.setValue(0);
            // The play button follows the player's paused state again now that transcoding is
            // over.
            mPlayBtn.setVisibility(mVideoPlayer.isPause() ? View.VISIBLE : View.GONE);

            Intent intent=new Intent(VblogMovieEditorCutActivity.this,VblogMovieEditorActivity.class);
            // Puts the transcoded file's path into the bean that the editor receives.
            data.setVideoPath(dataSource.getPath());
            intent.putExtra("data",data);
            intent.putExtra("from","choseLocalVideo");
            startActivity(intent);
        }

        @Override
        public void onError(Exception e) {
            // Restores the same state as onLoadComplete, also re-enables the cut view, and stays
            // on this screen with a retry toast.
            mComplete = false;
            setEnable(true);
            mLoadContent.setVisibility(View.GONE);
            mLoadProgress.setValue(0);
            mEditorCutView.setEnable(true);
            ToastUtils.showStringToast("视频处理失败，请重试");
            mPlayBtn.setVisibility(mVideoPlayer.isPause() ? View.VISIBLE : View.GONE);
            TLog.e(e);
        }
    };

    /**
     * Created on first use, so the player listener and the next button share one instance. The
     * canvas and crop rects cover the full unit square, so frames are not cropped. The progress
     * listener is attached once, at creation.
     */
    private TuSdkEditorTranscoder getTransCoder() {
        if (mTransCoder == null) {
            mTransCoder = new TuSdkEditorTranscoderImpl();
            mTransCoder.setCanvasRect(new RectF(0, 0, 1, 1));
            mTransCoder.setCropRect(new RectF(0, 0, 1, 1));
            mTransCoder.addTransCoderProgressListener(mTranscoderListener);
        }
        return mTransCoder;
    }

    public void initPlayer() {
        mVideoPlayer = TuSdkMediaSuit.playMedia(new TuSdkMediaDataSource(data.getVideoPath()), true,
                mMediaPlayerListener);
        if (mVideoPlayer == null) {
            // On failure no video view is added, and the content tap handler does nothing.
            TLog.e("%s directorPlayer create failed.", TAG);
            return;
        }
        mVideoView = new SelesView(this);
        mVideoView.setFillMode(SelesView.SelesFillModeType.PreserveAspectRatio);
        mVideoView.setRenderer(mVideoPlayer.getExtenalRenderer());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the video under the other children of mContent, so overlays stay on top.
        mContent.addView(mVideoView, 0, param);
        // Routes the player's filtered frames to the view, which draws when onFrameAvailable
        // requests it.
        mVideoPlayer.getFilterBridge().addTarget(mVideoView, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            // Frees the player's resources; the receiver registered in initView is removed next.
            mVideoPlayer.release();
        }
        unregisterReceiver(mChooseFinishReciver);
        JVMUtils.runGC();
    }


    /**
     * 获取缩略图列表
     */
    public void loadVideoThumbList() {
        if (mEditorCutView == null) {
            return;
        }
        // Thumbnails are 56 dp square, and 20 frames are extracted in the background.
        final TuSdkSize thumbSize = TuSdkSize.create(TuSdkContext.dip2px(56), TuSdkContext
                .dip2px(56));
        TuSDKVideoImageExtractor extractor = TuSDKVideoImageExtractor.createExtractor();
        extractor.setOutputImageSize(thumbSize).setVideoDataSource(TuSDKMediaDataSource
                .create(data.getVideoPath())).setExtractFrameCount(20);
        extractor.asyncExtractImageList(new TuSDKVideoImageExtractor
                .TuSDKVideoImageExtractorDelegate() {
            @Override
            public void onVideoNewImageLoaded(Bitmap image) {
                // Frames are added one at a time as they arrive. Total time and the minimum cut
                // fraction are re-sent with each frame, e.g. 3,000,000 / 10,000,000 gives 0.3.
                mEditorCutView.addBitmap(image); // 逐张显示
                mEditorCutView.setTotalTime(mDurationTimeUs);
                mEditorCutView.setMinCutTimeUs((float) mMinCutTimeUs / mDurationTimeUs);
            }

            @Override
            public void onVideoImageListDidLoaded(List<Bitmap> images) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        showBackHint();
    }

    private void showBackHint() {
        // Back closes the screen only when no transcode is running; otherwise the user gets a
        // toast and stays.
        if (!mComplete) {
            finish();
        } else {
            ToastUtils.showStringToast("视频处理中请勿操作");
        }
    }
    public class ChooseFinishReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Closes this screen when the choose-finish action is broadcast, as filtered in
            // initView.
            if(AppConstant.RESOURCE_CHOOSE_FINISH.value.equals(action)){
                finish();
            }
        }
    }
}
