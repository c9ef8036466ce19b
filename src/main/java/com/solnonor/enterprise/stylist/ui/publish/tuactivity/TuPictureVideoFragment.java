/*
 * Hosts a camera recording screen. It builds a recorder camera, loads sticker categories from a
 * bundled JSON resource into pager pages, and wires both into a RecordView, which drives recording
 * through the delegate methods here. onActivityCreated must set these up in a fixed order, because
 * getRecordView hands the camera and sticker adapter to the view only once. Lifecycle callbacks
 * start capture on resume and stop it on pause and destroy, while the camera's callbacks pass
 * progress, state and errors back to the RecordView. A finished recording is packed into a
 * BeautyPublishBean for MovieEditorActivity, and at startup a stored unfinished picture draft may
 * be offered instead.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.TabViewPagerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.fragment.StickerFragment;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.RecordView;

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
 * Acts both as the RecordView's delegate, receiving its start, pause, stop and finish requests,
 * and as the recorder camera's callback for progress, state, completion and failure.
 */
public class TuPictureVideoFragment extends BaseFragment implements RecordView.TuSDKMovieRecordDelegate,TuSdkRecorderVideoCamera.TuSdkRecorderVideoCameraCallback{
    /**
     * Read from the "start_mode" argument and forwarded unchanged to the editor screen after a
     * recording completes.
     */
    private String mStartMode;
    protected RecordView mRecordView;
    protected TuSdkRecorderVideoCameraImpl mVideoCamera;
    /**
     * Host activity cast from getActivity(); it is also given to RecordView as its delete listener
     * and is used to launch and finish when a draft is resumed.
     */
    private TuPictureVideoActivity mContext;
    /**
     * Parsed sticker categories with one StickerFragment page per entry; the list is also handed
     * to RecordView together with the pager adapter.
     */
    private List<StickerGroupCategories> mStickerGroupCategoriesList;
    private TabViewPagerAdapter mStickerPagerAdapter;
    private View mRootView;

