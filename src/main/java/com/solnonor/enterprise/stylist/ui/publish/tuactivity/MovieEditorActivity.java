/*
 * Runs a full-screen video editing screen on the TuSDK movie editor. It reads the video, an
 * optional music path and the source flags from the launching intent, then builds a
 * MovieEditorController. Filter paging, background music and two volume sliders all act on that
 * controller's editor, player and mixer. Swiping the pager adds a filter effect and briefly shows
 * its name. Music chosen elsewhere comes back through onActivityResult as a looping audio effect,
 * and the mixer's decode listener pauses and restarts preview around decoding. Next, guarded by
 * mComplete, reports music use and asks the controller to save; setWater builds a second,
 * watermarking controller.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.Intent;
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
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.sensitivity.MoreSensitivityViewPager;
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
import org.lasque.tusdk.video.editor.TuSdkMediaAudioEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaFilterEffectData;
import org.lasque.tusdk.video.editor.TuSdkTimeRange;

public class MovieEditorActivity extends BaseActivity implements MusicContract.View {

    /**
     * Every getEditor* helper reads through this field, so it must be assigned before
     * initMusicFunction runs; setWater replaces it with a new controller.
     */
    private MovieEditorController mEditorController;
    private FrameLayout mBottomView;
    /**
     * Render surface handed to both controllers this activity builds.
     */
    private VideoContent mVideoContent;
    private MoreSensitivityViewPager mChangeFilterRecy;
    private TextView mFilterNameTv;
    /**
     * Source video from the BeautyPublishBean; it is removed from the media library on leaving or
     * watermarking unless mFrom is "choseLocalVideo".
     */
    private String mVideoPath;
    private String mVideoResolutions;
    /**
     * Filter codes indexed by pager position; position 0 is treated as the original image and
     * shows no title.
     */
    private List<String> mListFilter;
    private String mFrom;
    private String mStartMode;
    /**
     * A non-empty value shows the loading dialog at start and keeps the preview's first-frame
     * pause enabled.
     */
    private String mMusicPath;
    /**
     * Set on the first Next tap so repeated taps and the back dialog are blocked while saving;
     * only setComplete clears it.
     */
    private boolean mComplete;
    private MusicChosePresenter mPresenter;

    /**
     * Snapshot of the last selected effect, taken by saveSelectEffect after every filter switch.
     */
    protected TuSdkMediaEffectData mMementoEffectData;
    protected int mMementoEffectIndex;
    /**
     * Most recently added effect, either audio or filter; saveSelectEffect resets it to null.
     */
    protected TuSdkMediaEffectData mSelectEffectData;

    //音乐解码的监听
    private TuSDKAudioDecoderTaskManager.TuSDKAudioDecoderTaskStateListener mAudioDecoderTask = new TuSDKAudioDecoderTaskManager.TuSDKAudioDecoderTaskStateListener() {
        @Override
        public void onStateChanged(TuSDKAudioDecoderTaskManager.State state) {
            // When decoding finishes, the loading dialog closes and playback is paused, rewound to
            // 0 and restarted, so the mixed music is heard from the start.
            if (state == TuSDKAudioDecoderTaskManager.State.Complete) {
                hideLoading();
                if (!(getEditorPlayer().isPause())) {
                    getEditorPlayer().pausePreview();
                }
                getEditorPlayer().seekOutputTimeUs(0l);
                startPreview();
            } else if (state == TuSDKAudioDecoderTaskManager.State.Decoding) {
                if (!(getEditorPlayer().isPause())) {
                    getEditorPlayer().pausePreview();
                }
            }
        }
    };
    /**
     * Filled only from the music picker result and sent to updateUseCount on Next; it stays null
     * if no music was picked here.
     */
    private String mMusicId;
    /**
     * Volumes as 0..1 percentages mirrored from the sliders and reapplied each time new music is
     * added.
     */
    private float mOtherVolume;
    private float mMasterVolume;
    private CompoundConfigView mVolumeConfigView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up in initView and getVolumeConfigView.
        setContentView(R.layout.activity_movie_editor_full_screen);
        initView();

        initPresenter();

    }

    private void initPresenter() {
        mPresenter = new MusicChosePresenter(this, this);
    }

    private void initView() {
        // The "data" extra is cast to BeautyPublishBean and used right away, so it must be
        // present.
        BeautyPublishBean beautyPublishBean = (BeautyPublishBean) getIntent().getSerializableExtra("data");
        mMusicPath = getIntent().getStringExtra("path");
        mFrom = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(mMusicPath)) {
            // The dialog is closed by mAudioDecoderTask when decoding reaches Complete.
            showLoading("音乐合成中,请稍后...");
        }
        mStartMode = getIntent().getStringExtra("start_mode");
        mVideoPath = beautyPublishBean.getVideoPath();
        mVideoResolutions = beautyPublishBean.getVideoResolution();

        mBottomView = (FrameLayout) findViewById(R.id.lsq_editor_bottom);
        mVideoContent = (VideoContent) findViewById(R.id.lsq_editor_content);

        mChangeFilterRecy = (MoreSensitivityViewPager) findViewById(R.id.change_filter_recy);
        mFilterNameTv = (TextView) findViewById(R.id.filter_name_tv);

        //初始化控制器
        initEditorController();
        //初始化滤镜
        initViewPagerFilter();
        //初始化音乐解码监听和音量视图
        initMusicFunction();

        // Must run after initEditorController and initMusicFunction, because it starts the player
        // and sets positions on the slider view that initMusicFunction creates.
        initMusicFunction2();

        initHeadView();
    }

    private void initHeadView() {
        ImageView lsqBack = (ImageView) findViewById(R.id.lsq_back);
        TextView lsqNext = (TextView) findViewById(R.id.lsq_next);
        lsqBack.setOnClickListener(mOnClickListener);
        lsqNext.setOnClickListener(mOnClickListener);
    }

    /**
     * Builds a fresh editor on the given path, with a watermark bitmap at the top right and output
     * to a cache file named by the current millisecond time. It then replaces mEditorController
     * and starts saveVideoWater right away.
     */
    public void setWater(String path) {
        // The source video is deleted before the new editor is built, so only the passed path is
        // read from here on.
        if (!"choseLocalVideo".equals(mFrom)) {
            //删除原视频,更新媒体库
            CommonUtils.DeleteVideoUpdateMedia(this, mVideoPath);
        }
        showLoading();
        TuSdkMovieEditor.TuSdkMovieEditorOptions options = TuSdkMovieEditor.TuSdkMovieEditorOptions.defaultOptions();
        options.setVideoDataSource(new TuSdkMediaDataSource(path))
                .setIncludeAudioInVideo(true)
                .setClearAudioDecodeCacheInfoOnDestory(false)
                .setPictureEffectReferTimelineType(TuSdkMovieEditor.TuSdkMovieEditorOptions.TuSdkMediaPictureEffectReferTimelineType.TuSdkMediaEffectReferInputTimelineType)
                .setMovieOutputFilePath(new File(getCacheDir(), Long.toString(System.currentTimeMillis())))
                .setWaterImage(
                        WaterMarkUtils.getBitmap(getApplication()), TuSdkWaterMarkOption.WaterMarkPosition.TopRight, true);

        // Without music the first-frame pause is turned off, as in initEditorController.
        if (TextUtils.isEmpty(mMusicPath)) { //没有音乐就禁止掉预览时的首帧暂停
            options.enableFirstFramePause = false;
        }

        //初始化控制器
        mEditorController = new MovieEditorController(this, path, mVideoContent, options);
        // Saving begins as soon as the controller exists; how it finishes is handled inside the
        // controller.
        mEditorController.saveVideoWater();//最后合成视频
    }

    /**
     * 初始化滤镜切换的viewpager
     */
    private void initViewPagerFilter() {
        // The pager holds one blank full-size TextView per filter code; the pages only exist so
        // swipes can select filters.
        ArrayList<View> arrayList = new ArrayList<>();
        // Arrays.asList gives a fixed-size list backed by the constant array.
        mListFilter = Arrays.asList(ApiConstant.EDITORFILTERS);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mListFilter.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any page hands off to the controller's changeComponent.
                    mEditorController.changeComponent();
                }
            });
            arrayList.add(textView);
        }
        NoticeAdapter mPagerAdapter = new NoticeAdapter(arrayList);
        mChangeFilterRecy.setAdapter(mPagerAdapter);
        mChangeFilterRecy.addOnPageChangeListener(new MoreSensitivityViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is stored in the controller first, then the filter is applied and
                // its name flashed.
                mEditorController.setFilterSelectPosition(position);
                switchFilter(mListFilter.get(position));
                if (position == 0) {//原图
                    showHitTitle("");
                } else {
                    // The title key is built from the lowercased code; for example, code "Abc"
                    // looks up "lsq_filter_abc".
                    String string = TuSdkContext.getString("lsq_filter_" + mListFilter.get(position).toLowerCase());
                    showHitTitle(string);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fades the label from opaque to transparent over 2000 ms. It is made visible when the
     * animation starts and GONE when it ends, and each call restarts the fade with the new text.
     */
    private void showHitTitle(String title) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        mFilterNameTv.setText(title);
        // The animation is attached and its duration set before start, so the 2000 ms applies to
        // this run.
        mFilterNameTv.setAnimation(animation);
        animation.setDuration(2000);
        animation.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The music picker request: result 2 means a track was chosen and result 3 means
        // music was removed. Any other result is ignored, and data must be non-null for result 2.
        if (requestCode == MovieEditorController.REQUEST_CHOOSE_MUSIC) {
            if (resultCode == 2) {
                // A local path wins over the url; changeAudioEffect parses strings starting with
                // "http" as URIs and treats everything else as a file.
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    changeAudioEffect(data.getStringExtra("path"));
                } else {
                    changeAudioEffect(data.getStringExtra("url"));
                }
                mMusicId = data.getStringExtra("musicId");
                // The dialog is shown after the effect is added and is closed when the decode
                // listener reports Complete.
                showLoading("音乐合成中,请稍后...");
            } else if (resultCode == 3) { //删除音效
                // A null path takes the clearing branch, which removes audio and sticker effects.
                changeAudioEffect(null);
            }
        }
    }

    /**
     * Uses the same options as setWater but with no output path or watermark, and also passes
     * resolution, source and start mode to the controller.
     */
    private void initEditorController() {
        TuSdkMovieEditor.TuSdkMovieEditorOptions options = TuSdkMovieEditor.TuSdkMovieEditorOptions.defaultOptions();
        options.setVideoDataSource(new TuSdkMediaDataSource(mVideoPath))
                .setIncludeAudioInVideo(true)
                .setClearAudioDecodeCacheInfoOnDestory(false)
                .setPictureEffectReferTimelineType(TuSdkMovieEditor.TuSdkMovieEditorOptions.TuSdkMediaPictureEffectReferTimelineType.TuSdkMediaEffectReferInputTimelineType);

        if (TextUtils.isEmpty(mMusicPath)) { //没有音乐就禁止掉预览时的首帧暂停
            options.enableFirstFramePause = false;
        }

        //初始化控制器
        mEditorController = new MovieEditorController(this, mVideoPath, mVideoContent, options
                , mVideoResolutions, mFrom, mStartMode);

        // Opening the controller's filter view hides the volume sliders.
        mEditorController.setClickView(new MovieEditorController.ClickView() {
            @Override
            public void clickFilterView() {
                getVolumeConfigView().setVisibility(View.GONE);
            }
        });
    }

    public ViewGroup getBottomView() {
        return mBottomView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and destroy are forwarded only when a controller exists.
        if (mEditorController != null) {
            mEditorController.onPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Preview resumes only if the player was left paused; this still reads mEditorController,
        // which onCreate has already set.
        if (getEditorMovie() != null && getEditorPlayer().isPause()) {
            getEditorPlayer().startPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditorController != null) {
            mEditorController.onDestroy();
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
                    // A second tap after saving has started returns here without doing anything.
                    if (mComplete) {
                        return;
                    }
                    mComplete = true;
                    // Use count is reported with mMusicId, which may be null, before the save
                    // begins.
                    mPresenter.updateUseCount(mMusicId);
                    mEditorController.saveVideo();
                    break;
            }
        }
    };

    /**
     * Lets callers clear the guard so Next and the back dialog work again.
     */
    public void setComplete(boolean complete) {
        mComplete = complete;
    }

