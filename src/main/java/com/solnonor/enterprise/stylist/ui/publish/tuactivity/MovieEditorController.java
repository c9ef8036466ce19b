/*
 * Wraps a TuSDK movie editor bound to the page's preview view. Each constructor loads the video
 * and registers one saver listener, and the mWaterMark flag picks which of two roles the instance
 * plays. An editing instance adds the music button, queues preset music and passes its save result
 * to the page's setWater; a watermark instance saves again, publishes the result and closes the
 * page. The page is held only through a weak reference, and the helper methods cast it to
 * MovieEditorActivity, so it must be of that type unless a subclass overrides them. The page must
 * forward onPause and onDestroy, and the editor is not usable after onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicChoseActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.VideoContent;

import org.lasque.tusdk.core.common.TuSDKMediaUtils;
import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.seles.sources.TuSdkEditorSaver;
import org.lasque.tusdk.core.seles.sources.TuSdkMovieEditor;
import org.lasque.tusdk.core.seles.sources.TuSdkMovieEditorImpl;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.video.editor.TuSdkMediaAudioEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 视频编辑控制器: 在预览区上建 TuSDK 视频编辑器并载入视频, 底部栏放选音乐按钮.
 * 保存分两步: saveVideo 合成编辑后的视频, 完成后交给页面的 setWater 用新的控制器加水印(saveVideoWater),
 * 加水印完成后带着视频去发布页; 任一步失败则提示并允许重试.
 */
public class MovieEditorController {
    private static final String TAG = "MovieEditorController";
    /**
     * 选音乐的请求码, 页面的 onActivityResult 按它处理选中的音乐
     */
    public static final int REQUEST_CHOOSE_MUSIC = 1;

    /**
     * Weak, so the controller does not keep a closed page alive; the save callbacks check for null
     * before touching it.
     */
    protected final WeakReference<BaseActivity> mWeakActivity;
    protected final TuSdkMovieEditor mMovieEditor;
    private final VideoContent mVideoContent;
    private final String mVideoPath;
    /**
     * Null for the watermark instance, in which case publish reads width and height from the saved
     * file instead.
     */
    private final String mVideoResolutions;
    /**
     * mFrom and mStartMode are only passed on to the publish page under the same extra names.
     */
    private final String mFrom;
    private final String mStartMode;
    /**
     * 加水印的控制器: 保存完成后去发布页
     */
    private final boolean mWaterMark;
    /**
     * Stored for the page to read back; this class applies no filter from it.
     */
    private int mFilterSelectPosition;
    private ClickView mClickView;

    public interface ClickView {
        void clickFilterView();
    }

    /**
     * 加水印用: 视频参数取自文件和页面的启动参数
     */
    public MovieEditorController(MovieEditorActivity activity, String path, VideoContent videoContent,
                                 TuSdkMovieEditor.TuSdkMovieEditorOptions options) {
        // Takes from and start_mode from the page's own intent, so they reach the publish page
        // unchanged; resolution is null and waterMark is true.
        this(activity, path, videoContent, options, null, activity.getIntent().getStringExtra("from"),
                activity.getIntent().getStringExtra("start_mode"), true);
    }

    public MovieEditorController(MovieEditorActivity activity, String path, VideoContent videoContent,
                                 TuSdkMovieEditor.TuSdkMovieEditorOptions options, String videoResolutions,
                                 String from, String startMode) {
        this(activity, path, videoContent, options, videoResolutions, from, startMode, false);
    }

