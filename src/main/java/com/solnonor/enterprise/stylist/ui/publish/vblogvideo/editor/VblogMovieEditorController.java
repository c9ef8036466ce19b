/*
 * Editor controller for short videos that keeps the base MovieEditorController flow and adds a
 * cover button, its own music request code, a stored cover key and music effect, and a publish
 * step that opens NormalPublishActivity. Preview music, watermark and completion state are passed
 * on to the hosting VblogMovieEditorActivity, the only activity type the constructors accept.
 * Cover choice comes back through the activity, which must call setCoverImageKey before publish
 * runs, since publish reads the key as it stands.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.MovieEditorController;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicChoseActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.VideoContent;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.activity.VblogChooseCoverImageActivity;

import org.lasque.tusdk.core.common.TuSDKMediaUtils;
import org.lasque.tusdk.core.seles.sources.TuSdkMovieEditor;
import org.lasque.tusdk.video.editor.TuSdkMediaAudioEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.ArrayList;
import java.util.List;

/**
 * 微视频的编辑控制器: 同 MovieEditorController, 另有播放按钮、选封面(上传后得到封面 key)
 * 和音乐/MV 特效的记录; 发布时带上封面.
 */
public class VblogMovieEditorController extends MovieEditorController {
    private final List<Bitmap> mThumbBitmapList = new ArrayList<>();
    private final String mVideoPath;
    private TuSdkMediaAudioEffectData mMusicEffectData;
    private TuSdkMediaEffectData mMVEffectData;
    private String mCoverImageKey;

    /**
     * 加水印用
     */
    public VblogMovieEditorController(VblogMovieEditorActivity activity, String path, VideoContent videoContent,
                                      TuSdkMovieEditor.TuSdkMovieEditorOptions options) {
        // The watermark path: resolutions are left null, the source comes from the activity's from
        // extra, and the start mode is fixed to vblog_publish.
        this(activity, path, videoContent, options, null, activity.getIntent().getStringExtra("from"), "vblog_publish", true);
    }

    public VblogMovieEditorController(VblogMovieEditorActivity activity, String path, VideoContent videoContent,
                                      TuSdkMovieEditor.TuSdkMovieEditorOptions options, String videoResolutions,
                                      String from, String startMode) {
        // Same as the watermark path, but with caller-given values and no watermark.
        this(activity, path, videoContent, options, videoResolutions, from, startMode, false);
    }

    private VblogMovieEditorController(VblogMovieEditorActivity activity, String path, VideoContent videoContent,
                                       TuSdkMovieEditor.TuSdkMovieEditorOptions options, String videoResolutions,
                                       String from, String startMode, boolean waterMark) {
        super(activity, path, videoContent, options, videoResolutions, from, startMode, waterMark);
        // Kept here so the cover and music pages receive the same video path.
        this.mVideoPath = path;
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View cover = getActivity().findViewById(R.id.lsq_editor_cover_btn);
        cover.setVisibility(View.VISIBLE);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VblogChooseCoverImageActivity.class);
                intent.putExtra("path", mVideoPath);
                // The result returns to the activity under CHOOSE_COVER, not to this controller.
                getActivity().startActivityForResult(intent, VblogMovieEditorActivity.CHOOSE_COVER);
            }
        });
        // 选音乐用页面的请求码
        getActivity().findViewById(R.id.lsq_editor_music_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MusicChoseActivity.class);
                intent.putExtra("path", mVideoPath);
                // setOnClickListener replaces any listener the button already had, so a click here
                // always opens the music page under CHOOSE_MUSIC.
                getActivity().startActivityForResult(intent, VblogMovieEditorActivity.CHOOSE_MUSIC);
            }
        });
    }

    public ImageView getPlayBtn() {
        return (ImageView) getActivity().findViewById(R.id.lsq_play_btn);
    }

    /**
     * 选封面时取的视频缩略图, 页面销毁时回收
     */
    public List<Bitmap> getThumbBitmapList() {
        return mThumbBitmapList;
    }

    public void setCoverImageKey(String coverImageKey) {
        this.mCoverImageKey = coverImageKey;
    }

    @Override
    public TuSdkMediaAudioEffectData getMusicEffectData() {
        // A music effect set here takes precedence over the base controller's; until one is set,
        // the base value is returned.
        return mMusicEffectData != null ? mMusicEffectData : super.getMusicEffectData();
    }

    public void setMusicEffectData(TuSdkMediaAudioEffectData musicEffectData) {
        this.mMusicEffectData = musicEffectData;
    }

    public void setMVEffectData(TuSdkMediaEffectData mvEffectData) {
        this.mMVEffectData = mvEffectData;
    }

    /**
     * This hook and the two after it cast the activity to VblogMovieEditorActivity and hand the
     * call to it.
     */
    @Override
    protected void addPreViewMusic() {
        ((VblogMovieEditorActivity) getActivity()).addPreViewMusic();
    }

    @Override
    protected void setWater(String path) {
        ((VblogMovieEditorActivity) getActivity()).setWater(path);
    }

    @Override
    protected void setComplete(boolean complete) {
        ((VblogMovieEditorActivity) getActivity()).setComplete(complete);
    }

    @Override
    protected void publish(String videoPath) {
        BeautyPublishBean bean = new BeautyPublishBean();
        bean.setType(1);
        bean.setVideoPath(videoPath);
        // Duration is stored in milliseconds: 15,000,000 µs from the media info becomes 15000.
        bean.setVideoDuration(TuSDKMediaUtils.getVideoInfo(videoPath).durationTimeUs / 1000);
        // Null if setCoverImageKey was never called.
        bean.setVideoCoverImg(mCoverImageKey);
        Intent intent = new Intent(getActivity(), NormalPublishActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("from", "choseLocalVideo");
        intent.putExtra("start_mode", "vblog_publish");
        getActivity().startActivity(intent);
        // The editor closes once the publish page starts, so back does not return to it.
        getActivity().finish();
    }
}