//===================================================================================
//            音乐相关
//===================================================================================
    protected float mMementoOtherVolume = 0.5f;
    /**
     * 播放结束后重新开始预览
     */
    private TuSdkEditorPlayer.TuSdkProgressListener mPlayProgress = new TuSdkEditorPlayer.TuSdkProgressListener() {
        @Override
        public void onProgress(long currentTimeUs, long totalTimeUs, float progress) {
            // A progress of 1 or more means the end was reached; restarting preview from there
            // makes playback loop.
            if (progress >= 1f) {
                if (getEditorMovie() == null) return;
                if (getEditorPlayer().isPause()) getEditorPlayer().startPreview();
            }
        }

        @Override
        public void onStateChanged(int state) {
        }
    };

    /**
     * 获取合成器实例
     *
     * @return TuSdkMovieEditor 合成器实例
     */
    protected TuSdkMovieEditor getEditorMovie() {
        // Each helper reads through the current controller, so after setWater they return the new
        // editor.
        return mEditorController.getMovieEditor();
    }

    /**
     * @return TuSdkEditorAudioMixer 音频编辑器混合器实例
     */
    protected TuSdkEditorAudioMixer getEditorMixer() {
        return mEditorController.getMovieEditor().getEditorMixer();
    }

    /**
     * 获取编辑播放器实例
     *
     * @return TuSdkEditorPlayer 编辑播放器实例
     */
    protected TuSdkEditorPlayer getEditorPlayer() {
        return mEditorController.getMovieEditor().getEditorPlayer();
    }

    //初始化音乐解码监听和音量seekbar
    public void initMusicFunction() {
        //监听音频解码任务状态
        getEditorMixer().addTaskStateListener(mAudioDecoderTask);
        //音量seekbar配置
        getVolumeConfigView();
    }

    //初始化播放进度监听和音量
    public void initMusicFunction2(){
        //播放进度监听
        getEditorPlayer().addProgressListener(mPlayProgress);
        //视频开始预览
        startPreview();
        // The video view is made non-clickable once preview starts.
        mEditorController.getVideoContentView().setClickable(false);

        //已加入音乐就显示音量视图
        if (mEditorController.getMusicEffectData() != null) {
            // If the controller already holds music, it becomes the selected effect and the
            // sliders are shown.
            mSelectEffectData = mEditorController.getMusicEffectData();
            mVolumeConfigView.showView(true);
        }

        //音量初始化
        mMasterVolume = mEditorController.getMasterVolume();
        // The dubbing volume starts at mMementoOtherVolume (0.5), while the original volume comes
        // from the controller.
        mOtherVolume = mMementoOtherVolume;

        // Index 0 is the original-audio slider and index 1 the dubbing slider, matching the order
        // of appendFloatArg in getVolumeConfigView.
        setSeekBarProgress(0, mMasterVolume);
        setSeekBarProgress(1, mOtherVolume);
    }

    private void startPreview() {
        // Unlike startPreView, this does not check whether the editor is null.
        getEditorPlayer().startPreview();
    }