    protected MovieEditorController(BaseActivity activity, String path, VideoContent videoContent,
                                    TuSdkMovieEditor.TuSdkMovieEditorOptions options, String videoResolutions,
                                    String from, String startMode, boolean waterMark) {
        this.mWeakActivity = new WeakReference<>(activity);
        this.mVideoContent = videoContent;
        this.mVideoPath = path;
        this.mVideoResolutions = videoResolutions;
        this.mFrom = from;
        this.mStartMode = startMode;
        this.mWaterMark = waterMark;
        // The saver listener is added before loadVideo and before any save, so it is in place for
        // every later save.
        mMovieEditor = new TuSdkMovieEditorImpl(activity, videoContent, options);
        mMovieEditor.getEditorSaver().addSaverProgressListener(mSaverListener);
        mMovieEditor.loadVideo();
        // A watermark instance builds no bottom bar and adds no preset music.
        if (!waterMark) {
            initBottomView();
            // If the editor is not yet loaded at this point, no preset music is queued here.
            if (mMovieEditor.isLoaded()) {
                // 页面在构造返回后才持有本控制器, 预置音乐稍后加入
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        addPreViewMusic();
                    }
                });
            }
        }
    }

    /**
     * Logs and still returns null once the page is gone. saveVideo and initBottomView use the
     * result without a check, so they need a live page.
     */
    public BaseActivity getActivity() {
        if (mWeakActivity.get() == null) {
            TLog.e("%s MovieEditorActivity is null !!!", TAG);
        }
        return mWeakActivity.get();
    }

    public TuSdkMovieEditor getMovieEditor() {
        return mMovieEditor;
    }

    public VideoContent getVideoContentView() {
        return mVideoContent;
    }

    public void setClickView(ClickView clickView) {
        this.mClickView = clickView;
    }

    public void setFilterSelectPosition(int position) {
        this.mFilterSelectPosition = position;
    }

    public int getFilterSelectPosition() {
        return mFilterSelectPosition;
    }

    /**
     * 点击滤镜页: 收起音量面板, 播放与暂停切换
     */
    public void changeComponent() {
        if (mClickView != null) mClickView.clickFilterView();
        if (mMovieEditor.getEditorPlayer().isPause()) {
            mMovieEditor.getEditorPlayer().startPreview();
        } else {
            mMovieEditor.getEditorPlayer().pausePreview();
        }
    }

    /**
     * 已加入的音乐特效, 没有时为 null
     */
    public TuSdkMediaAudioEffectData getMusicEffectData() {
        // Returns only the first audio effect; the cast relies on audio-type entries being
        // TuSdkMediaAudioEffectData.
        List<TuSdkMediaEffectData> audios = mMovieEditor.getEditorEffector()
                .mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeAudio);
        return audios.isEmpty() ? null : (TuSdkMediaAudioEffectData) audios.get(0);
    }

    public float getMasterVolume() {
        return mMovieEditor.getEditorMixer().getMasterAudioTrack();
    }

    protected void initBottomView() {
        ViewGroup bottomView = (ViewGroup) getActivity().findViewById(R.id.lsq_editor_bottom);
        // With attachToRoot true, inflate returns bottomView itself, so the button is looked up
        // within the whole container.
        View bar = LayoutInflater.from(getActivity()).inflate(R.layout.lsq_editor_bottom_bar, bottomView, true);
        bar.findViewById(R.id.lsq_editor_music_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MusicChoseActivity.class);
                intent.putExtra("path", mVideoPath);
                // The chosen music comes back through the page's onActivityResult under
                // REQUEST_CHOOSE_MUSIC.
                getActivity().startActivityForResult(intent, REQUEST_CHOOSE_MUSIC);
            }
        });
    }

    public void onPause() {
        // Pauses only while playing, so a second call has no effect.
        if (!mMovieEditor.getEditorPlayer().isPause()) mMovieEditor.getEditorPlayer().pausePreview();
    }

    public void onDestroy() {
        mMovieEditor.destroy();
    }

    /**
     * 合成编辑后的视频
     */
    public void saveVideo() {
        // The loading dialog stays up through both passes. The first completion does not hide it;
        // it is hidden by the watermark pass's completion or by an error in either pass.
        getActivity().showLoading(getActivity().getString(R.string.lsq_editor_saving));
        mMovieEditor.saveVideo();
    }

    /**
     * 合成加水印的视频
     */
    public void saveVideoWater() {
        // Shows no loading dialog and relies on the one saveVideo showed on the same page.
        mMovieEditor.saveVideo();
    }

    protected void addPreViewMusic() {
        ((MovieEditorActivity) getActivity()).addPreViewMusic();
    }

    protected void setWater(String path) {
        ((MovieEditorActivity) getActivity()).setWater(path);
    }

    protected void setComplete(boolean complete) {
        ((MovieEditorActivity) getActivity()).setComplete(complete);
    }

    /**
     * 加水印后的视频去发布页
     */
    protected void publish(String videoPath) {
        BaseActivity activity = getActivity();
        BeautyPublishBean bean = new BeautyPublishBean();
        bean.setType(1);
        bean.setVideoPath(videoPath);
        TuSDKVideoInfo info = TuSDKMediaUtils.getVideoInfo(videoPath);
        // Converts microseconds to milliseconds, e.g. 15,000,000 gives 15000.
        bean.setVideoDuration(info.durationTimeUs / 1000);
        // Example fallback: a 720 by 1280 file gives "720*1280".
        bean.setVideoResolution(mVideoResolutions != null ? mVideoResolutions : info.width + "*" + info.height);
        Intent intent = new Intent(activity, NormalPublishActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("from", mFrom);
        intent.putExtra("start_mode", mStartMode);
        activity.startActivity(intent);
        // Finishing the editor means Back from the publish page does not return here.
        activity.finish();
    }

    /**
     * Both roles use this listener; mWaterMark decides whether a finished save publishes or hands
     * the file on for watermarking.
     */
    private final TuSdkEditorSaver.TuSdkSaverProgressListener mSaverListener = new TuSdkEditorSaver.TuSdkSaverProgressListener() {
        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onCompleted(TuSDKVideoResult result) {
            if (getActivity() == null) return;
            String path = result.videoPath.getPath();
            if (mWaterMark) {
                getActivity().hideLoading();
                // Loading is hidden and the page reset before publish, because publish finishes
                // the page.
                setComplete(false);
                publish(path);
            } else {
                // Loading is left showing here, and the page carries on with the saved file.
                setWater(path);
            }
        }

        @Override
        public void onError(Exception e) {
            // Logged before the null check, so errors are recorded even after the page is gone.
            TLog.e(e);
            if (getActivity() == null) return;
            getActivity().hideLoading();
            ToastUtils.showStringToast(getActivity().getString(R.string.lsq_editor_save_failed));
            setComplete(false);
        }
    };
}