    /**
     * Shared by every sticker page. A null group removes all sticker effects from the camera;
     * otherwise the group is wrapped as a sticker effect and added, and its id is stored in the
     * adapter's static mStickerGroupId, which initSticker resets to 0.
     */
    private StickerFragment.OnStickerItemClickListener onStickerItemClickListener = new StickerFragment.OnStickerItemClickListener() {
        @Override
        public void onStickerItemClick(StickerGroup stickerGroup) {
            if(stickerGroup == null) {
                mVideoCamera.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdKMediaEffectDataTypeSticker);
            } else {
                TuSdkMediaStickerEffectData commonEffectData = new TuSdkMediaStickerEffectData(stickerGroup);
                mVideoCamera.addMediaEffectData(commonEffectData);
                TabViewPagerAdapter.mStickerGroupId = stickerGroup.groupId;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is kept because camera setup and getRecordView look
        // up their child views in it.
        mRootView = inflater.inflate(R.layout.tutu_activity, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires an arguments bundle, so the fragment must be created with one.
        mStartMode = getArguments().getString("start_mode");
        mContext = (TuPictureVideoActivity) getActivity();
        // Order matters: getRecordView passes mVideoCamera and mStickerPagerAdapter to the view
        // only on its first call, so both must exist before it runs.
        initCamera();
        initSticker();
        getRecordView();
        // Runs after initCameraFirst has set this flag to false, so the hub ends in the hidden
        // navigation bar mode.
        TuSdk.messageHub().applyToViewWithNavigationBarHidden(true);
        checkDraft();
    }

    /**
     * Looks for a VideoPublishBean stored through SPUtils and asks about continuing it only if at
     * least one of its image files still exists. The negative button opens NormalPublishActivity
     * with the pruned bean, its type and from set to "draft", then closes this screen. The
     * positive button stores null in place of the draft. If no files remain, no dialog is shown.
     */
    private void checkDraft(){
        final VideoPublishBean beanByFastJson = SPUtils.getBeanByFastJson(getContext(), VideoPublishBean.class);
        if(beanByFastJson != null ){
            ArrayList<String> imagePaths = beanByFastJson.getImagePaths();
            ArrayList<String> imageList = new ArrayList<>();
            // Removes missing files from the bean's own list in place; for example, paths [a, b]
            // where only b exists leave [b].
            Iterator<String> iterator = imagePaths.iterator();
            while(iterator.hasNext()){
                String next = iterator.next();
                boolean fileIsExists = CommonUtils.fileIsExists(next);
                if(!fileIsExists){
                    iterator.remove();
                }
            }
            // Copies the surviving paths into a new list, which replaces the bean's list before
            // the bean is passed on.
            imageList.addAll(imagePaths);
            if(imagePaths.size()>0) {
                beanByFastJson.setImagePaths(imageList);
                int activityTitleValue1 = getResources().getColor(R.color.c66);
                int activityTitleValue = getResources().getColor(R.color.c4);
                new CommonDialog.Builder(getContext())
                        .setContentMessage("你有未完成的图片，是否继续")
                        .setNegetiveTextAttr("确认", activityTitleValue1)
                        .setPositiveTextAttr("取消", activityTitleValue)
                        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SPUtils.saveBeanByFastJson(getContext(),null);
                            }
                        })
                        .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, NormalPublishActivity.class);
                                intent.putExtra("draftData",beanByFastJson);
                                intent.putExtra("publish_type",beanByFastJson.getType());
                                intent.putExtra("from","draft");
                                mContext.startActivity(intent);
                                // Finishing the host keeps the recording screen off the back stack
                                // once the publish screen opens.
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
        // 开始相机捕捉画面
        try {
            // Any exception thrown here, not only a permission failure, is reported with the
            // camera permission alert.
            startCameraCapture();
        }catch (Exception e){
            String alertMsg = TuSdkContext.getString("lsq_camera_permission_denied", ContextUtils.getAppName(getActivity()));
            TuSdkViewHelper.alert(null,
                    getActivity(),
                    TuSdkContext.getString("lsq_camera_denied_title"),
                    alertMsg,
                    TuSdkContext.getString("lsq_button_close"),
                    null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止相机捕捉画面
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopCameraCapture();
        TuSdk.messageHub().dismissRightNow();
        // Resets the record progress and turns the flash indicator off, so the view starts fresh
        // when capture resumes.
        getRecordView().initRecordProgress();
        getRecordView().updateFlashMode(CameraConfigs.CameraFlash.Off);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放SDK组件
        stopCameraCapture();
        // Capture has already been stopped; destroy() is skipped if the camera was never created.
        if (mVideoCamera != null) {
            mVideoCamera.destroy();
        }
    }

    /**
     * 初始化录制相机
     */
    public void initCamera() {
        initCameraFirst();
        mVideoCamera.enableDirectEdit(true);
        mVideoCamera.setRecorderVideoCameraCallback(this);

        // 设置视频最小录制时间
        mVideoCamera.setMinRecordingTime(3);
        // 设置视频最大录制时间
        mVideoCamera.setMaxRecordingTime(60);
        // 设置存储空间大小, 避免过小无法保存视频
        mVideoCamera.setMinAvailableSpaceBytes(50 * 1024 * 1024);
        // 启用或禁用人脸识别
        mVideoCamera.setEnableFaceDetection(true);

        // 设置视频参数
        TuSdkRecorderVideoEncoderSetting encoderSetting = TuSdkRecorderVideoEncoderSetting.getDefaultRecordSetting();
        // 视频分辨率
        encoderSetting.videoSize = TuSdkSize.create(0, 0);
        // 当前设备的内存总大小
        double deviceMemoryTotal = CommonUtils.getSysteTotalMemorySize(getActivity());
        // Chooses RECORD_HIGH2 when the total reported by getSysteTotalMemorySize is above 2 and
        // RECORD_MEDIUM1 otherwise; for example, 3 picks high, while exactly 2 picks medium.
        if(deviceMemoryTotal > 2){
            encoderSetting.videoQuality = TuSdkVideoQuality.RECORD_HIGH2;
        }else{
            encoderSetting.videoQuality = TuSdkVideoQuality.RECORD_MEDIUM1;
        }
        mVideoCamera.setVideoEncoderSetting(encoderSetting);
    }

    /** 首次初始化相机 */
    protected void initCameraFirst()
    {
        // When called from onActivityCreated, this is switched back to true once setup finishes.
        TuSdk.messageHub().applyToViewWithNavigationBarHidden(false);
        // Must run after onCreateView, since the camera renders into this RelativeLayout taken
        // from the inflated root.
        RelativeLayout cameraView = (RelativeLayout) mRootView.findViewById(R.id.lsq_cameraView);
        //选择渲染视图并且配置相机信息
        TuSdkRecorderCameraSetting mOption = new TuSdkRecorderCameraSetting();
        //将渲染视图配置相机
        mVideoCamera = new TuSdkRecorderVideoCameraImpl(getContext(), cameraView, mOption);
        //是否开启实时贴纸
        mVideoCamera.setEnableLiveSticker(true);
        mVideoCamera.setDisableContinueFocus(false);
        mVideoCamera.setAntibandingMode(CameraConfigs.CameraAntibanding.Auto);
    }

    /** 初始化实时贴纸 */
    protected void initSticker()
    {
        // The selected group id is static and so outlives this fragment; resetting it keeps an
        // earlier sticker choice from carrying over.
        TabViewPagerAdapter.mStickerGroupId = 0;
        List<StickerFragment> stickerFragmentList = new ArrayList<>();
        //获取原始数据json本地化的分类数据
        mStickerGroupCategoriesList = getRawStickGroupList();

        // Builds one page per category in JSON order, and each page reports clicks to the shared
        // listener.
        for (StickerGroupCategories stickerGroupCategories : mStickerGroupCategoriesList) {
            StickerFragment stickerFragment = StickerFragment.newInstance(stickerGroupCategories);
            stickerFragment.setOnStickerItemClickListener(onStickerItemClickListener);
            stickerFragmentList.add(stickerFragment);
        }

        // Uses the child fragment manager because the sticker pages are nested inside this
        // fragment.
        mStickerPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), stickerFragmentList);
    }