//===================================================================================
//            音频效果
//===================================================================================
    private void setSeekBarProgress(int index, float value) {
        // The slider list is assumed to be in append order and to contain only ConfigViewSeekBar
        // items.
        ConfigViewSeekBar seekbar = (ConfigViewSeekBar) mVolumeConfigView.getSeekBarList().get(index);
        seekbar.setProgress(value);
    }

    /**
     * 配置音量的视图(seekbar)
     *
     * @return CompoundConfigView 可组合配置视图
     */
    public CompoundConfigView getVolumeConfigView() {
        // Created once, on first call, through the controller's activity, and hidden until music
        // is present. The first call comes from initMusicFunction, before the volumes are read, so
        // both start at 0 until initMusicFunction2 sets real positions.
        if (mVolumeConfigView == null) {
            mVolumeConfigView = (CompoundConfigView) mEditorController.getActivity().findViewById(R.id.lsq_voice_volume_config_view);
            mVolumeConfigView.setDelegate(mSeekBarChangeDelegateLisntener);
            ConfigViewParams params = new ConfigViewParams();
            params.appendFloatArg(TuSdkContext.getString("origin"), mMasterVolume);
            params.appendFloatArg(TuSdkContext.getString("dubbing"), mOtherVolume);
            mVolumeConfigView.setCompoundConfigView(params);
            mVolumeConfigView.showView(false);
        }
        return mVolumeConfigView;
    }

    /**
     * 更改音频效果
     *
     * @param musicPath 音频路径或Url
     */
    protected void changeAudioEffect(String musicPath) {
        // An empty or null path removes sticker and audio effects, clears all mixer audio, drops
        // the selection and hides the sliders.
        if (TextUtils.isEmpty(musicPath)) {
            // 清除已有音效
            getEditorMovie().getEditorEffector().removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdKMediaEffectDataTypeSticker);
            getEditorMovie().getEditorEffector().removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeAudio);
            // 清除音轨数据
            getEditorMixer().clearAllAudioData();
            mSelectEffectData = null;
            mVolumeConfigView.showView(false);
        } else {//加上音乐
            getVolumeConfigView().setVisibility(View.VISIBLE);
            // The prefix check also matches strings starting with "https".
            if (musicPath.startsWith("http")) { // 读取URL音频
                applyAudioEffect(Uri.parse(musicPath));
            } else {
                applyAudioEffect(Uri.fromFile(new File(musicPath)));
            }
            // The remembered volumes are pushed back to the sliders so a new track keeps the
            // previous levels.
            setSeekBarProgress(0, mMasterVolume);
            setSeekBarProgress(1, mOtherVolume);
            mVolumeConfigView.showView(true);
        }
        // In both branches a paused player is restarted so the change is heard.
        if (getEditorMovie() != null && getEditorPlayer().isPause()) getEditorPlayer().startPreview();
    }

    private void applyAudioEffect(Uri audioUrl) {
        if (audioUrl == null) return;
        TuSdkMediaAudioEffectData audioEffectData = new TuSdkMediaAudioEffectData(new TuSdkMediaDataSource(this, audioUrl));
        // Looping over 0 to the output length lets a short track repeat across the whole video;
        // for a 30 s output the range is 0 to 30,000,000 µs.
        audioEffectData.getAudioEntry().setLooping(true);
        audioEffectData.setAtTimeRange(TuSdkTimeRange.makeTimeUsRange(0, getEditorPlayer().getOutputTotalTimeUS()));

        // The new audio effect is added, not swapped in, and then becomes the selection.
        getEditorMovie().getEditorEffector().addMediaEffectData(audioEffectData);
        mSelectEffectData = audioEffectData;
    }

    /**
     * -------------------滤镜-----------
     */

    protected void switchFilter(String code) {
        // Starts preview, adds a new filter effect for the code, then snapshots it with
        // saveSelectEffect.
        startPreView();
        // new filter
        switchFilter(new TuSdkMediaFilterEffectData(code));
        saveSelectEffect();
    }

    private void saveSelectEffect() {
        // The memento takes the current selection or null, together with mSelectIndex, and the
        // selection is then cleared.
        if (mSelectEffectData != null) mMementoEffectData = mSelectEffectData;
        else mMementoEffectData = null;
        mMementoEffectIndex = mSelectIndex;
        mSelectEffectData = null;
    }

    protected int mSelectIndex = 0;

    protected void startPreView() {
        if (getEditorMovie() == null) return;
        getEditorPlayer().startPreview();
    }

    private void switchFilter(TuSdkMediaFilterEffectData mediaFilterEffectData) {
        // Each switch adds a new filter effect object; the selection is set before it is added.
        mSelectEffectData = mediaFilterEffectData;
        getEditorMovie().getEditorEffector().addMediaEffectData(mediaFilterEffectData);
    }


    private ConfigViewSeekBar.ConfigSeekbarDelegate mSeekBarChangeDelegateLisntener = new ConfigViewSeekBar.ConfigSeekbarDelegate() {
        @Override
        public void onSeekbarDataChanged(ConfigViewSeekBar seekBar, ConfigViewParams.ConfigViewArg data) {
            // Sliders are matched by the "origin" and "dubbing" keys. The percent value goes to
            // the mixer's master or second track and is remembered for later music changes.
            if (data.getKey().equals("origin")) { // 调整原音频
                getEditorMixer().setMasterAudioTrack(data.getPercentValue());
                mMasterVolume = data.getPercentValue();
            } else if (data.getKey().equals("dubbing")) { // 调整音效音频
                getEditorMixer().setSecondAudioTrack(data.getPercentValue());
                mOtherVolume = data.getPercentValue();
            }
        }
    };

    /**
     * Flashes the filter name for a position without switching the filter; the position must index
     * mListFilter, and 0 shows an empty title.
     */
    public void setFilterSelectPostionFromFilterComponent(int position) {
        if (position == 0) {//原图
            showHitTitle("");
        } else {
            String string = TuSdkContext.getString("lsq_filter_" + mListFilter.get(position).toLowerCase());
            showHitTitle(string);
        }
    }


    @Override
    public void showLoading() {
        // The contract's no-argument loading call is routed to showLoading with an empty message.
        showLoading("");
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void successMusicType(MusicTypeListBean musicTypeListBean) {

    }

    @Override
    public void successMusicTypeList(ArrayList<MusicBean> musicBeens) {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void failedMusicType(String message) {

    }

    @Override
    public void failedMusicTypeList(String message) {

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the back button.
        showBackHint();
    }

    private void showBackHint() {
        // While saving is in progress, a toast is shown instead of the dialog.
        if (!mComplete) {
            final PeafDialog peafDialog = new PeafDialog();
            peafDialog.setMessage("返回上一步会丢失当前效果,是否返回?");
            peafDialog.setButtons(new String[]{"确定", "取消"});
            peafDialog.setCallBack(new PeafDialog.CallBack() {

                @Override
                public void doNext(int buttonIndex) {
                    // Button index 0 only closes the dialog. Any other index deletes the source
                    // video (unless it was chosen locally) and finishes with result code 3.
                    if (buttonIndex == 0) {
                        peafDialog.dismiss();
                    } else {
                        if (!"choseLocalVideo".equals(mFrom)) {
                            //删除原视频,更新媒体库
                            CommonUtils.DeleteVideoUpdateMedia(MovieEditorActivity.this, mVideoPath);
                        }
                        Intent intent = new Intent();
                        setResult(3, intent);
                        finish();
                    }
                }
            });
            peafDialog.show(getSupportFragmentManager(), "MovieEditorActivity");
        } else {
            ToastUtils.showStringToast("视频处理中请勿操作");
        }
    }

    /**
     * 有传入的音乐路径时加入预览音乐
     */
    public void addPreViewMusic() {
        // Music is added only when the launching intent supplied a path.
        if (!TextUtils.isEmpty(mMusicPath)) {
            changeAudioEffectFirst();
        }
    }

    public void changeAudioEffectFirst() {
        // mMusicPath is read as a local file path, never as a URL.
        TuSdkMediaAudioEffectData audioEffectData = new TuSdkMediaAudioEffectData(new TuSdkMediaDataSource(this, Uri.fromFile(new File(mMusicPath))));
        // The range runs to Long.MAX_VALUE, not the player's total time, so it covers the whole
        // timeline whatever its length; unlike changeAudioEffect, the sliders are not touched.
        audioEffectData.setAtTimeRange(TuSdkTimeRange.makeTimeUsRange(0, Long.MAX_VALUE));
        audioEffectData.getAudioEntry().setLooping(true);
        getEditorMovie().getEditorEffector().addMediaEffectData(audioEffectData);
        mSelectEffectData = audioEffectData;
    }
}
