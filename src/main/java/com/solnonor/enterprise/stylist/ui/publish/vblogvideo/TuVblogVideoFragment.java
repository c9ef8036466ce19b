/*
 * Runs the video recording screen: it sets up a recorder camera, builds sticker tabs from a raw
 * JSON resource, offers to resume a saved image draft, and hands each finished clip to an editor
 * activity. onActivityCreated must create the camera and the sticker adapter before getRecordView,
 * because that method passes both to the record view. The record view then drives recording
 * through the delegate methods (start, pause, stop). The camera reports progress, state and
 * failure back through the callback methods, which forward them to the record view. Capture starts
 * in onResume, stops in onPause, and the camera is destroyed in onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.StickerGroupCategories;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.TabViewPagerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.fragment.StickerFragment;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.editor.VblogMovieEditorActivity;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.view.VblogRecordView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.media.codec.video.TuSdkVideoQuality;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ContextUtils;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderCameraSetting;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCamera;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoCameraImpl;
import org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoEncoderSetting;
import org.lasque.tusdk.core.utils.json.JsonHelper;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaStickerEffectData;

/**
 * Vblog 视频录制
 *
 */
public class TuVblogVideoFragment extends BaseFragment
        implements VblogRecordView.TuSDKMovieRecordDelegate, TuSdkRecorderVideoCamera.TuSdkRecorderVideoCameraCallback {

    /**
     * Set in onActivityCreated by casting the host activity, so this fragment must be hosted by
     * VblogVideoActivity or the cast throws ClassCastException.
     */
    private VblogVideoActivity mContext;
    /**
     * 相机组件
     */
    protected TuSdkRecorderVideoCameraImpl mVideoCamera;
    /**
     * Null until getRecordView first runs from onActivityCreated; it is then cached and reused by
     * the callbacks below.
     */
    protected VblogRecordView mRecordView;
    private View mRootView;
    /**
     * 贴纸适配器
     */
    private TabViewPagerAdapter mStickerPagerAdapter;
    /**
     * StickerGroupCategories
     * <p>
     * 贴纸分类
     */
    private List<StickerGroupCategories> mStickerGroupCategoriesList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root are not resolved
        // against the container.
        mRootView = inflater.inflate(R.layout.v_blog_fragment, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = (VblogVideoActivity) getActivity();
        // Order matters: initCamera creates mVideoCamera, and initSticker builds
        // mStickerPagerAdapter and the category list, and getRecordView hands all three to the
        // record view.
        initCamera();
        initSticker();
        getRecordView();
        checkDraft();
        // initCameraFirst switched the navigation-bar-hidden flag off; it is switched back on once
        // setup is done.
        TuSdk.messageHub().applyToViewWithNavigationBarHidden(true);

    }

    /**
     * 检查本地是否有草稿箱记录
     */
    private void checkDraft() {
        // A null bean means no draft is stored, and nothing else happens.
        final VideoPublishBean beanByFastJson = SPUtils.getBeanByFastJson(getContext(), VideoPublishBean.class);
        if (beanByFastJson != null) {
            ArrayList<String> imagePaths = beanByFastJson.getImagePaths();
            //将不存在的图片路径从列表中移除
            ArrayList<String> newList = new ArrayList<>();
            // Prunes the draft's own list in place. For example, a draft with three paths where
            // one file was deleted keeps two, and the dialog is still shown.
            for (Iterator<String> iterator = imagePaths.iterator(); iterator.hasNext(); ) {
                String path = iterator.next();
                if (!CommonUtils.fileIsExists(path)) {
                    iterator.remove();
                }
            }
            // newList is a copy taken after pruning, and only this copy is stored back into the
            // bean.
            newList.addAll(imagePaths);
            // The dialog appears only if at least one image file still exists. If every file is
            // gone, the stored draft is left as it is.
            if (imagePaths.size() > 0) {
                //说明本地还有图片存在，需要提示用户
                beanByFastJson.setImagePaths(newList);
                //弹窗提示用户是否需要继续之前的缓存否则标记为删除
                int negetiveColor = getResources().getColor(R.color.c66);
                int positiveColor = getResources().getColor(R.color.c4);
                // The negative button carries the "confirm" label and resumes the draft. The
                // positive button carries "cancel" and discards it.
                new CommonDialog.Builder(getContext())
                        .setContentMessage("你有未完成的图片，是否继续")
                        .setNegetiveTextAttr("确认", negetiveColor)
                        .setPositiveTextAttr("取消", positiveColor)
                        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                            // Discarding saves null in place of the stored draft bean.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //选择取消时删除缓存的数据
                                SPUtils.saveBeanByFastJson(getContext(), null);
                            }
                        })
                        .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resuming passes the filtered bean, its type and a "draft" origin
                                // marker to NormalPublishActivity, then finishes the host activity
                                // so the recorder closes.
                                Intent intent = new Intent(mContext, NormalPublishActivity.class);
                                intent.putExtra("draftData", beanByFastJson);
                                intent.putExtra("publish_type", beanByFastJson.getType());
                                intent.putExtra("from", "draft");
                                mContext.startActivity(intent);
                                mContext.finish();
                            }
                        })
                        .create().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Capture restarts on every resume and is stopped in onPause, so the camera runs only
        // while the fragment is in the foreground.
        try {
            startCameraCapture();
        } catch (Exception e) {
            // Any exception from starting capture is treated as a camera permission refusal and
            // shown as an alert, with the app name filled into the message.
            String msg = TuSdkContext.getString("lsq_camera_permission_denied", ContextUtils.getAppName(getActivity()));
            TuSdkViewHelper.alert(null, getActivity(),
                    TuSdkContext.getString("lsq_camera_denied_title"), msg,
                    TuSdkContext.getString("lsq_button_close"), null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the keep-screen-on flag on the window when leaving the screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopCameraCapture();
        TuSdk.messageHub().dismissRightNow();
        getRecordView().initRecordProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Capture is stopped before destroy. The null check covers a fragment whose camera was
        // never created.
        stopCameraCapture();

        if (mVideoCamera != null) {
            mVideoCamera.destroy();
        }

    }

    public TextView getMusicTextView() {
        return mRecordView.musicTextView();
    }

    public void initCamera() {
        // initCameraFirst creates a new camera instance, so every setting below applies to that
        // instance.
        initCameraFirst();
        // 允许直接编辑处理模式
        mVideoCamera.enableDirectEdit(true);
        mVideoCamera.setRecorderVideoCameraCallback(this);
        // 设置录制时间阈值
        // 最小3秒
        mVideoCamera.setMinRecordingTime(3);
        // 最大60秒
        mVideoCamera.setMaxRecordingTime(60);

        // 设置最低内存容量为50MB，
        // 当设备内存容量小于设定数值时，录制会被停止
        mVideoCamera.setMinAvailableSpaceBytes(50 * 1024 * 1024);

        // 开启面部识别
        mVideoCamera.setEnableFaceDetection(true);

        //设置视频录制配置
        TuSdkRecorderVideoEncoderSetting config = TuSdkRecorderVideoEncoderSetting.getDefaultRecordSetting();
        // onMovieRecordComplete reads videoSize back from this setting to build the resolution
        // string it passes on, so whatever size is stored here is what gets reported.
        config.videoSize = TuSdkSize.create(0, 0);
        config.videoQuality = TuSdkVideoQuality.RECORD_HIGH2;
        mVideoCamera.setVideoEncoderSetting(config);
    }


    protected void initCameraFirst() {
        TuSdk.messageHub().applyToViewWithNavigationBarHidden(false);
        // The preview renders into lsq_cameraView inside mRootView, so onCreateView must have run
        // first.
        final RelativeLayout cameraView = (RelativeLayout) mRootView.findViewById(R.id.lsq_cameraView);

        TuSdkRecorderCameraSetting cameraSetting = new TuSdkRecorderCameraSetting();

        // 初始化视频相机
        mVideoCamera = new TuSdkRecorderVideoCameraImpl(getContext(), cameraView, cameraSetting);

        // 开启实时贴纸功能
        mVideoCamera.setEnableLiveSticker(true);

        mVideoCamera.setDisableContinueFocus(false);
        mVideoCamera.setAntibandingMode(CameraConfigs.CameraAntibanding.Auto);

    }

    protected void initSticker() {
        //构建贴纸适配器
        TabViewPagerAdapter.mStickerGroupId = 0;
        List<StickerFragment> fragmentList = new ArrayList<>();
        mStickerGroupCategoriesList = getRawStickGroupList();
        // One StickerFragment per category, in the order the raw file lists them. All of them
        // share the same click listener.
        for (StickerGroupCategories stickfragment : mStickerGroupCategoriesList) {
            StickerFragment fragment = StickerFragment.newInstance(stickfragment);
            fragment.setOnStickerItemClickListener(onStickerItemClickListener);
            fragmentList.add(fragment);
        }
        mStickerPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), fragmentList);
    }

    //动态贴纸选择
    private StickerFragment.OnStickerItemClickListener onStickerItemClickListener = new StickerFragment.OnStickerItemClickListener() {
        @Override
        public void onStickerItemClick(StickerGroup stickerGroup) {
            // A null group means no sticker: every sticker-type effect is removed, and
            // mStickerGroupId keeps its last value. Otherwise a new sticker effect is added and
            // the group id is recorded.
            if (stickerGroup == null) {
                // 移除贴纸
                mVideoCamera.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdKMediaEffectDataTypeSticker);
            } else {
                TuSdkMediaStickerEffectData stickerAudioEffectData = new TuSdkMediaStickerEffectData(stickerGroup);
                // 添加贴纸
                mVideoCamera.addMediaEffectData(stickerAudioEffectData);
                TabViewPagerAdapter.mStickerGroupId = stickerGroup.groupId;
            }
        }
    };

    protected VblogRecordView getRecordView() {
        // On the first call this looks up the view and wires in the delegate, the host activity,
        // the camera and the sticker adapter. Later calls, such as the one from onPause, return
        // the cached view.
        if (mRecordView == null) {
            mRecordView = (VblogRecordView) mRootView.findViewById(R.id.lsq_movie_record_view);
            mRecordView.setDelegate(this);
            mRecordView.setOnActivityDelete((VblogVideoActivity) getActivity());
            mRecordView.setUpCamera(getActivity(), mVideoCamera);
            mRecordView.setStickerAdapter(mStickerPagerAdapter, mStickerGroupCategoriesList);
        }
        return mRecordView;
    }


    /**
     * 从raw文件中获取贴纸数据
     *
     * @return 贴纸分类列表，读取失败时为 null
     */
    private List<StickerGroupCategories> getRawStickGroupList() {
        // Expects JSON shaped as categories, each holding a categoryName and a stickers array
        // whose entries have id, previewImage and name.
        List<StickerGroupCategories> stickerGroups = new ArrayList<>();
        try (InputStream inputStream = getResources().openRawResource(R.raw.customstickercategories)) {
            if (inputStream == null) {
                return null;
            }
            byte[] data = new byte[inputStream.available()];

            inputStream.read(data);

            String json = new String(data, "UTF-8");
            JSONObject jsonObject = JsonHelper.json(json);

            // getJSONArray and getString throw when a key is missing, which aborts the whole
            // parse. The sticker fields use opt reads, so a missing id becomes 0 and a missing
            // string becomes "".
            JSONArray categories = jsonObject.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject jsonObject1 = categories.getJSONObject(i);
                StickerGroupCategories stickerGroupCategories = new StickerGroupCategories();
                stickerGroupCategories.setCategoryName(jsonObject1.getString("categoryName"));

                List<StickerGroup> stickerGroupList = new ArrayList<>();
                JSONArray stickers = jsonObject1.getJSONArray("stickers");
                for (int j = 0; j < stickers.length(); j++) {
                    JSONObject stickerInfo = stickers.getJSONObject(j);
                    StickerGroup stickerGroup = new StickerGroup();

                    stickerGroup.groupId = stickerInfo.optLong("id");
                    stickerGroup.previewName = stickerInfo.optString("previewImage");
                    stickerGroup.name = stickerInfo.optString("name");
                    stickerGroupList.add(stickerGroup);
                }
                stickerGroupCategories.setStickerGroupList(stickerGroupList);
                stickerGroups.add(stickerGroupCategories);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return stickerGroups;
    }

    //合成结束回调此
    @Override
    public void onMovieRecordComplete(final TuSDKVideoResult result) {
        // Two delays are chained. After 500 ms the editor activity is started; 1000 ms after that
        // the record view is updated on the UI thread and the host finishes, roughly 1.5 s after
        // completion. Each Timer cancels itself inside its task, so it fires once and its thread
        // ends.
        final Timer timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        BeautyPublishBean bean = new BeautyPublishBean();
                        Intent intent = new Intent(getActivity(), VblogMovieEditorActivity.class);
                        bean.setVideoPath(String.valueOf(result.videoPath));
                        StringBuffer stringBuffer = new StringBuffer();
                        TuSdkSize videoSize = mVideoCamera.getVideoEncoderSetting().videoSize;
                        // The resolution is formatted as width*height; for example, a 720 by 1280
                        // size gives "720*1280".
                        bean.setVideoResolution(stringBuffer.append(String.valueOf(videoSize.width)).append("*")
                                .append(String.valueOf(videoSize.height)).toString());
                        intent.putExtra("data", bean);
                        // The host activity supplies the music path, which is sent to the editor
                        // alongside the video data.
                        intent.putExtra("path", mContext.getMusicPath());
                        mRecordView.getVideoOriention();
                        startActivityForResult(intent, 1);
                        final Timer finishTimer = new Timer();
                        finishTimer.schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        finishTimer.cancel();
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRecordView.updateViewOnMovieRecordComplete(
                                                        isRecording(), String.valueOf(result.videoPath));
                                                getActivity().finish();
                                            }
                                        });
                                    }
                                }, 1000);

                    }
                }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the editor started above, combined with result code 3 refreshes the
        // record view; other results are ignored.
        if (requestCode == 1 && resultCode == 3) {
            mRecordView.updateUI();
        }
    }

    @Override
    public void onMovieRecordProgressChanged(float duration, float totalDuration) {
        // Camera progress is passed straight to the record view, which owns all progress display.
        mRecordView.updateViewOnMovieRecordProgressChanged(duration, totalDuration);
    }


    @Override
    public void onMovieRecordStateChanged(TuSdkRecorderVideoCamera.RecordState state) {
        // State and failure callbacks also pass the current recording flag, so the record view can
        // update its controls.
        mRecordView.updateMovieRecordState(state, isRecording());
    }

    @Override
    public void onMovieRecordFailed(TuSdkRecorderVideoCamera.RecordError e) {
        TLog.e("RecordError : %s", e);
        mRecordView.updateViewOnMovieRecordFailed(e, isRecording());
    }

    @Override
    public void stopRecording() {
        // Stop and pause are sent only while recording, and start only while not recording, so
        // repeated taps from the record view do nothing.
        if (mVideoCamera.isRecording())
            mVideoCamera.stopRecording();
    }

    @Override
    public void pauseRecording() {
        if (mVideoCamera.isRecording())
            mVideoCamera.pauseRecording();
    }

    @Override
    public void startRecording() {
        if (!mVideoCamera.isRecording())
            mVideoCamera.startRecording();
    }

    @Override
    public boolean isRecording() {
        // Reads the flag live from the camera; this fragment keeps no recording flag of its own.
        return mVideoCamera.isRecording();
    }

    @Override
    public void finishRecordActivity() {
        // Called by the record view to close the whole host activity, not just this fragment.
        getActivity().finish();
    }


    // MARK: - Capture Action
    protected void startCameraCapture() {
        // Every capture helper does nothing before the camera exists, so lifecycle calls that
        // arrive before onActivityCreated are harmless.
        if (mVideoCamera == null) return;
        mVideoCamera.startCameraCapture();
    }

    protected void resumeCameraCapture() {
        if (mVideoCamera == null) return;
        mVideoCamera.resumeCameraCapture();
    }

    protected void pauseCameraCapture() {
        if (mVideoCamera == null) return;
        mVideoCamera.pauseCameraCapture();
    }

    protected void stopCameraCapture() {
        if (mVideoCamera == null) return;
        mVideoCamera.stopCameraCapture();
    }

    @Override
    public void showLoading(String s) {
        // Delegates directly to BaseFragment's loading display.
        super.showLoading(s);
    }

}