    /**
     * Binds the RecordView lazily on the first call: it sets this fragment as delegate, the
     * activity as delete listener, and the camera and sticker pages. Later calls return the cached
     * view without binding again, so calling it before the camera and adapter exist would leave
     * the view holding nulls.
     */
    protected RecordView getRecordView() {
        if (mRecordView == null) {
            mRecordView = (RecordView) mRootView.findViewById(R.id.lsq_movie_record_view);
            mRecordView.setDelegate(this);
            mRecordView.setOnActivityDelete((TuPictureVideoActivity) getActivity());

            mRecordView.setUpCamera(getActivity(), mVideoCamera);

            mRecordView.setStickerAdapter(mStickerPagerAdapter, mStickerGroupCategoriesList);
        }
        return mRecordView;
    }

    /** 获取原始数据json本地化的分类数据 */
    private List<StickerGroupCategories> getRawStickGroupList()
    {
        // Reads the whole raw resource into a buffer sized by available() and builds one
        // StickerGroupCategories per "categories" entry, with its "stickers" array as the group
        // list. A missing id gives groupId 0, and missing names give empty strings through optLong
        // and optString. A null stream or any read or parse failure returns null.
        List<StickerGroupCategories> stickerGroupCategoriesList = new ArrayList<>();

        try (InputStream inputStream = getResources().openRawResource(R.raw.customstickercategories)) {
            if(inputStream == null) return null;
            int lenght = inputStream.available();
            //创建byte数组用于存放读出的数据
            byte[] buffer = new byte[lenght];
            // A single read is expected to fill the buffer sized above.
            inputStream.read(buffer);
            //返回JSON格式的数据字符串
            String jsonString = new String(buffer, "UTF-8");

            JSONObject jsonObject = JsonHelper.json(jsonString);
            JSONArray categoryArray = jsonObject.getJSONArray("categories");

            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject categoryObject = categoryArray.getJSONObject(i);
                StickerGroupCategories sticker = new StickerGroupCategories();
                sticker.setCategoryName(categoryObject.getString("categoryName"));
                List<StickerGroup> stickerGroupList = new ArrayList<>();
                JSONArray sticksGroup = categoryObject.getJSONArray("stickers");

                for (int j = 0; j < sticksGroup.length(); j++) {
                    JSONObject sticGroupObject = sticksGroup.getJSONObject(j);
                    StickerGroup stickerGroup = new StickerGroup();
                    stickerGroup.groupId = sticGroupObject.optLong("id");
                    stickerGroup.previewName = sticGroupObject.optString("previewImage");
                    stickerGroup.name = sticGroupObject.optString("name");
                    stickerGroupList.add(stickerGroup);
                }
                sticker.setStickerGroupList(stickerGroupList);
                stickerGroupCategoriesList.add(sticker);
            }
            return stickerGroupCategoriesList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onMovieRecordComplete(final TuSDKVideoResult result) {
        // After 500 ms on a Timer thread, this builds the editor intent: the video path and the
        // encoder size as width*height (for example, 720 and 1280 give "720*1280") go into a
        // BeautyPublishBean, and start_mode is forwarded. Request code 1 is the code
        // onActivityResult checks. One second later the RecordView is refreshed, posted to the UI
        // thread because Timer tasks run on their own thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the Timer's thread once this one-shot run
                // finishes.
                timer.cancel();
                BeautyPublishBean beautyPublishBean = new BeautyPublishBean();
                Intent movieEditorIntent = new Intent(getActivity(), MovieEditorActivity.class);
                beautyPublishBean.setVideoPath(String.valueOf(result.videoPath));
                StringBuffer sBuffer = new StringBuffer();
                TuSdkSize videoSize = mVideoCamera.getVideoEncoderSetting().videoSize;
                beautyPublishBean.setVideoResolution(sBuffer.append(String.valueOf(videoSize.width)).append("*").append(String.valueOf(videoSize.height)).toString());
                movieEditorIntent.putExtra("data",beautyPublishBean);
                movieEditorIntent.putExtra("start_mode", mStartMode);
                startActivityForResult(movieEditorIntent, 1);
                final Timer uiTimer = new Timer();
                uiTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        uiTimer.cancel();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRecordView.updateViewOnMovieRecordComplete(isRecording());
                            }
                        });
                    }
                },1000);
            }
        },500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the editor launched with request code 1, and only when it returns result
        // code 3.
        if(requestCode == 1 && resultCode == 3){
            mRecordView.updateUI();
        }
    }

    @Override
    public void onMovieRecordProgressChanged(float duration, float progress) {
        // 更新录制进度
        mRecordView.updateViewOnMovieRecordProgressChanged(duration, progress);
    }

    @Override
    public void onMovieRecordStateChanged(TuSdkRecorderVideoCamera.RecordState recordState) {
        // 更新按钮状态
        mRecordView.updateMovieRecordState(recordState,isRecording());
    }

    @Override
    public void onMovieRecordFailed(TuSdkRecorderVideoCamera.RecordError recordError) {
        TLog.e("RecordError : %s", recordError);
        mRecordView.updateViewOnMovieRecordFailed(recordError,isRecording());
    }

    /**
     * Start, pause and stop each check isRecording first, so repeated requests from the view
     * change nothing.
     */
    @Override
    public void stopRecording() {
        if (mVideoCamera.isRecording()) {
            mVideoCamera.stopRecording();
        }
    }

    @Override
    public void pauseRecording() {
        // 暂停录制
        if (mVideoCamera.isRecording()) {
            mVideoCamera.pauseRecording();
        }
    }

    @Override
    public void startRecording() {
        // 开始录制
        if (!mVideoCamera.isRecording()) {
            mVideoCamera.startRecording();
        }
    }

    @Override
    public boolean isRecording() {
        return mVideoCamera.isRecording();
    }

    /** 结束录制页面 */
    @Override
    public void finishRecordActivity()
    {
        getActivity().finish();
    }

    /**
     * Ignored until getRecordView has created the view.
     */
    public void setPosition(int position) {
        if(mRecordView != null){
            mRecordView.setCurrentPosition(position);
        }
    }

    /** 开始摄像头捕捉画面 */
    protected void startCameraCapture()
    {
        // Each capture helper returns quietly if the camera has not been created, so the lifecycle
        // callbacks can call them at any time.
        if(mVideoCamera == null) return;
        mVideoCamera.startCameraCapture();
    }

    /** 恢复摄像捕捉画面 */
    protected void resumeCameraCapture()
    {
        if(mVideoCamera == null) return;
        mVideoCamera.resumeCameraCapture();
    }

    /** 暂停捕捉画面 */
    protected void pauseCameraCapture()
    {
        if(mVideoCamera == null) return;
        mVideoCamera.pauseCameraCapture();
    }

    /** 停止捕捉画面 */
    protected void stopCameraCapture()
    {
        if(mVideoCamera == null) return;
        mVideoCamera.stopCameraCapture();
    }

    @Override
    public void showLoading(String hint) {
        super.showLoading(hint);
    }
}
