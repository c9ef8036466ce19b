/*
 * Drives a full-screen video editor on top of the TuSdk movie editor: the video, its resolution
 * and an optional preset music path come in through the launching intent, and everything else is
 * delegated to a VblogMovieEditorController built in initEditorController. A swipeable pager of
 * blank pages switches colour filters, a chooser started for CHOOSE_MUSIC swaps background music,
 * and a two-slider panel balances the original track against the dubbing track. Music changes run
 * through the mixer's decoder; its state listener pauses preview while decoding and restarts it
 * from zero once decoding completes. mComplete blocks leaving and repeated saving once video
 * generation has started.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.sensitivity.MoreSensitivityViewPager;
import com.solnonor.enterprise.common.view.sensitivity.StaticMoreSensitivityViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.giftadmir.NoticeAdapter;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicChosePresenter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicContract;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicTypeListBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.CompoundConfigView;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.ConfigViewParams;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.ConfigViewSeekBar;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.VideoContent;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.utils.WaterMarkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.decoder.TuSDKAudioDecoderTaskManager;
import org.lasque.tusdk.core.seles.sources.TuSdkEditorAudioMixer;
import org.lasque.tusdk.core.seles.sources.TuSdkEditorPlayer;
import org.lasque.tusdk.core.seles.sources.TuSdkMovieEditor;
import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.components.widget.sticker.StickerView;
import org.lasque.tusdk.video.editor.TuSdkMediaAudioEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaFilterEffectData;
import org.lasque.tusdk.video.editor.TuSdkTimeRange;

/**
 * @描述: 视频编辑
 */

public class VblogMovieEditorActivity extends BaseActivity implements MusicContract.View {
    /**
     * Request codes for startActivityForResult; onActivityResult matches them against the result
     * codes of the music chooser and cover picker.
     */
    public final static int CHOOSE_MUSIC = 1;
    public final static int CHOOSE_COVER = 2;
    /**
     * Preset music path from the intent extra "path"; when non-empty, a loading hint is shown at
     * start and changeAudioEffectFirst can add it as looping background music.
     */
    private String mMusicPath;
    private VblogMovieEditorController mEditorController;
    private MusicChosePresenter mPresenter;
    /**
     * Last volume of the original track (0 to 1), kept so the sliders can be restored after a new
     * music track finishes decoding.
     */
    private float mMasterVolume;
    private float mOtherVolume;
    private String mVideoPath;
    private String mVideoResolutions;
    private VideoContent mVideoContent;
    private ViewGroup mHeaderView;
    private FrameLayout mBottomView;
    private String mMusicId;
    /**
     * Set once "next" starts saving; while true the back dialog is replaced by a toast and further
     * save taps are ignored.
     */
    private boolean mComplete;

    private StaticMoreSensitivityViewPager mChangeFilterRecy;
    private List<String> mListFilter;
    private TextView mFilterNameTv;

    /**
     * Options shared by the initial controller and by setWater, which adds an output file and
     * watermark to the same object before building a second controller.
     */
    private TuSdkMovieEditor.TuSdkMovieEditorOptions mDefaultOptions;
    private StickerView mStickerView;
    private RelativeLayout mMagicContent;
    private String mFrom;
    /**
     * Always "vblog_publish" here; it is only passed on to the controller's constructor.
     */
    private String mStartMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vblog_movie_editor_full_screen);
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new MusicChosePresenter(this, this);
    }

    private void initView() {
        // The launching intent must carry a BeautyPublishBean under "data"; the video path and
        // resolution are read from it before any view is set up.
        BeautyPublishBean vblogPublishBean = (BeautyPublishBean) getIntent().getSerializableExtra("data");
        mMusicPath = getIntent().getStringExtra("path");
        mFrom = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(mMusicPath)) {
            showLoading("音乐合成中,请稍后...");
        }
        mStartMode = "vblog_publish";


        mVideoPath = vblogPublishBean.getVideoPath();
        mVideoResolutions = vblogPublishBean.getVideoResolution();

        mHeaderView = findViewById(R.id.head_lay);
        mBottomView = findViewById(R.id.lsq_editor_bottom);
        mVideoContent = findViewById(R.id.lsq_editor_content);
        mChangeFilterRecy = findViewById(R.id.change_filter_recy);
        mFilterNameTv = findViewById(R.id.filter_name_tv);
        mStickerView = findViewById(R.id.lsq_stickerView);
        mMagicContent = findViewById(R.id.lsq_magic_content);
        // Order matters: the controller must exist before the filter pager, mixer and player are
        // touched, and initMusicFunction creates mVolumeConfigView, which initMusicFunction2
        // dereferences.
        initEditorController();
        initViewPagerFilter();
        initMusicFunction();
        initMusicFunction2();
        initHeadView();
    }

    private void initHeadView() {
        ImageView back = findViewById(R.id.lsq_back);
        TextView next = findViewById(R.id.lsq_next);
        next.setText("生成视频");

        back.setOnClickListener(mOnClickListener);
        next.setOnClickListener(mOnClickListener);
    }

    /**
     * Unless the video came from "choseLocalVideo", removes the source video from the media store,
     * then replaces mEditorController with a new one that writes a top-right watermarked copy to a
     * timestamp-named file; later onPause and onDestroy calls go to this new controller.
     */
    public void setWater(String path) {
        if (!"choseLocalVideo".equals(mFrom)) {
            CommonUtils.DeleteVideoUpdateMedia(this,mVideoPath);
        }
        showLoading();
        mDefaultOptions.setMovieOutputFilePath(new File(getCacheDir(), Long.toString(System.currentTimeMillis()) + ".mp4"))
                .setWaterImage(WaterMarkUtils.getBitmap(getApplication()),
                        TuSdkWaterMarkOption.WaterMarkPosition.TopRight, true);


        mEditorController = new VblogMovieEditorController(this, path, mVideoContent, mDefaultOptions);
        mEditorController.saveVideoWater();
    }

    private void initViewPagerFilter() {
        ArrayList<View> list = new ArrayList<>();
        // One pager page per filter code; page index and filter index are the same, so position n
        // applies mListFilter.get(n).
        mListFilter = Arrays.asList(ApiConstant.EDITORFILTERS);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < mListFilter.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            // Each page is an empty full-size TextView whose only job is to forward a tap to the
            // controller's changeComponent.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditorController.changeComponent();
                }
            });
            list.add(textView);
        }

        NoticeAdapter noticeAdapter = new NoticeAdapter(list);
        mChangeFilterRecy.setAdapter(noticeAdapter);
        mChangeFilterRecy.addOnPageChangeListener(new MoreSensitivityViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the controller's filter position in step with the pager before applying
                // the filter; position 0 shows an empty title, any other position looks up a
                // string named "lsq_filter_" plus the lowercased code, e.g. code "Abc" gives
                // "lsq_filter_abc".
                mEditorController.setFilterSelectPosition(position);
                switchFilter(mListFilter.get(position));

                if (position == 0) showHitTitle("");
                else showHitTitle(TuSdkContext.getString("lsq_filter_" + mListFilter.get(position).toLowerCase()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void showHitTitle(String filterName) {
        // Fades the filter name from fully opaque to invisible over 2000 ms; the listener shows
        // the label at the start and sets it GONE at the end, so it takes no layout space between
        // switches.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFilterNameTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFilterNameTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFilterNameTv.setText(filterName);
        mFilterNameTv.setAnimation(alphaAnimation);
        alphaAnimation.setDuration(2000);
        alphaAnimation.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 means a track was picked: a local "path" is preferred over a network
        // "url", the musicId is kept for the use-count update, and loading stays visible until the
        // decoder reports Complete. Result code 3 clears all music.
        if (requestCode == CHOOSE_MUSIC && resultCode == 2) {//结果码: 2代表选择音乐的界面, 3 点击空按钮
            if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                changeAudioEffect(data.getStringExtra("path"));
            } else {
                changeAudioEffect(data.getStringExtra("url"));
            }
            mMusicId = data.getStringExtra("musicId");
            showLoading("音乐合成中,请稍后...");
        } else if (requestCode == CHOOSE_MUSIC && resultCode == 3) {
            changeAudioEffect(null);
            mMusicId = null;
        } else if (requestCode == CHOOSE_COVER && resultCode == RESULT_OK) {
            String coverImageKey = data.getStringExtra("cover_image_key");
            mEditorController.setCoverImageKey(coverImageKey);
        }
    }

    /**
     * 初始化视频编辑器控制器
     */
    private void initEditorController() {

        // The source video keeps its own audio, and picture effects are placed on the input
        // video's timeline.
        mDefaultOptions = TuSdkMovieEditor.TuSdkMovieEditorOptions.defaultOptions();
        mDefaultOptions
                .setVideoDataSource(new TuSdkMediaDataSource(mVideoPath))
                .setIncludeAudioInVideo(true)
                .setClearAudioDecodeCacheInfoOnDestory(false)
                .setPictureEffectReferTimelineType(TuSdkMovieEditor.TuSdkMovieEditorOptions.TuSdkMediaPictureEffectReferTimelineType.TuSdkMediaEffectReferInputTimelineType);


        // Without a preset music path the first-frame pause is switched off so preview can run at
        // once; otherwise the value from defaultOptions is kept.
        if (TextUtils.isEmpty(mMusicPath)) {
            mDefaultOptions.enableFirstFramePause = false;
        }

        mEditorController = new VblogMovieEditorController(this, mVideoPath, mVideoContent, mDefaultOptions, mVideoResolutions, mFrom, mStartMode);
        // Hides the volume panel whenever the controller reports a tap on its filter view, so the
        // two panels do not overlap.
        mEditorController.setClickView(new VblogMovieEditorController.ClickView() {
            @Override
            public void clickFilterView() {
                getVolumeConfigView().setVisibility(View.GONE);
            }
        });
    }

    public ViewGroup getHeaderView() {
        return mHeaderView;
    }

    public ViewGroup getBottomView() {
        return mBottomView;
    }


    public StickerView getStickerView() {
        return mStickerView;
    }

    public RelativeLayout getMagicContent() {
        return mMagicContent;
    }

    @Override
    public void showLoading() {
        // Routes the contract's no-argument call to the base class's loading hint with an empty
        // message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successMusicType(MusicTypeListBean result) {

    }

    @Override
    public void successMusicTypeList(ArrayList<MusicBean> musicBeans) {

    }

    @Override
    public void failedMusicType(String msg) {

    }

    @Override
    public void failedMusicTypeList(String msg) {

    }

    @Override
    public void success(Object result) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEditorController != null) {
            mEditorController.onPause();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes a paused preview when returning to the screen; onPause has already forwarded the
        // pause to the controller.
        if (getEditorMovie() != null) {
            if (getEditorPlayer().isPause()) {
                getEditorPlayer().startPreview();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditorController != null) {
            mEditorController.onDestroy();
        }
        if (mEditorController != null) {
            // After the controller is destroyed, every thumbnail bitmap it still lists is recycled
            // and the list emptied, so no recycled bitmap stays reachable through it.
            for (Bitmap bitmap : mEditorController.getThumbBitmapList()) {
                BitmapHelper.recycled(bitmap);
            }
            mEditorController.getThumbBitmapList().clear();
        }
    }

    @Override
    public void onBackPressed() {
        showBackHint();
    }

    public void setComplete(boolean complete) {
        mComplete = complete;
    }

    /**
     * While saving (mComplete true) only a toast is shown. Otherwise the dialog's button 0 merely
     * dismisses it, and the other button removes the non-local video from the media store and
     * finishes with result code 3.
     */
    private void showBackHint() {
        if (!mComplete) {
            PeafDialog dialog = new PeafDialog();
            dialog.setMessage("返回上一步会丢失当前效果,是否返回?");
            dialog.setButtons(new String[]{"确定", "取消"});
            dialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int index) {
                    if (index == 0) {
                        dialog.dismiss();
                    } else {
                        if (!"choseLocalVideo".equals(mFrom)) CommonUtils.DeleteVideoUpdateMedia(VblogMovieEditorActivity.this,mVideoPath);
                        Intent intent = new Intent();
                        setResult(3, intent);
                        finish();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "MovieEditorActivity");
        } else {
            ToastUtils.showStringToast("视频处理中请勿操作");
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
                    // mComplete is set before saveVideo so a second tap cannot start another save;
                    // mMusicId is null unless a track came back from the music chooser.
                    if (!mComplete) {
                        mComplete = true;
                        mPresenter.updateUseCount(mMusicId);
                        mEditorController.saveVideo();
                    }
                    break;
                case R.id.lsq_play_btn:
                    // The play button only resumes a paused preview; startPreview then hides the
                    // button.
                    if (getEditorPlayer().isPause()) {
                        startPreview();
                    }
                    break;
                default:
                    // Do nothing
                    break;
            }
        }
    };

    /**
     * 开始预览
     */
    private void startPreview() {
        // Unlike startPreView, this also hides the controller's play button and does not check for
        // a null movie editor.
        getEditorPlayer().startPreview();
        mEditorController.getPlayBtn().setVisibility(View.GONE);
    }


    protected TuSdkMovieEditor getEditorMovie() {
        // These accessors all go through mEditorController, so they require initEditorController
        // to have run first.
        return mEditorController.getMovieEditor();
    }

    /**
     * 获取音乐混响器
     */
    protected TuSdkEditorAudioMixer getEditorMixer() {
        return mEditorController.getMovieEditor().getEditorMixer();
    }

    /**
     * 获取编辑器播放
     */
    protected TuSdkEditorPlayer getEditorPlayer() {
        return mEditorController.getMovieEditor().getEditorPlayer();
    }

    /**
     * 初始化音乐设置
     */
    public void initMusicFunction() {
        // Registers the decoder listener before any music is added, so the first decode's state
        // changes are caught, and builds the hidden volume panel.
        getEditorMixer().addTaskStateListener(mAudioDecoderTask);
        getVolumeConfigView();
    }

    /**
     * @desc : 添加第一个赠予的音乐路径
     */
    public void addPreViewMusic() {
        // Does nothing when no preset music path was passed.
        if (!TextUtils.isEmpty(mMusicPath)) {
            changeAudioEffectFirst();
        }
    }

    /**
     * 音乐操作
     */
    public void initMusicFunction2() {
        // Starts preview at once and re-enables the play button, which acts as a resume button
        // from then on.
        getEditorPlayer().addProgressListener(mPlayProgress);
        startPreview();
        mEditorController.getPlayBtn().setClickable(true);//重新开启点击事件响应
        mEditorController.getPlayBtn().setOnClickListener(mOnClickListener);
        // If the controller already holds a music effect, it becomes the current effect and the
        // volume panel is shown.
        if (mEditorController.getMusicEffectData() != null) {
            mSelectEffectData = mEditorController.getMusicEffectData();
            mVolumeConfigView.showView(true);
        }
        //设置音量
        mMasterVolume = mEditorController.getMasterVolume();
        // The dubbing volume starts from mMementoOtherVolume (0.5), while the original volume
        // comes from the controller; both are pushed to the sliders by index.
        mOtherVolume = mMementoOtherVolume;
        setSeekBarProgress(BASE_AUDIO_INDEX, mMasterVolume);
        setSeekBarProgress(COSTOM_AUDIO_INDEX, mOtherVolume);
    }

    private void setSeekBarProgress(int position, float value) {
        ((ConfigViewSeekBar) mVolumeConfigView.getSeekBarList().get(position)).setProgress(value);
    }


    /**
     * 加载背景音乐完成
     * <p>
     * 如果UI发生改变，需要在主线程处理
     * Loade Background Music Completed
     */
    private TuSDKAudioDecoderTaskManager.TuSDKAudioDecoderTaskStateListener mAudioDecoderTask = new TuSDKAudioDecoderTaskManager.TuSDKAudioDecoderTaskStateListener() {
        @Override
        public void onStateChanged(TuSDKAudioDecoderTaskManager.State state) {
            // On completion preview is paused if needed, rewound to 0 and restarted so the new
            // music and the video start together; the remembered volumes are re-applied to the
            // sliders.
            if (state == TuSDKAudioDecoderTaskManager.State.Complete) {
                hideLoading();
                // 如果UI发生改变，需要在主线程处理
                if (!getEditorPlayer().isPause())
                    getEditorPlayer().pausePreview();
                getEditorPlayer().seekOutputTimeUs(0);
                startPreview();
                setSeekBarProgress(BASE_AUDIO_INDEX, mMasterVolume);
                setSeekBarProgress(COSTOM_AUDIO_INDEX, mOtherVolume);
                mVolumeConfigView.showView(true);
                // Only after decoding succeeds does the current effect become the controller's
                // music effect, and any MV effect is cleared at the same time.
                mEditorController.setMusicEffectData((TuSdkMediaAudioEffectData) mSelectEffectData);
                mEditorController.setMVEffectData(null);
            } else if (state == TuSDKAudioDecoderTaskManager.State.Decoding) {
                // While a track is decoding, preview is kept paused.
                if (!getEditorPlayer().isPause())
                    getEditorPlayer().pausePreview();
            }
        }
    };

    /**
     * 基础音轨序列
     */
    private static final int BASE_AUDIO_INDEX = 0;
    /**
     * 自定义音轨序列
     */
    private static final int COSTOM_AUDIO_INDEX = 1;

    private CompoundConfigView mVolumeConfigView;

    /**
     * 获取音量设置控件
     */
    public CompoundConfigView getVolumeConfigView() {
        if (mVolumeConfigView == null) {
            // Built once and reused. The view is found through the controller's activity, so the
            // controller must exist; arguments are appended in the order original then dubbing,
            // which fixes BASE_AUDIO_INDEX and COSTOM_AUDIO_INDEX.
            mVolumeConfigView = mEditorController.getActivity().findViewById(R.id.lsq_voice_volume_config_view);
            mVolumeConfigView.setDelegate(mSeekBarChangeDelegateLisntener);
            ConfigViewParams configViewParams = new ConfigViewParams();
            configViewParams.appendFloatArg(TuSdkContext.getString("origin"), mMasterVolume);
            configViewParams.appendFloatArg(TuSdkContext.getString("dubbing"), mOtherVolume);
            mVolumeConfigView.setCompoundConfigView(configViewParams);
            // The panel starts hidden; it is shown once music is restored or decoded.
            mVolumeConfigView.showView(false);
        }
        return mVolumeConfigView;
    }

    /**
     * 进度进度事件
     */
    private TuSdkEditorPlayer.TuSdkProgressListener mPlayProgress = new TuSdkEditorPlayer.TuSdkProgressListener() {

        @Override
        public void onProgress(long currentTimeUs, long timeUs, float progress) {
            // A progress of 1 marks the end of the output; a paused player is restarted, so
            // preview loops.
            if (progress >= 1 && getEditorMovie() != null) {
                if (getEditorPlayer().isPause()) {
                    getEditorPlayer().startPreview();
                }
            }
        }

        @Override
        public void onStateChanged(int state) {

        }
    };

    /**
     * Initial dubbing volume, 0.5 of full scale.
     */
    protected float mMementoOtherVolume = 0.5f;
    protected int mSelectIndex = 0;
    /**
     * The effect most recently added through this screen; switchFilter clears it again after
     * moving it into mMementoEffectData.
     */
    protected TuSdkMediaEffectData mSelectEffectData;

    /**
     * 切换音乐特效
     *
     * @param titleName 音乐路径或网络地址
     */
    protected void changeAudioEffect(String titleName) {
        // 清楚所有音效 或者 添加一个新的音效
        if (TextUtils.isEmpty(titleName)) {
            // An empty name removes both sticker and audio effects, empties the mixer and hides
            // the volume panel.
            getEditorMovie().getEditorEffector().removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdKMediaEffectDataTypeSticker);
            getEditorMovie().getEditorEffector().removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeAudio);
            getEditorMixer().clearAllAudioData();
            mSelectEffectData = null;
            mVolumeConfigView.showView(false);
        } else {
            // 显示调节界面
            getVolumeConfigView().setVisibility(View.VISIBLE);
            // Any value beginning with "http", including "https", is treated as a network address;
            // everything else is taken as a local file path.
            if (titleName.startsWith("http")) {
                applyAudioEffect(Uri.parse(titleName));
            } else {
                applyAudioEffect(Uri.fromFile(new File(titleName)));
            }

        }
    }

    /**
     * @desc : 以传入的音乐路径添加循环播放的背景音乐
     */
    public void changeAudioEffectFirst() {
        // Unlike applyAudioEffect, the preset track gets a range from 0 to Long.MAX_VALUE, so it
        // covers the whole output whatever its length, and it is handed to the controller right
        // away instead of waiting for the decoder callback.
        TuSdkMediaAudioEffectData audioEffectData = new TuSdkMediaAudioEffectData(
                new TuSdkMediaDataSource(this, Uri.fromFile(new File(mMusicPath))));
        audioEffectData.setAtTimeRange(TuSdkTimeRange.makeTimeUsRange(0, Long.MAX_VALUE));
        audioEffectData.getAudioEntry().setLooping(true);
        getEditorMovie().getEditorEffector().addMediaEffectData(audioEffectData);
        mSelectEffectData = audioEffectData;
        mEditorController.setMusicEffectData((TuSdkMediaAudioEffectData) mSelectEffectData);
    }

    /**
     * 添加一个音乐贴纸时
     * Add A Stick Audio
     *
     * @param uri 音乐地址
     */
    private void applyAudioEffect(Uri uri) {
        if (uri == null) return;
        // 创建音频特效数据
        // 数据源支持本地音乐和网络音乐地址
        TuSdkMediaAudioEffectData audioEffectData = new TuSdkMediaAudioEffectData(
                new TuSdkMediaDataSource(this, uri));
        audioEffectData.getAudioEntry().setLooping(true);
        // The range spans the current output length, e.g. a 15-second output gives 0 to 15,000,000
        // µs; looping fills that range when the track is shorter.
        audioEffectData.setAtTimeRange(TuSdkTimeRange.makeTimeUsRange(0, getEditorPlayer().getOutputTotalTimeUS()));
        // 添加数据到特效列表
        // Add data to effect list
        getEditorMovie().getEditorEffector().addMediaEffectData(audioEffectData);

        mSelectEffectData = audioEffectData;
    }

    protected TuSdkMediaEffectData mMementoEffectData;
    protected int mMementoEffectIndex;

    /**
     * 切换滤镜
     *
     * @param selectedCode 滤镜代码
     */
    protected void switchFilter(String selectedCode) {
        // Starts preview first (when a movie editor exists), then adds the filter effect and moves
        // it into the memento fields.
        startPreView();
        TuSdkMediaFilterEffectData selectedFilterData = new TuSdkMediaFilterEffectData(selectedCode);
        switchFilter(selectedFilterData);
        saveSelectEffect();
    }

    private void saveSelectEffect() {
        // Copies the current effect and index into the memento fields, then clears
        // mSelectEffectData so the next selection starts empty.
        if (this.mSelectEffectData != null) {
            mMementoEffectData = this.mSelectEffectData;
        } else {
            mMementoEffectData = null;
        }
        mMementoEffectIndex = this.mSelectIndex;
        this.mSelectEffectData = null;
    }


    /**
     * 开始预览
     */
    protected void startPreView() {
        // Does nothing when the controller has no movie editor, and unlike startPreview it leaves
        // the play button alone.
        if (getEditorMovie() == null) return;

        getEditorPlayer().startPreview();
    }

    /**
     * 切换滤镜效果
     * Switch Filter
     *
     * @param selectedFilterData 滤镜效果数据
     */
    private void switchFilter(TuSdkMediaFilterEffectData selectedFilterData) {
        // The new filter is added through the effector and becomes the current effect until
        // saveSelectEffect moves it.
        mSelectEffectData = selectedFilterData;
        getEditorMovie().getEditorEffector().addMediaEffectData(selectedFilterData);
    }

    public void setFilterSelectPostionFromFilterComponent(int position) {
        // Only shows the filter title, with the same rules as the pager: empty at position 0,
        // otherwise the name looked up for that filter code; the filter itself is not applied
        // here, and position must be within mListFilter.
        if (position == 0) showHitTitle("");
        else showHitTitle(TuSdkContext.getString("lsq_filter_" + mListFilter.get(position).toLowerCase()));

    }

    private ConfigViewSeekBar.ConfigSeekbarDelegate mSeekBarChangeDelegateLisntener = new ConfigViewSeekBar.ConfigSeekbarDelegate() {
        @Override
        public void onSeekbarDataChanged(ConfigViewSeekBar seekbar, ConfigViewParams.ConfigViewArg arg) {
            // 设置音量参数
            if (arg.getKey().equals("origin")) {
                getEditorMixer().setMasterAudioTrack(arg.getPercentValue());
                mMasterVolume = arg.getPercentValue();
            } else if (arg.getKey().equals("dubbing")) {
                getEditorMixer().setSecondAudioTrack(arg.getPercentValue());
                mOtherVolume = arg.getPercentValue();
            }
        }
    };

}
